/*
 * Checks form input and shows a toast when a check fails: an empty EditText (its hint becomes the
 * message), an empty password, or two strings that differ. It also has a two-decimal formatter.
 * Each check returns true on failure, so callers stop when they get true.
 */
package com.my.freight.common.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 输入校验和数字显示
 */
public class TextUtil {

    /**
     * 输入框为空时提示它的 hint 并返回 true
     */
    public static boolean isEtNull(EditText editText) {
        if (editText == null) {
            return true;
        }
        // Text that is only whitespace counts as empty; if no hint is set, a fixed prompt is shown
        // instead.
        if (editText.getText().toString().trim().isEmpty()) {
            CharSequence hint = editText.getHint();
            ToastUtils.showToast(editText.getContext(), hint == null || hint.length() == 0 ? "请输入内容" : hint.toString());
            return true;
        }
        return false;
    }

    /**
     * 密码为空时提示 tip 并返回 true
     */
    public static boolean isPwdNull(String pwd, String tip) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showToast(Constant.mContext, tip);
            return true;
        }
        return false;
    }

    /**
     * 两次输入不一致时提示 tip 并返回 true
     */
    public static boolean isStrEq(String first, String second, String tip) {
        // A null first string always fails, even when the second is null too.
        if (first == null || !first.equals(second)) {
            ToastUtils.showToast(Constant.mContext, tip);
            return true;
        }
        return false;
    }

    /**
     * 两位小数的文本，例如 3 -> "3.00"
     */
    public static String getDouble(double value) {
        // NaN and the infinities make the BigDecimal string constructor throw
        // NumberFormatException, so they are mapped to "0.00" first.
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
