/*
 * Stand-in for OkGo 3 com.lzy.okgo.OkGo: holds the OkHttpClient and retry count, makes GET/POST
 * requests (which hand the work to OkHttp, see request.base.Request), cancels calls by tag.
 *
 * Setting: Java system property "freight.backend" (e.g. "http://127.0.0.1:8089"). When set, every
 * request's scheme+host+port is replaced by it (path and query kept), whatever host the code names;
 * without it URLs are used unchanged. Applied in one place: Request.applyBackend.
 * Nothing is cached (the app sets CacheMode.NO_CACHE).
 */
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private Handler delivery;
    private OkHttpClient okHttpClient;
    private int retryCount = 3;
    private CacheMode cacheMode = CacheMode.NO_CACHE;

    private OkGo() { }
    public static OkGo getInstance() { return INSTANCE; }
    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }
    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }
    public OkGo init(Application app) { context = app; return this; }

    /** Main-thread handler the callbacks are delivered on. */
    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        okHttpClient = client;
        return this;
    }

    public int getRetryCount() { return retryCount; }

    public OkGo setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public OkGo setCacheMode(CacheMode mode) { cacheMode = mode; return this; }

    /** Cancels every queued or running call whose request tag equals tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        OkHttpClient client = getOkHttpClient();
        for (Call call : client.dispatcher().queuedCalls()) { if (tag.equals(call.request().tag())) call.cancel(); }
        for (Call call : client.dispatcher().runningCalls()) { if (tag.equals(call.request().tag())) call.cancel(); }
    }

    public void cancelAll() { getOkHttpClient().dispatcher().cancelAll(); }
}
