package com.my.freight.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView for use inside a ScrollView: it measures to the full height of its items and does
 * not scroll by itself, so the outer scroll view moves the whole page.
 */
public class ScrollRecycleView extends RecyclerView {

    public ScrollRecycleView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public ScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
