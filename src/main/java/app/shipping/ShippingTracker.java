/*
 * Reports freight waybill tracking to LocationOpenApi. A process-wide instance holds the
 * application context, and initRegion records the region and initializes the SDK. After that,
 * submitNote starts reporting for one note and stopTracking ends it. Both wrap the single note in
 * an array and pass a ResultLogger, which only writes the outcome and the current region to the
 * log.
 */
package app.shipping;

import android.app.Application;
import android.content.Context;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.my.freight.common.util.LogUtils;

import java.util.List;

/**
 * 网络货运运单轨迹上报（对接 com.hdgq.locationlib 的 LocationOpenApi）。
 * 装货时 submitNote 开始上报，卸货时 stopTracking 结束；结果只记日志。
 */
public class ShippingTracker {

    /**
     * 上报所属地区
     */
    public enum Region {
        HE_FEI
    }

    /**
     * Created lazily under the class lock by getInstance; later calls ignore their context
     * argument.
     */
    private static ShippingTracker instance;

    private final Context appContext;
    private Region region;

    private ShippingTracker(Context context) {
        // Falls back to the given context when there is no application context, so the stored
        // context is not the null returned there.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized ShippingTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ShippingTracker(context);
        }
        return instance;
    }

    /**
     * 按地区初始化轨迹 SDK
     */
    public void initRegion(Region region) {
        this.region = region;
        // The SDK is initialized only when the stored context is an Application; otherwise the
        // region is still recorded but init is skipped.
        if (appContext instanceof Application) {
            LocationOpenApi.init((Application) appContext);
        }
    }

    /**
     * 开始上报（装货）
     */
    public void submitNote(Context context, String vehicleNumber, String driverName, String remark, ShippingNoteInfo note) {
        // The region is used only in the log line; before initRegion it prints as null.
        LocationOpenApi.start(context, vehicleNumber, driverName, remark, new ShippingNoteInfo[]{note}, new ResultLogger("start"));
    }

    /**
     * 结束上报（卸货）
     */
    public void stopTracking(Context context, String vehicleNumber, String driverName, String remark, ShippingNoteInfo note) {
        LocationOpenApi.stop(context, vehicleNumber, driverName, remark, new ShippingNoteInfo[]{note}, new ResultLogger("stop"));
    }

    /**
     * An inner rather than static class, so each callback reads region when it fires, not when
     * start or stop was called.
     */
    private class ResultLogger implements OnResultListener {
        private final String action;

        ResultLogger(String action) {
            this.action = action;
        }

        @Override
        public void onSuccess(List<ShippingNoteInfo> notes) {
            // A null note list is logged as a count of 0.
            LogUtils.d("物流轨迹 " + action + " 成功(" + region + "):" + (notes == null ? 0 : notes.size()));
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            LogUtils.e("物流轨迹 " + action + " 失败(" + region + "):" + errorCode + " " + errorMsg);
        }
    }
}
