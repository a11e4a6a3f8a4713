/*
 * Holds one option's display name and the value it stands for; public fields, getters, no setters.
 */
package com.my.freight.bean;

/**
 * 选项（assets 中 cartype.json 的一项）：显示名和值
 */
public class SelectBean {
    public String name;
    public String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
