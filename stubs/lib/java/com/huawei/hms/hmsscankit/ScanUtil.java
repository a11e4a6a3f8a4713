/*
 * Stand-in for HMS ScanKit com.huawei.hms.hmsscankit.ScanUtil. The camera scanner is a device:
 * startScan starts the stand-in activity com.huawei.hms.hmsscankit.ScanKitActivity (needs a manifest
 * entry) for result; it answers RESULT_OK with an HmsScan under ScanUtil.RESULT ("SCAN_RESULT").
 */
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {
    public static final String RESULT = "SCAN_RESULT";
    public static final int SUCCESS = 0;

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        Intent intent = new Intent(activity, ScanKitActivity.class);
        intent.putExtra(ScanKitActivity.EXTRA_SCAN_TYPES, options == null ? 0 : options.mode);
        activity.startActivityForResult(intent, requestCode);
        return SUCCESS;
    }
}
