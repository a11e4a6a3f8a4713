package com.my.freight.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Update prompt: version title, release notes, "later" and "update" buttons. Pressing update
 * reports true and keeps the dialog open with a progress bar that the downloader drives through
 * setProgress and getProgressText; "later" closes it and reports false. The views exist from the
 * constructor on, so progress can be set before the dialog is shown again.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    public TextView titleView, messageView, progressText, cancelView, confirmView;
    public ProgressBar progressBar;
    public View buttonLayout;
    public ConfirmListener confirmListener;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_update);
        PromptDialog.centerWindow(this);
        setCanceledOnTouchOutside(false);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        progressBar = findViewById(R.id.pb_update_progress);
        progressText = findViewById(R.id.tv_update_progress);
        buttonLayout = findViewById(R.id.ll_dialog_buttons);
        cancelView = findViewById(R.id.tv_dialog_cancel);
        confirmView = findViewById(R.id.tv_dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        progressBar.setMax(100);
    }

    @Override
    public void setTitle(CharSequence title) {
        PromptDialog.showTitle(titleView, title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Shows the progress area in place of the buttons.
     */
    public void setProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.VISIBLE);
        buttonLayout.setVisibility(View.GONE);
        progressBar.setProgress(progress);
    }

    public TextView getProgressText() {
        return progressText;
    }

    @Override
    public void onClick(View v) {
        boolean update = v.getId() == R.id.tv_dialog_confirm;
        if (update) {
            setProgress(0);
        } else {
            dismiss();
        }
        if (confirmListener != null) {
            confirmListener.onConfirm(this, update);
        }
    }

    public interface ConfirmListener {
        void onConfirm(Dialog dialog, boolean result);
    }
}
