/* Stand-in for OkGo 3 com.lzy.okgo.model.Response<T>: converted body or the failure, plus the raw response. */
package com.lzy.okgo.model;

import okhttp3.Call;

public final class Response<T> {
    private T body;
    private Throwable throwable;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, Call call, okhttp3.Response raw) {
        Response<T> r = new Response<>();
        r.body = body;
        r.rawResponse = raw;
        return r;
    }

    public static <T> Response<T> error(Call call, okhttp3.Response raw, Throwable t) {
        Response<T> r = new Response<>();
        r.throwable = t;
        r.rawResponse = raw;
        return r;
    }

    public T body() { return body; }
    public Throwable getException() { return throwable; }
    public boolean isSuccessful() { return throwable == null; }
    public okhttp3.Response getRawResponse() { return rawResponse; }
}
