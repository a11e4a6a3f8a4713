/*
 * Measures and empties the app's internal and external cache directories. getTotalCacheSize sums
 * getFolderSize over both roots and formats the byte count with getFormatSize. clearAllCache runs
 * deleteDir on the same two roots. The external directory is included only while external storage
 * reports it is mounted, so both methods cover the same folders.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 应用缓存的大小统计和清除（内部缓存目录和外部缓存目录）
 */
public class DataCleanManager {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * 删除目录下的内容（保留目录本身）
     */
    public static void deleteDir(File dir) {
        // Null or non-directory input does nothing, which also covers a missing external cache
        // directory.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete cannot remove a non-empty
                // directory; the root passed in is kept.
                deleteDir(child);
            }
            child.delete();
        }
    }

    /**
     * Sums file lengths recursively; a null or missing file counts as 0, and a directory whose
     * listFiles returns null adds nothing.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 例如 1536 -> "1.50KB"，0 -> "0K"
     */
    public static String getFormatSize(double size) {
        double kb = size / 1024;
        // Anything under 1024 bytes reports as 0K; for example, 800 bytes gives kb 0.78.
        if (kb < 1) {
            return "0K";
        }
        double mb = kb / 1024;
        if (mb < 1) {
            // Going through Double.toString keeps the printed decimal digits. For example, 1536
            // bytes gives kb 1.5, and setScale(2, HALF_UP) yields 1.50KB; 3145728 bytes gives
            // 3.00MB.
            return new BigDecimal(Double.toString(kb)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        double gb = mb / 1024;
        if (gb < 1) {
            return new BigDecimal(Double.toString(mb)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(Double.toString(gb)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "GB";
    }
}
