package com.my.freight.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Confirmation prompt with a title, a message, a left (cancel) and a right (positive) button.
 * Either button closes the dialog; the listener then gets true for the positive button. setData
 * holds the row the prompt is about until the listener reads it with getData.
 */
public class ConfirmDialog extends PromptDialog {
    public TextView titleView, messageView, leftView, positiveView;
    public CharSequence title;
    public String message;
    public String leftText;
    public String positiveText;
    public OnConfirmListener listener;
    public Object data;

    public ConfirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        leftView = findViewById(R.id.tv_dialog_cancel);
        positiveView = findViewById(R.id.tv_dialog_confirm);
        showTexts();
    }

    public final void showTexts() {
        if (titleView == null) {
            return;
        }
        showTitle(titleView, title);
        messageView.setText(message);
        if (leftText != null) {
            leftView.setText(leftText);
        }
        if (positiveText != null) {
            positiveView.setText(positiveText);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        showTexts();
    }

    public void setMessage(String message) {
        this.message = message;
        showTexts();
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        showTexts();
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        showTexts();
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    @Override
    void report(boolean confirm) {
        if (listener != null) {
            listener.onConfirm(this, confirm);
        }
    }

    public interface OnConfirmListener {
        /**
         * @param confirm true for the positive button, false for the left one
         */
        void onConfirm(Dialog dialog, boolean confirm);
    }
}
