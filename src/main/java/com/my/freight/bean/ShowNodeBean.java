/*
 * Holds one waybill figure for ShowNodeAdapter. The two-argument constructor leaves colorRes at 0,
 * which the adapter reads as its default colour. The three-argument one takes a colour resource
 * id.
 */
package com.my.freight.bean;

/**
 * 运单详情中的一项数据：名称、值，可带值的文字颜色资源（0 表示默认颜色）
 */
public class ShowNodeBean {
    public String name;
    public String value;
    public int colorRes;

    public ShowNodeBean(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public ShowNodeBean(String name, int colorRes, String value) {
        this.name = name;
        this.colorRes = colorRes;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getColorRes() {
        return colorRes;
    }
}
