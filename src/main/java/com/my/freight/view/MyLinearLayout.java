/*
 * LinearLayout subclass that adds no behaviour. Both constructors pass straight to the platform
 * ones, and the two-argument one lets it be inflated from XML.
 */
package com.my.freight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout of the waybill detail pages.
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
