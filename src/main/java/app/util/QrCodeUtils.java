/*
 * Encodes text as a black-and-white QR code bitmap with ZXing and reports any encoding failure as
 * the scan kit's WriterException.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.hms.hmsscankit.WriterException;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public class QrCodeUtils {
    /**
     * Requested width and height in pixels; the bitmap itself takes the matrix's actual size.
     */
    public static final int QR_SIZE = 500;

    /**
     * 黑白二维码（UTF-8，纠错等级 M）；内容为空或编码失败时抛出 WriterException
     */
    public static Bitmap buildQrCode(String content) throws WriterException {
        // Null or empty content is rejected before any encoding work.
        if (content == null || content.isEmpty()) {
            throw new WriterException("二维码内容为空");
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        // Quiet-zone border of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
        } catch (com.google.zxing.WriterException | IllegalArgumentException e) {
            // ZXing's checked exception and its invalid-argument errors are both rethrown as the
            // one declared type, keeping only the message.
            throw new WriterException(e.getMessage());
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Pixels are stored row by row: with width 500, pixel (x 3, y 2) lands at index 1003.
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array has no padding between rows.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
