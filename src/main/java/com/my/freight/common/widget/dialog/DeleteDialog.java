/*
 * Two-button delete prompt built on the shared dialog_prompt layout, with its title hidden. The
 * setters store texts in fields, and showTexts copies them to the views only once onCreate has
 * found them, so setters may run before the first show. A click goes through PromptDialog.onClick,
 * which dismisses the dialog and then calls report. The stored item stays with the dialog for the
 * listener to read back through getItem.
 */
package com.my.freight.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.my.freight.common.R;

/**
 * Delete prompt: a message, a confirm button that only closes it and a delete button that carries
 * out the deletion. The listener hears both, with true for delete. setItem holds the row to delete.
 */
public class DeleteDialog extends PromptDialog {
    public TextView titleView, messageView, confirmView, deleteView;
    public String message;
    public String confirmText;
    public String deleteText;
    public DeleteListener listener;
    public Object item;

    public DeleteDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView = findViewById(R.id.tv_dialog_title);
        messageView = findViewById(R.id.tv_dialog_message);
        // The left button is the confirm one and the right one (tv_dialog_confirm) deletes, so
        // PromptDialog reports true only for delete.
        confirmView = findViewById(R.id.tv_dialog_cancel);
        deleteView = findViewById(R.id.tv_dialog_confirm);
        titleView.setVisibility(View.GONE);
        showTexts();
    }

    public final void showTexts() {
        if (messageView == null) {
            return;
        }
        // A null message clears the text, while null button texts keep the labels from the layout.
        messageView.setText(message);
        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (deleteText != null) {
            deleteView.setText(deleteText);
        }
    }

    public void setMessage(String message) {
        this.message = message;
        showTexts();
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        showTexts();
    }

    public void setDeleteText(String deleteText) {
        this.deleteText = deleteText;
        showTexts();
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    public void setItem(Object item) {
        this.item = item;
    }

    public Object getItem() {
        return item;
    }

    @Override
    void report(boolean delete) {
        if (listener != null) {
            listener.onConfirm(this, delete);
        }
    }

    public interface DeleteListener {
        /**
         * @param isConfirm true when the delete button was pressed
         */
        void onConfirm(Dialog dialog, boolean isConfirm);
    }
}
