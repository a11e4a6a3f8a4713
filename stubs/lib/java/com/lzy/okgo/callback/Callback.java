/*
 * Stand-in for OkGo 3 com.lzy.okgo.callback.Callback. Order: onStart (main thread, before the
 * request is built, so headers added there are sent), convertResponse (background thread), then
 * onSuccess or onError, then onFinish (main thread).
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> extends Converter<T> {
    void onStart(Request<T, ? extends Request> request);
    void onSuccess(Response<T> response);
    void onError(Response<T> response);
    void onFinish();
}
