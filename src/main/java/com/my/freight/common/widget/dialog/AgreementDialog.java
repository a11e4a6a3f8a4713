package com.my.freight.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Two-button prompt: a title (hidden when empty), a message, a cancel button on the left and a
 * confirm button on the right. Either button closes the dialog and then reports to the listener,
 * true for confirm. setData keeps any object for the listener to read back with getData.
 */
public class AgreementDialog extends PromptDialog {
    public TextView titleView, messageView, cancelView, confirmView;
    public CharSequence title;
    public String message;
    public String cancelText;
    public String confirmText;
    public AgreementListener listener;
    public Object data;

    public AgreementDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        confirmView = findViewById(R.id.tv_dialog_confirm);
        showTexts();
    }

    /**
     * Texts set before the first show are kept in fields and applied once the views exist.
     */
    public final void showTexts() {
        if (titleView == null) {
            return;
        }
        showTitle(titleView, title);
        messageView.setText(message);
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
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

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        showTexts();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        showTexts();
    }

    public void setListener(AgreementListener listener) {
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
            listener.onResult(this, confirm);
        }
    }

    public interface AgreementListener {
        /**
         * @param confirm true when the confirm button was pressed, false for cancel
         */
        void onResult(Dialog dialog, boolean confirm);
    }
}
