/*
 * Reads trimmed text from a TextView or from the TitleRowEditView and TitleRowEditText row
 * widgets, parses it as a number, and checks for empty input with a toast. The row overloads cast
 * getValueView() to TextView and reuse the TextView versions, so all three share one empty and
 * trim rule. It also loads drawables with their bounds already set.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.common.view.tableview.TitleRowEditView;

/**
 * 读取输入控件的内容、校验是否为空
 */
public class ViewUtil {

    /**
     * 去掉首尾空格的文本
     */
    public static String getViewString(TextView view) {
        // A null view or null text gives "", so callers can call isEmpty() on the result without a
        // null check.
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    public static String getViewString(TitleRowEditView view) {
        // The row view itself must not be null, because getValueView is called on it directly.
        return getViewString((TextView) view.getValueView());
    }

    public static String getViewString(TitleRowEditText view) {
        return getViewString((TextView) view.getValueView());
    }

    /**
     * 数值；为空或无法解析时返回 0
     */
    public static double getViewDouble(TitleRowEditView view) {
        String text = getViewString(view);
        // Empty text and text Double.parseDouble rejects both give 0, so "12.5" gives 12.5 and
        // "abc" gives 0.
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 内容为空时提示控件的 hint 并返回 true
     */
    public static boolean isNull(TextView view) {
        if (view == null) {
            return true;
        }
        // Whitespace-only input counts as empty; the view's hint becomes the toast, or a generic
        // prompt when there is no hint.
        if (getViewString(view).isEmpty()) {
            CharSequence hint = view.getHint();
            ToastUtils.showToast(view.getContext(), hint == null || hint.length() == 0 ? "请填写完整信息" : hint.toString());
            return true;
        }
        return false;
    }

    public static boolean isNull(TitleRowEditView view) {
        return isNull((TextView) view.getValueView());
    }

    public static boolean isNull(TitleRowEditText view) {
        return isNull((TextView) view.getValueView());
    }

    /**
     * 设置好边界的图标，可直接用于 setCompoundDrawables
     */
    public static Drawable getDrawble(Context context, int resId) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's current bounds, so they are set here
            // to the minimum size; without bounds the icon would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        return drawable;
    }
}
