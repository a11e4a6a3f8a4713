/*
 * Stand-in for OkGo 3 com.lzy.okgo.request.base.Request<T, R>. execute(Callback): onStart on the main
 * thread (its headers are sent), build the okhttp3.Request, applyBackend ("freight.backend", the only
 * place), enqueue on OkHttp's dispatcher, retry I/O failures retryCount times, convertResponse on the
 * background thread (non-2xx -> HttpException), then onSuccess/onError and onFinish on the main
 * thread. Calls cancelled through OkGo.cancelTag/cancelAll deliver nothing.
 */
package com.lzy.okgo.request.base;

import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected int retryCount = OkGo.getInstance().getRetryCount();
    protected final HttpParams params = new HttpParams();
    protected final Map<String, String> headers = new LinkedHashMap<>();
    public Request(String url) { this.url = url; }
    public R tag(Object tag) { this.tag = tag; return (R) this; }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
        return (R) this;
    }

    public R params(HttpParams params) { this.params.put(params); return (R) this; }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    protected abstract okhttp3.Request generateRequest();

    protected final okhttp3.Request.Builder newBuilder(HttpUrl httpUrl) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) b.header(e.getKey(), e.getValue());
        return b;
    }

    protected final HttpUrl parseUrl() {
        HttpUrl u = HttpUrl.parse(url);
        if (u == null) throw new IllegalArgumentException("unexpected url: " + url);
        return u;
    }

    /** System property "freight.backend": when set, replaces scheme, host and port; path and query kept. */
    public static okhttp3.Request applyBackend(okhttp3.Request request) {
        String backend = System.getProperty("freight.backend");
        if (backend == null || backend.trim().isEmpty()) return request;
        HttpUrl base = HttpUrl.parse(backend.trim());
        if (base == null) throw new IllegalArgumentException("bad freight.backend: " + backend);
        return request.newBuilder().url(request.url().newBuilder()
                .scheme(base.scheme()).host(base.host()).port(base.port()).build()).build();
    }

    public <X> void execute(final Callback<X> callback) {
        runOnMain(() -> {
            callback.onStart((Request<X, ? extends Request>) (Request) Request.this);
            Call call;
            try {
                call = OkGo.getInstance().getOkHttpClient().newCall(applyBackend(generateRequest()));
            } catch (Throwable t) {
                deliver(callback, Response.<X>error(null, null, t));
                return;
            }
            call.enqueue(new Handler<>(callback));
        });
    }

    private final class Handler<X> implements okhttp3.Callback {
        private final Callback<X> callback;
        private int attempts;

        Handler(Callback<X> callback) { this.callback = callback; }

        @Override
        public void onFailure(Call call, IOException e) {
            if (call.isCanceled()) return;
            if (attempts++ < retryCount) call.clone().enqueue(this);
            else deliver(callback, Response.<X>error(call, null, e));
        }

        @Override
        public void onResponse(Call call, okhttp3.Response response) {
            try {
                if (call.isCanceled()) return;
                // Every non-2xx status goes to onError here. OkGo 3 sends only 404 and 5xx answers
                // to onError and passes other codes on to convertResponse.
                if (!response.isSuccessful()) {
                    deliver(callback, Response.<X>error(call, response,
                            new HttpException("HTTP " + response.code() + " " + response.message())));
                    return;
                }
                X body;
                try {
                    body = callback.convertResponse(response);
                } catch (Throwable t) {
                    deliver(callback, Response.<X>error(call, response, t));
                    return;
                }
                deliver(callback, Response.success(body, call, response));
            } finally {
                response.close();
            }
        }
    }

    private static <X> void deliver(final Callback<X> callback, final Response<X> response) {
        runOnMain(() -> {
            try {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
            } finally {
                callback.onFinish();
            }
        });
    }

    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else OkGo.getInstance().getDelivery().post(r);
    }
}
