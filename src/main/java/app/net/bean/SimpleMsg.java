/*
 * Minimal response with a code and a message field, convertible to a QueryMsg.
 */
package app.net.bean;

import java.io.Serializable;

/**
 * 简单接口返回数据 code和msg
 */
public class SimpleMsg implements Serializable {
    public static final long serialVersionUID = -1477609349345966116L;
    public int code;
    public String msg1;

    /**
     * 数据类型转化为QueryMsg
     */
    public QueryMsg toQueryVoLzyResponse() {
        // Only code is carried over: msg1 is dropped, data and desc stay null, status is false and
        // total is 0.
        QueryMsg queryMsg = new QueryMsg();
        queryMsg.code = code;
        return queryMsg;
    }
}
