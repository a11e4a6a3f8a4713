package com.my.freight.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.amap.api.location.AMapLocationClient;
import com.hdgq.locationlib.LocationOpenApi;
import com.my.freight.common.util.AndroidCrash;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PreManager;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Process-wide setup that runs once before any activity.
 */
public class BdtApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this); //앱이 여러개의 dex파일 읽도록

    }

    @Override
    public void onCreate() {
        super.onCreate();

        // preInit runs before init below, with the same key and channel.
        UMConfigure.preInit(this,"YOUR_UMENG_APPKEY","admin");
        // Held in static fields for the life of the process. The Application context is used, so
        // no activity is retained.
        Constant.mContext = this;
        Constant.mPreManager = PreManager.instance(this); //存储全局变量
        AndroidCrash.getInstance().init(this);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // All requests bypass any system proxy.
        builder.proxy(Proxy.NO_PROXY);

        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "admin", UMConfigure.DEVICE_TYPE_PHONE, "");
        // 190 * 1000 = 190000 ms, about 3 min 10 s, for reads and writes. Connect gets a shorter
        // 60 s.
        final long timeout = 190 * 1000;
        UMCrash.setAppVersion("2.0.6", "release", "0001");
        builder.readTimeout(timeout, TimeUnit.MILLISECONDS); //데이터 읽기 허용시간
        builder.writeTimeout(timeout, TimeUnit.MILLISECONDS); //데이터 쓰기 허용시간
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS); //연결 허용시간
        //配置HTTPS
        // No socket factory or hostname verifier is set: OkHttp's defaults check certificates
        // against the platform trust store and host names for every request sent through OkGo.

        OkGo httpClient = OkGo.getInstance();
        httpClient.init(this);
        // build() fixes the settings, so builder changes after this line do not reach OkGo.
        httpClient.setOkHttpClient(builder.build()); //생성한 오브젝트를 OkGo에 할당
        // With zero retries, a failed request is reported once and not resent.
        httpClient.setRetryCount(0);
        httpClient.setCacheMode(CacheMode.NO_CACHE); //캐시 사용하지 않음

        // Show is declared before agree, and both come before any location client is made.
        AMapLocationClient.updatePrivacyShow(this,true,true);
        AMapLocationClient.updatePrivacyAgree(this,true);

        LocationOpenApi.init(this);

    }

}
