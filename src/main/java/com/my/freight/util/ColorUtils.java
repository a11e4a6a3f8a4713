package com.my.freight.util;

import android.graphics.Color;

/**
 * 颜色计算
 */
public class ColorUtils {

    /**
     * 按比例设置颜色的透明度：ratio 为 0 时全透明，1 时为原色（超出范围按 0~1 处理）。
     * 用于随 AppBarLayout 滑动逐渐显示的标题栏背景。
     */
    public static int blendColor(int color, float ratio) {
        float fraction = Math.max(0f, Math.min(1f, ratio));
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
