/*
 * Reads the status bar height in pixels from the platform's "status_bar_height" dimension. When
 * the identifier lookup returns 0, it falls back to 25dp converted by DpUtil.
 */
package com.my.freight.common.util;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtil {

    /**
     * 状态栏高度（px），取不到时按 25dp 计算
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return DpUtil.dp2px(context, 25);
    }
}
