/* Stand-in for OkGo 3 com.lzy.okgo.exception.HttpException: a non-2xx HTTP answer. */
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) { super(message); }
}
