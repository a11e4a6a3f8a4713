/*
 * Lets the user take a photo or pick one from the gallery, launching the chosen activity from the
 * host Activity so results arrive in its onActivityResult. selectImage shows a two-item dialog
 * that routes to openCamera or openAlbum. openCamera checks the camera permission and, if granted,
 * creates a target file, records its path in the static cameraImagePath and hands a FileProvider
 * Uri to the camera app. Because that path is static, only the most recent capture can be located.
 * getImagePath resolves gallery Uris through CropImageUtils.
 */
package com.my.freight.common.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 图片选择：弹出“拍照 / 从相册选择”，用宿主 Activity 发起请求。
 * 相册返回 REQUEST_ALBUM(100)，图片 Uri 在 data.getData() 中，用 getImagePath 转为路径；
 * 拍照返回 REQUEST_CAMERA(1000)，照片写在 cameraImagePath。
 */
public class ImageSelector {
    public static final int REQUEST_ALBUM = 100;
    public static final int REQUEST_CAMERA = 1000;
    /**
     * Passed to requestPermissions; the grant result arrives in the host's
     * onRequestPermissionsResult, and this class does not retry the capture itself.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1001;

    /**
     * 最近一次拍照的输出文件路径
     */
    public static String cameraImagePath = "";

    /**
     * The host that launches the intents and receives the results; selectImage checks it for null
     * or finishing, but openAlbum and openCamera called directly do not.
     */
    public Activity activity;
    /**
     * 可选图片数量上限
     */
    public int limit = 1;
    /**
     * 图片类型（由使用方设置，随选择一起保存）
     */
    public int photoType = 0;

    public ImageSelector(Activity activity) {
        this.activity = activity;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    /**
     * 选择图片
     *
     * @param currentPath 当前已有的图片路径，可为 null
     */
    public void selectImage(String currentPath) {
        // Showing a dialog on a finishing Activity can throw a window error, so the request is
        // dropped instead.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Index 0 is the first item, taking a photo; any other index opens the
                        // gallery.
                        if (which == 0) {
                            openCamera();
                        } else {
                            openAlbum();
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            // startActivityForResult throws when no app handles the intent, and the catch turns
            // that into a toast.
            activity.startActivityForResult(intent, REQUEST_ALBUM);
        } catch (Exception e) {
            ToastUtils.showToast(activity, "无法打开相册");
        }
    }

    public void openCamera() {
        // Without the permission, the request is started and the method returns at once, so the
        // user has to tap again after granting it.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            ToastUtils.showToast(activity, "请允许使用相机后重试");
            return;
        }
        // App-specific external storage needs no storage permission; when it is unavailable
        // (null), internal files storage is used instead.
        File dir = activity.getExternalFilesDir("photo");
        if (dir == null) {
            dir = new File(activity.getFilesDir(), "photo");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Recorded before the camera launches, so the host reads this path when REQUEST_CAMERA
        // returns.
        cameraImagePath = file.getAbsolutePath();
        // The authority must match a FileProvider declared as package name plus .fileProvider,
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write into the app-private file through the content
        // Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            ToastUtils.showToast(activity, "无法打开相机");
        }
    }

    /**
     * 相册返回的 Uri 转为本地路径
     */
    public static String getImagePath(Context context, Uri uri) {
        return CropImageUtils.getRealPathFromUri(context, uri);
    }
}
