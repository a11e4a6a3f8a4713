/*
 * Pairs a node name with its time text; TimeNodeAdapter shows one pair per row of the time line.
 */
package com.my.freight.bean;

/**
 * 运单时间节点：名称（如“接单时间”）和时间
 */
public class TimeNodeBean {
    public String name;
    public String time;

    public TimeNodeBean(String name, String time) {
        this.name = name;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
