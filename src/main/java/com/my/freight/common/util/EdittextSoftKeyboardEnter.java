/*
 * Makes an EditText single-line with a search action key. When the user presses that key, Done, Go
 * or a hardware Enter, it hides the soft keyboard and then invokes the caller's callback.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 软键盘回车/搜索键：收起键盘并回调
 */
public class EdittextSoftKeyboardEnter {

    public interface OnClickListener {
        void onClick();
    }

    public static void SetEnter(final EditText editText, final OnClickListener listener) {
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Single-line mode is set because a multi-line field turns Enter into a newline instead of
        // an editor action.
        editText.setSingleLine(true);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The event is null for pure IME actions; only the ACTION_DOWN of Enter counts, so
                // one physical press fires the callback once rather than on both down and up.
                boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO || enterKey) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    if (listener != null) {
                        listener.onClick();
                    }
                    // Returning true consumes the action, while every other action returns false
                    // so the default handling still runs.
                    return true;
                }
                return false;
            }
        });
    }
}
