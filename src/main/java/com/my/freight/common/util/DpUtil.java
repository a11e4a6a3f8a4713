/*
 * Converts dp to pixels by multiplying by the screen density and rounding to the nearest integer;
 * for example, 10dp at density 2.75 gives 27.5 + 0.5, which truncates to 28.
 */
package com.my.freight.common.util;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DpUtil {

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
