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
 * What the two-button prompts (AgreementDialog, ConfirmDialog, DeleteDialog) share: the
 * dialog_prompt layout centred at 80% of the screen width with both buttons wired to onClick, and
 * a click that closes the dialog and then reports whether the right button (tv_dialog_confirm) was
 * pressed. The static helpers also serve the other centred dialogs of this package.
 */
abstract class PromptDialog extends Dialog implements View.OnClickListener {

    PromptDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_prompt);
        centerWindow(this);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        report(v.getId() == R.id.tv_dialog_confirm);
    }

    /**
     * Passes the result to the subclass's listener, if one is set.
     *
     * @param confirm true for the right button, false for the left one
     */
    abstract void report(boolean confirm);

    /**
     * Centres the dialog's window at 80% of the screen width.
     */
    static void centerWindow(Dialog dialog) {
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Shows the title, hiding its view when the title is empty.
     */
    static void showTitle(TextView titleView, CharSequence title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
}
