/*
 * Single-method callback; implementers receive the code as a string.
 */
package com.my.freight.listener;

/**
 * 车牌号变化时通知宿主
 */
public interface CarCodeListener {
    void onCarCode(String code);
}
