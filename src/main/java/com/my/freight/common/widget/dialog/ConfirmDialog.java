package com.my.freight.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Confirmation prompt with a title, a message, a left (cancel) and a right (positive) button.
 * Either button closes the dialog; the listener then gets true for the positive button. setData
 * holds the row the prompt is about until the listener reads it with getData.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public TextView titleView, messageView, leftView, positiveView;
    public CharSequence title;
    public String message;
    public String leftText;
    public String positiveText;
    public OnConfirmListener listener;
    public Object data;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(params);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        leftView = findViewById(R.id.tv_dialog_cancel);
        positiveView = findViewById(R.id.tv_dialog_confirm);
        leftView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
        showTexts();
    }

    public final void showTexts() {
        if (titleView == null) {
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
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
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm(this, v.getId() == R.id.tv_dialog_confirm);
        }
    }

    public interface OnConfirmListener {
        /**
         * @param confirm true for the positive button, false for the left one
         */
        void onConfirm(Dialog dialog, boolean confirm);
    }
}
