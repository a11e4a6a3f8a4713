/*
 * Limits typed input by building the text the edit would produce and rejecting the whole edit
 * (returning "") when that text breaks a rule; returning null accepts the edit unchanged. The
 * checks run in order: allowed characters, a single point that is not first, at most
 * DECIMAL_DIGITS decimals, no leading zero, and not above maxValue.
 */
package com.my.freight.common.util.inputFilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.my.freight.common.util.ToastUtils;

import java.math.BigDecimal;

/**
 * 数字输入限制：只允许数字和一个小数点，最多两位小数，数值不能超过 maxValue（超过时提示并拒绝本次输入）。
 * integerOnly 为 true 时不允许小数点。
 */
public class NumberInputFilter implements InputFilter {
    public static final int DECIMAL_DIGITS = 2;

    public Context context;
    public double maxValue;
    public boolean integerOnly;

    public NumberInputFilter(Context context, double maxValue, boolean integerOnly) {
        this.context = context;
        this.maxValue = maxValue;
        this.integerOnly = integerOnly;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        // The would-be text is the old text before dstart, then the new input, then the old text
        // after dend: with dest "12.3", typing "4" at the end gives "12.34".
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // Deleting everything gives an empty result, which is always accepted.
        if (result.isEmpty()) {
            return null;
        }
        // Only the newly inserted characters are checked here; the rules after this loop look at
        // the whole result.
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (!(Character.isDigit(c) || (c == '.' && !integerOnly))) {
                return "";
            }
        }
        int point = result.indexOf('.');
        if (point >= 0) {
            if (result.indexOf('.', point + 1) >= 0) {
                return "";
            }
            // ".5" is rejected, so the user must type "0.5".
            if (point == 0) {
                return "";
            }
            // Counts the characters after the point: "1.234" has 3, which is more than 2, so it is
            // rejected.
            if (result.length() - point - 1 > DECIMAL_DIGITS) {
                return "";
            }
        }
        // 不允许 "00"、"01" 这样的前导零
        if (result.length() > 1 && result.charAt(0) == '0' && result.charAt(1) != '.') {
            return "";
        }
        // A trailing point is dropped so that "12." is compared as 12.
        String number = result.endsWith(".") ? result.substring(0, result.length() - 1) : result;
        // BigDecimal.valueOf uses the double's string form, so a maxValue such as 99.99 compares
        // exactly. With maxValue 100, "100.01" is rejected and the toast shows "100", because
        // stripTrailingZeros plus toPlainString turns 100.0 into "100".
        if (!number.isEmpty() && new BigDecimal(number).compareTo(BigDecimal.valueOf(maxValue)) > 0) {
            ToastUtils.showToast(context, "输入的数值不能大于" + BigDecimal.valueOf(maxValue).stripTrailingZeros().toPlainString());
            return "";
        }
        return null;
    }
}
