/*
 * Fetches the latest version record from the server with an asynchronous OkGo GET and hands the
 * returned data map to the VersionCallback, only when the request succeeds. Errors and failed
 * results go only to the JsonCallback base handlers, so the caller hears nothing in those cases.
 * checkVersion returns before the response arrives, and the callback runs later from the OkGo
 * response handler.
 */
package app.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.my.freight.common.bean.DataMap;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class VersionChecker {

    public Activity activity;
    public VersionCallback callback;

    public VersionChecker(Activity activity) {
        this.activity = activity;
        this.callback = callback;
    }

    public void checkVersion(VersionCallback callback) {
        // 1. 获取当前应用版本信息
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String localVersionName = packageInfo.versionName;
        // 2. 从服务器获取最新版本信息
        OkGo.get("https://app.example/v1/app/pub/queryVersion")
                .params("appClient", "4")
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(activity, false) {
                    @Override
                    public void onError(String msg) {
                        // Errors and non-success results stop here, so the VersionCallback never
                        // fires for them.
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        super.onSuccess(response, msg);
                        QueryMsg<DataMap<String, Object>> queryMsg = response.body();
                        // UpdateManager tests the forwarded map for null before reading any field
                        // from it.
                        DataMap<String, Object> versionMap = queryMsg.getData();
                        callback.onVersionInfo(versionMap);
                    }
                });
    }
}
