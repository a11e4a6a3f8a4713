package com.my.freight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose children can be locked: after setPower(false) it takes every touch itself,
 * so the pickers and inputs inside no longer react (read-only records).
 */
public class MyRelativeLayout extends RelativeLayout {
    public boolean power = true;

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPower(boolean power) {
        this.power = power;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!power) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!power) {
            return true;
        }
        return super.onTouchEvent(event);
    }
}
