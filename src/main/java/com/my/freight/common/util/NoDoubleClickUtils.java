package com.my.freight.common.util;

/**
 *防止快速点击
 */
public class NoDoubleClickUtils {

    public static final int SPACE_TIME = 400 ; // 在此设置按钮点击间隔的时间，单位是毫秒
    public static long lastClickTime=0 ; //控制按钮点击
    public static int mClickId ;  //控制不同变量，按钮点击
    /**
     * 判断这次点击事件是否是快速点击
     * @param viewId 按钮ID，用于判断当前点击事件是否是下一个按钮点击
     * @return true = 不是快速点击，可以进行任务
     */
    public static synchronized boolean isClick(int viewId) {
        long currentTimeMillis = System.currentTimeMillis(); //获得当前系统时间
        // 状态更改为true
        boolean isAllowClick = true;
        // A different viewId always passes. The same id passes only after more than 400 ms. Id and
        // time are updated even for a rejected click, so tapping one button every 300 ms stays
        // rejected.
        if (mClickId != viewId || currentTimeMillis - lastClickTime > SPACE_TIME) {  // 如果和上次点击的不是一个按钮或者 两次点击时间大于间隔时间,则满足添加条件
            isAllowClick = true;
        } else { // 时间间隔小于限定时间，则状态更改为false
            isAllowClick = false;
        }
        mClickId = viewId ; // 重新给上一次点击改值
        lastClickTime = currentTimeMillis ; // 重新给上次点击改时
        return isAllowClick;
    }
}
