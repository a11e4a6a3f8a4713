package com.my.freight.common.bean.event;

/**
 * 登录状态异常事件（-999 登录超时、-998 异地登录、-996 未登录等），由 MainActivity 处理
 */
public class ErrorCodeEvent {
    public int code;

    public ErrorCodeEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
