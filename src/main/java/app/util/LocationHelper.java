/*
 * Provides continuous location to registered callbacks from one instance per application context.
 * The first addCallback starts system LocationManager updates and an AMap client together. The
 * system path immediately reports the newest last-known fix; the first AMap success stops it, and
 * any AMap failure restarts it. AMap results are moved to the main thread and system updates are
 * requested on the main looper, so both reach callbacks there, while the last-known fix is
 * dispatched on the thread calling addCallback. Removing callbacks never stops positioning.
 */
package app.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.my.freight.common.util.LogUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 连续定位，定位结果回调给所有已添加的 LocationCallback（主线程）。
 * 优先用高德定位。高德给出第一个成功结果之前（或无法创建、定位失败时）用系统 LocationManager
 * （先给最近一次位置，再持续请求）；高德定位成功后停止系统定位。
 */
public class LocationHelper {

    public interface LocationCallback {
        /**
         * @param city 所在城市（系统定位时为空串）
         */
        void onLocation(String city, double lat, double lon);
    }

    /**
     * 定位间隔（毫秒）
     */
    public static final long INTERVAL = 60 * 1000;

    /**
     * Replaced by getInstance when the caller's application context differs from the stored one; a
     * replacement starts with no callbacks and positioning not yet started.
     */
    private static LocationHelper instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so dispatch iterates a snapshot and a callback may add or remove itself
     * inside onLocation without a ConcurrentModificationException.
     */
    private final List<LocationCallback> callbacks = new CopyOnWriteArrayList<>();
    private AMapLocationClient aMapClient;
    private LocationManager locationManager;
    /**
     * Set by the first addCallback and never cleared, so positioning starts at most once per
     * instance.
     */
    private boolean started;
    /**
     * Tracks whether system updates are registered, so AMap success and failure can stop and
     * restart them without registering twice.
     */
    private boolean systemStarted;

    private LocationHelper(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LocationHelper getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Compares contexts by identity; the same Application returns the existing instance.
        if (instance == null || instance.appContext != app) {
            // 每个 Application 一个实例（新进程/新应用上下文时重新开始定位）
            instance = new LocationHelper(context);
        }
        return instance;
    }

    /**
     * 添加回调，首次添加时开始定位
     */
    public void addCallback(LocationCallback callback) {
        if (callback != null) {
            callbacks.add(callback);
        }
        // Starting happens even when the callback is null. The system path runs first so that a
        // last-known fix can reach callbacks before AMap answers.
        if (!started) {
            started = true;
            startSystem();
            startAMap();
        }
    }

    /**
     * 移除回调（页面关闭时调用，不再持有该页面）
     */
    public void removeCallback(LocationCallback callback) {
        callbacks.remove(callback);
    }

    private void startAMap() {
        try {
            AMapLocationClient client = new AMapLocationClient(appContext);
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setInterval(INTERVAL);
            option.setNeedAddress(true);
            client.setLocationOption(option);
            client.setLocationListener(aMapListener);
            client.startLocation();
            // Assigned only after startLocation returns; any failure leaves the client null while
            // system updates keep running.
            aMapClient = client;
        } catch (Throwable e) {
            LogUtils.e("高德定位不可用:" + e);
            aMapClient = null;
        }
    }

    private final AMapLocationListener aMapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(final AMapLocation location) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    // Error code 0 means success; any other code, or a null result, falls back to
                    // system updates, which startSystem skips if they are already running.
                    if (location == null || location.getErrorCode() != 0) {
                        LogUtils.d("高德定位失败:" + (location == null ? "null" : location.getErrorCode() + location.getErrorInfo()));
                        startSystem();
                        return;
                    }
                    // A successful AMap fix stops system updates, and a null city is passed on as
                    // an empty string.
                    stopSystem();
                    String city = location.getCity();
                    dispatch(city == null ? "" : city, location.getLatitude(), location.getLongitude());
                }
            });
        }
    };

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location != null) {
                dispatch("", location.getLatitude(), location.getLongitude());
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private void startSystem() {
        if (systemStarted) {
            return;
        }
        try {
            locationManager = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
            // Without a LocationManager the flag stays false, so a later AMap failure tries again.
            if (locationManager == null) {
                return;
            }
            systemStarted = true;
            Location last = null;
            // Picks the newest last-known fix across all providers by timestamp; a provider that
            // throws, for example without permission, is logged and skipped.
            for (String provider : locationManager.getAllProviders()) {
                try {
                    Location l = locationManager.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                } catch (Exception e) {
                    LogUtils.e("系统定位不可用:" + provider + " " + e);
                }
            }
            for (String provider : locationManager.getAllProviders()) {
                // The passive provider is skipped; every other provider is polled every INTERVAL
                // (60000 ms) with no minimum distance.
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                try {
                    locationManager.requestLocationUpdates(provider, INTERVAL, 0, systemListener, Looper.getMainLooper());
                } catch (Exception e) {
                    LogUtils.e("系统定位不可用:" + provider + " " + e);
                }
            }
            // Dispatched after the update requests are registered, on the calling thread.
            if (last != null) {
                dispatch("", last.getLatitude(), last.getLongitude());
            }
        } catch (Exception e) {
            LogUtils.e("系统定位不可用:" + e);
        }
    }

    private void stopSystem() {
        if (!systemStarted) {
            return;
        }
        // Cleared before removeUpdates, so even if removal throws, startSystem can register again
        // later.
        systemStarted = false;
        try {
            locationManager.removeUpdates(systemListener);
        } catch (Exception e) {
            LogUtils.e("停止系统定位失败:" + e);
        }
    }

    private void dispatch(String city, double lat, double lon) {
        for (LocationCallback callback : callbacks) {
            callback.onLocation(city, lat, lon);
        }
    }

    /**
     * Keeps AMap handling, including starting or stopping system updates, on the main thread
     * whatever thread the listener is called on: inline when already there, posted otherwise.
     */
    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
