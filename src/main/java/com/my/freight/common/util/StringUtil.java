/*
 * Rounds numbers to two decimals with half-up rounding and formats them, compares two date strings
 * through TimeUtil.getLongByString, and places a sized icon on one side of a TextView. The methods
 * are static and independent of each other, and the rounding ones all go through BigDecimal.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字和文本的格式化
 */
public class StringUtil {

    /**
     * 保留两位小数（四舍五入）
     */
    public static double getBigDecimalValue(double value) {
        // The BigDecimal is built from String.valueOf rather than from the double itself, which
        // keeps the short decimal form: 2.345 rounds to 2.35 instead of following the binary value
        // just below .345.
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double getBigDecimalValue(String value) {
        // Null or empty text and text BigDecimal cannot parse all give 0, so callers cannot tell
        // them apart from a real zero.
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // trim() lets " 12.5 " parse, and half-up makes "1.005" become 1.01.
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP).doubleValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 两位小数的文本，例如 2.3456 -> "2.35"
     */
    public static String doubleToString(double value) {
        // toPlainString keeps the trailing zeros and avoids exponent form, so 3.0 gives "3.00" and
        // 1.0E-5 gives "0.00".
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * endTime 不早于 nowTime 时返回 true（未过期）；无法解析时返回 false
     */
    public static boolean compareTwoDays(String nowTime, String endTime) {
        long now = TimeUtil.getLongByString(nowTime);
        long end = TimeUtil.getLongByString(endTime);
        // 0 is TimeUtil's parse-failure value, so if either string cannot be parsed the result is
        // false; equal times count as not expired.
        if (now == 0 || end == 0) {
            return false;
        }
        return end >= now;
    }

    /**
     * 给 TextView 设置图标
     *
     * @param position 0 左、1 上、2 右、3 下
     * @param widthDp  图标宽（dp）
     * @param heightDp 图标高（dp）
     * @param paddingDp 图标与文字的间距（dp）
     */
    public static void setTextDrawable(Context context, TextView textView, Drawable drawable, int position, int widthDp, int heightDp, int paddingDp) {
        if (textView == null) {
            return;
        }
        if (drawable != null) {
            // Bounds must be set before setCompoundDrawables, which draws with the drawable's
            // existing bounds; the sizes are dp values converted by DpUtil.
            drawable.setBounds(0, 0, DpUtil.dp2px(context, widthDp), DpUtil.dp2px(context, heightDp));
        }
        // Any position other than 1, 2 or 3, including out-of-range values, puts the icon on the
        // left; every branch sets all four sides, so the other sides are cleared.
        switch (position) {
            case 1:
                textView.setCompoundDrawables(null, drawable, null, null);
                break;
            case 2:
                textView.setCompoundDrawables(null, null, drawable, null);
                break;
            case 3:
                textView.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                textView.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        textView.setCompoundDrawablePadding(DpUtil.dp2px(context, paddingDp));
    }
}
