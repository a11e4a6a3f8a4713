/*
 * Turns an image Uri into a readable local file path. getRealPathFromUri branches on the scheme.
 * For content Uris it first asks the content resolver for the data column through queryDataColumn.
 * When that gives nothing usable, it falls back to copyToCache, which streams the content into the
 * app cache. Callers get an empty string rather than null on every failure path.
 */
package com.my.freight.common.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片 Uri 转本地文件路径
 */
public class CropImageUtils {

    /**
     * file:// 直接取路径；content:// 先查 _data 列，查不到（或文件不可读）时把内容复制到缓存目录并返回副本路径。
     * 失败时返回 ""。
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return "";
        }
        String scheme = uri.getScheme();
        // A Uri with no scheme is handled like a file Uri, so a bare path such as /sdcard/a.jpg
        // comes back unchanged.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath() == null ? "" : uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String path = queryDataColumn(context, uri);
            // The column can name a file the app cannot open, so the path is checked for
            // readability before it is returned.
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                return path;
            }
            return copyToCache(context, uri);
        }
        return "";
    }

    /**
     * Returns the first row's data column, or null when the query throws, returns no rows or lacks
     * the column; the cursor is closed on every path.
     */
    public static String queryDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static String copyToCache(Context context, Uri uri) {
        File dir = new File(context.getCacheDir(), "picked");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // A millisecond timestamp names each copy, so repeated picks make new files in the picked
        // folder, and the .jpg suffix is used whatever the source type.
        File out = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream os = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return "";
            }
            os = new FileOutputStream(out);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            // The path is computed here, but the finally block still closes both streams before
            // the caller receives it.
            return out.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                if (in != null) in.close();
                if (os != null) os.close();
            } catch (Exception ignored) {
            }
        }
    }
}
