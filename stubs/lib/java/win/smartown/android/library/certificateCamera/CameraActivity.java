/*
 * Stand-in for CertificateCamera win.smartown.android.library.certificateCamera.CameraActivity (the
 * camera is a device). Manifest entry needed: win.smartown.android.library.certificateCamera.CameraActivity.
 * Started by toCameraActivity(activity, type) with REQUEST_CODE (19, the code the callers handle); it
 * writes a small placeholder PNG into the cache dir and returns RESULT_OK with its path, read by
 * getResult(Intent). No views.
 */
package win.smartown.android.library.certificateCamera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {
    public static final int REQUEST_CODE = 19;
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    private static final String EXTRA_TYPE = "take_type";
    private static final String EXTRA_RESULT = "result";

    /** A 1x1 grey PNG. */
    private static final byte[] PLACEHOLDER_PNG = {
            -119, 80, 78, 71, 13, 10, 26, 10, 0, 0, 0, 13, 73, 72, 68, 82, 0, 0, 0, 1, 0, 0, 0, 1, 8, 2,
            0, 0, 0, -112, 119, 83, -34, 0, 0, 0, 12, 73, 68, 65, 84, 120, -100, 99, 56, 112, -32, 0, 0,
            4, -124, 2, 65, -31, -115, -81, 39, 0, 0, 0, 0, 73, 69, 78, 68, -82, 66, 96, -126};

    public static void toCameraActivity(Activity activity, int type) { toCameraActivity(activity, type, REQUEST_CODE); }

    public static void toCameraActivity(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    public static String getResult(Intent data) { return data == null ? null : data.getStringExtra(EXTRA_RESULT); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        File file = new File(getCacheDir(), "certificate_" + type + "_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PLACEHOLDER_PNG);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, file.getPath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
