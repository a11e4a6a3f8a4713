package com.my.freight.common.bean.event;

/**
 * EventBus 消息，code 表示事件类型（如 2008 用户信息变更、604 接单成功等）
 */
public class MessageEvent {
    public int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 与 getCode 相同
     */
    public int getType() {
        return code;
    }
}
