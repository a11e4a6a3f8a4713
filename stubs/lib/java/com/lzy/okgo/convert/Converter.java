/* Stand-in for OkGo 3 com.lzy.okgo.convert.Converter: turns the raw OkHttp response into T. */
package com.lzy.okgo.convert;

public interface Converter<T> {
    /** Runs on the OkHttp background thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
