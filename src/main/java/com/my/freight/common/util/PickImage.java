/*
 * Prepares an image for upload. decodeSampled loads it downsampled so the long side is near
 * MAX_SIDE, and drawWatermark can stamp the current time in the bottom-left corner. compress
 * re-encodes the image as JPEG, lowering quality until it fits maxKb, then writes a new file into
 * the folder chosen by getCompressDir. compressImage takes the output folder's context from
 * Constant.mContext, while compressAndWatermark uses the caller's context. On a decode or write
 * failure the original File is returned, so the return type does not show whether compression
 * happened.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前的图片处理：压缩到指定大小以内，可加时间水印。结果写到缓存目录，原图不变。
 */
public class PickImage {
    /**
     * 压缩时长边的最大像素
     */
    public static final int MAX_SIDE = 1600;

    /**
     * 压缩到 maxKb 以内的 JPEG 副本；图片无法解码时返回原文件
     */
    public static File compressImage(String path, int maxKb) {
        return compress(Constant.mContext, path, maxKb, false);
    }

    /**
     * 加上拍摄时间水印后压缩；图片无法解码时返回原文件
     */
    public static File compressAndWatermark(Context context, String path, int maxKb) {
        return compress(context, path, maxKb, true);
    }

    public static File compress(Context context, String path, int maxKb, boolean watermark) {
        // A null path becomes an empty File, which fails to decode and is returned as is.
        File source = new File(path == null ? "" : path);
        Bitmap bitmap = decodeSampled(source.getPath());
        if (bitmap == null) {
            return source;
        }
        if (watermark) {
            bitmap = drawWatermark(bitmap, TimeUtil.getNowStr());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps down from 90 by 10 and stops at 10, so a very large image can still exceed
        // the limit. For example, maxKb 200 is compared against 204800 bytes, and a maxKb of 0 or
        // less always runs the loop down to quality 10.
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        File dir = getCompressDir(context, source);
        // The regex strips only the last extension, so /x/a.b.png becomes
        // compress_<millis>_a.b.jpg, and the timestamp keeps repeated calls from overwriting each
        // other.
        File target = new File(dir, "compress_" + System.currentTimeMillis() + "_" + source.getName().replaceAll("\\.[^.]*$", "") + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(target);
            fos.write(out.toByteArray());
            fos.flush();
            return target;
        } catch (IOException e) {
            e.printStackTrace();
            return source;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Prefers a compress subfolder of the cache; without a context it writes next to the source,
     * and if the source has no parent it uses java.io.tmpdir.
     */
    public static File getCompressDir(Context context, File source) {
        File dir = null;
        if (context != null) {
            dir = new File(context.getCacheDir(), "compress");
        } else if (source.getParentFile() != null) {
            dir = source.getParentFile();
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static Bitmap decodeSampled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass only reads the dimensions; a missing or undecodable file leaves outWidth
        // and outHeight at -1, so null is returned.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Doubles the sample size until the long side divided by it fits. For example, a 4000 px
        // side needs 4, because 4000/2 = 2000 is over 1600 and 4000/4 = 1000 fits, giving roughly
        // 1000 px.
        while (longSide / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap drawWatermark(Bitmap source, String text) {
        // Canvas needs a mutable bitmap, so an immutable one is copied as mutable ARGB_8888 first;
        // if the copy returns null, the unmarked source is returned.
        Bitmap bitmap = source.isMutable() ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return source;
        }
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Text size scales with width, with a floor of 16 px for small images; for example, a 1200
        // px wide image gets 50 px text. The baseline sits half a text height above the bottom
        // edge.
        float textSize = Math.max(16f, bitmap.getWidth() / 24f);
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        canvas.drawText(text, textSize / 2, bitmap.getHeight() - textSize / 2, paint);
        return bitmap;
    }
}
