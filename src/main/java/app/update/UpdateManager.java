/*
 * Drives the in-app update: checkUpdate asks VersionChecker for the server's version data, stores
 * the download URL and version in shared Constant fields, and shows an UpdateDialog when the
 * installed version is older. Confirming the dialog starts a DownloadHelper download unless the
 * progress field shows one is running. As the DownloadListener, this class mirrors progress into
 * the dialog, resets progress on completion or error, and launches the system package installer
 * for the finished file.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ToastUtils;

import java.io.File;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.widget.dialog.UpdateDialog;

public class UpdateManager implements DownloadListener {

    public Activity activity;
    public UpdateDialog updateDialog;
    public DownloadHelper downloader;
    /**
     * Treated as a running download when nonzero; reset to zero on completion or error.
     */
    public int progress = 0;

    public String versionName;
    public String description;

    /**
     * Shared instance handed out by getInstance, replaced whenever a different Activity asks.
     */
    public static UpdateManager instance;

    public UpdateManager(Activity activity) {
        this.activity = activity;
        this.downloader = new DownloadHelper(this);
    }

    public void checkUpdate() {
        new VersionChecker(activity).checkVersion(new VersionCallback() {
            @Override
            public void onVersionInfo(DataMap<String, Object> versionInfo) {
                // A null map ends the check with no dialog and no shared state written.
                if (versionInfo != null) {
                    // 3. 解析版本信息
                    PackageManager packageManager = activity.getPackageManager();
                    PackageInfo packageInfo = null;
                    try {
                        packageInfo = packageManager.getPackageInfo(activity.getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Without the app's own package info the check stops before touching shared
                    // state.
                    if (packageInfo == null) return;
                    versionName = versionInfo.getAllString("appVersion");
                    String newVersionUrl = versionInfo.getAllString("appUrl");
                    description = versionInfo.getAllString("appDesc");
                    // These global writes feed later steps: the dialog's confirm reads the URL,
                    // and DownloadTask.createTargetFile builds the file name from the version.
                    Constant.APP_DOWN_URL = newVersionUrl;
                    Constant.APP_SERVER_VSESION = versionName;
                    Constant.mPreManager.setServiceTel(versionInfo.getAllString("customerServicePhone"));

                    // 4. 比较版本越号
                    String localVersionName = AppUtils.getVersionName(activity);
                    // Only -1, meaning the local version is older, shows the dialog; equal, newer,
                    // or a server version with no dot gives 0 or 1 and nothing happens.
                    int ret_ver = compareVersions(localVersionName, versionName);
                    if (ret_ver == -1) {
                        // 显示升级提示对话框
                        showUpdateDialog();
                    }
                }
            }
        });
    }

    public void showUpdateDialog() {
        // 显示升级提示对话框
        UpdateDialog dialog = new UpdateDialog(activity);
        dialog.setTitle("当前版本"+AppUtils.getVersionName(activity)+"  更新版本"+ versionName);
        dialog.setMessage(description);
        dialog.setConfirmListener(new UpdateDialog.ConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean result) {
                if (result) {
                    // 5. 下载最新版本
                    if (progress > 0) {
                        ToastUtils.showToast(getActivity(), "更新中");
                    } else {
                        downloader.download(Constant.APP_DOWN_URL);
                    }
                }
            }
        });
        updateDialog = dialog;
        // The dialog is not shown over an Activity that is finishing.
        if (updateDialog != null && !activity.isFinishing()) {
            updateDialog.show();
        }
    }

    public static synchronized UpdateManager getInstance(Activity activity) {
        if (instance != null) {
            // Compared by identity, so a new Activity instance gets a new manager with its own
            // dialog and progress.
            if (instance.getActivity() != activity)
                instance = new UpdateManager(activity);
        } else {
            instance = new UpdateManager(activity);
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onProgress(int progressData) {
        progress = progressData;
        if (updateDialog != null) {
            // At 100 the dialog is dismissed rather than updated; installation follows in
            // onDownloaded.
            if (progressData == 100) {
                updateDialog.dismiss();
            } else {
                updateDialog.setProgress(progressData);
                updateDialog.getProgressText().setText("下载进度" + progressData + "%");
                // The dialog is shown again if it is no longer showing while progress keeps
                // arriving.
                if (!updateDialog.isShowing()) {
                    updateDialog.show();
                }
            }
        }
    }

    @Override
    public void onDownloaded(File outFileName) {
        progress = 0;
        // 6. 安装最新版本
        try {
            // The authority must match a FileProvider registered for the app, or getUriForFile
            // throws and the catch below swallows it.
            String authority = activity.getPackageName() + ".fileProvider";
            Uri downloadedFileUri = FileProvider.getUriForFile(activity, authority, outFileName);
            Intent installer = new Intent(Intent.ACTION_VIEW);
            installer.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= 24) {
                //判断API版本大于等于24，则用以下方法
                installer.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installer.setDataAndType(downloadedFileUri, "application/vnd.android.package-archive");
            } else {
                //直接通过文件路径转uri方式
                installer.setDataAndType(Uri.fromFile(outFileName), "application/vnd.android.package-archive");
            }
            activity.startActivity(installer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        progress = 0;
        ToastUtils.showToast(activity, msg);
    }

    /**
     * Returns -1 when version1 is older than version2, 1 when newer, 0 when equal; every
     * dot-separated segment must be an integer or parseInt throws. Example: "1.2" vs "1.10" gives
     * 2 - 10 = -8, so -1.
     */
    public static int compareVersions(String version1, String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        // A server version with no dot is treated as equal, so no update is offered.
        if (! version2.contains(".")) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int c = Math.min(version1Array.length, version2Array.length);
        int i = 0, diff = 0;
        for (i = 0; i < c; i++) {
            diff = Integer.parseInt(version1Array[i])
                    - Integer.parseInt(version2Array[i]);
            if (diff != 0) {
                break;
            }
        }
        // When the common prefix matches, i equals the shorter length and the longer tail decides:
        // "1.2" vs "1.2.1" returns -1 because of the 1, while "1.2.0" vs "1.2" returns 0 since
        // trailing zeros are ignored.
        if (diff == 0) {
            for (i = i; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            // i continues from the previous loop; if version1 was longer, i is already past
            // version2's end and this loop is skipped.
            for (i = i; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }
}
