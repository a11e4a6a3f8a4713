/*
 * Shows toasts through one shared static Toast: each new message cancels the previous one, so
 * rapid calls replace each other instead of queueing. The application context is passed to
 * makeText rather than the caller's context.
 */
package com.my.freight.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class ToastUtils {
    public static Toast toast;

    public static void showToast(Context context, String msg) {
        // A null context or empty message shows nothing and leaves the current toast showing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 标题和内容一起提示；duration 小于 0 时用短时提示，否则用长时提示
     */
    public static void ToastMessage(Context context, String title, String content, int duration) {
        if (context == null) {
            return;
        }
        // When only one of title and content is present, that one is shown; when both are present
        // they are joined by a line break.
        String text = TextUtils.isEmpty(content) ? title : (TextUtils.isEmpty(title) ? content : title + "\n" + content);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // duration only picks short or long: a negative value gives short, and 0 or more gives
        // long.
        toast = Toast.makeText(context.getApplicationContext(), text, duration < 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
        toast.show();
    }
}
