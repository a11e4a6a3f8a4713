/*
 * Single-field code dialog whose title, hint and button text live in fields. onCreate applies
 * those fields, and the setters also push them to the views once the views exist. PromptDialog's
 * helpers centre the window and hide an empty title. show refills the input after super.show,
 * which runs onCreate on the first show, so inputView is set by then. The confirm click reads and
 * trims the input before dismissing, then reports it with confirm always true.
 */
package com.my.freight.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Asks for an SMS verification code. The confirm button closes the dialog and passes the typed
 * text to the listener; the back key closes it without a result.
 */
public class SmsCodeDialog extends Dialog implements View.OnClickListener {
    public TextView titleView, confirmView;
    public EditText inputView;
    public CharSequence title;
    public String hint;
    public String confirmText;
    public String defaultValue;
    public SmsCodeListener listener;

    public SmsCodeDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sms_code);
        PromptDialog.centerWindow(this);
        // A touch outside the window does not close it.
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_dialog_title);
        inputView = findViewById(R.id.et_dialog_input);
        confirmView = findViewById(R.id.tv_dialog_confirm);
        confirmView.setOnClickListener(this);
        PromptDialog.showTitle(titleView, title);
        if (hint != null) {
            inputView.setHint(hint);
        }
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * Each show starts from the default value, so a code typed earlier is not sent again.
     */
    @Override
    public void show() {
        super.show();
        // A null default gives an empty field.
        inputView.setText(defaultValue == null ? "" : defaultValue);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        // Before onCreate this only stores the title, and onCreate applies it.
        if (titleView != null) {
            PromptDialog.showTitle(titleView, title);
        }
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (inputView != null) {
            inputView.setHint(hint);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmView != null) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * Stored only: it takes effect at the next show, not in a dialog already on screen.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setListener(SmsCodeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Example: " 1234 " is reported as "1234", and empty input is reported as an empty string.
        String text = inputView.getText().toString().trim();
        dismiss();
        if (listener != null) {
            listener.onResult(this, text, true);
        }
    }

    public interface SmsCodeListener {
        void onResult(Dialog dialog, String text, boolean confirm);
    }
}
