/*
 * Collects the pay password in the password string, which the anonymous keyboard listener grows,
 * shrinks and mirrors into passwordView. Title and amount are kept in fields and applied by
 * showTexts once onCreate has found the views, so setters may run before the first show.
 * Submission happens in afterKeyClick, guarded by a changed flag so that a full password is
 * reported once for each digit that completes it. show clears the password after super.show, and
 * the close and forget buttons dismiss before calling the listener.
 */
package com.my.freight.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.my.freight.common.R;
import com.my.freight.common.view.KeyBoardView;
import com.my.freight.common.view.PasswordInputView;

import app.data.PayAccount;

/**
 * Bottom sheet asking for the six-digit pay password on its own number pad. The sixth digit
 * submits: onPay gets the password and the amount shown. "Forgot password" reports onSetPwd, the
 * close button onResult(false). Each show starts with an empty password.
 */
public class PayPwdDialog extends Dialog implements View.OnClickListener {
    public static final int PASSWORD_LENGTH = 6;
    public TextView titleView, amountView, forgetView;
    public PasswordInputView passwordView;
    public KeyBoardView keyBoardView;
    public CharSequence title;
    public String amount;
    /**
     * Never null and never longer than PASSWORD_LENGTH, because only onNumberClick appends and it
     * checks the length first.
     */
    public String password = "";
    public OnPayListener listener;

    public PayPwdDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_pwd);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
        titleView = findViewById(R.id.tv_dialog_title);
        amountView = findViewById(R.id.tv_pay_amount);
        forgetView = findViewById(R.id.tv_pay_forget);
        passwordView = findViewById(R.id.piv_pay_pwd);
        keyBoardView = findViewById(R.id.kbv_pay_keyboard);
        findViewById(R.id.iv_pay_close).setOnClickListener(this);
        forgetView.setOnClickListener(this);
        // Twelve keys: the digits 1 to 9, an empty label, 0 and KeyBoardView.KEY_DELETE.
        keyBoardView.setKeyBoardData(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", KeyBoardView.KEY_DELETE});
        keyBoardView.setOnKeyBoardItemClickListener(new KeyBoardView.OnKeyBoardItemClickListener() {
            // True only when a digit was appended since the last afterKeyClick, so a digit pressed
            // at full length or a delete never submits.
            private boolean changed;

            @Override
            public void onNumberClick(View view, String value) {
                if (password.length() < PASSWORD_LENGTH) {
                    password = password + value;
                    changed = true;
                }
            }

            @Override
            public void afterKeyClick(View view) {
                passwordView.setText(password);
                // Example: at 12345, pressing 6 appends and submits 123456. Pressing 7 next
                // appends nothing, so there is no second onPay. Delete and then 6 submits again.
                boolean submit = changed;
                changed = false;
                if (submit && password.length() == PASSWORD_LENGTH && listener != null) {
                    listener.onPay(PayPwdDialog.this, password, new PayAccount(amount));
                }
            }

            @Override
            public void onDeleteClick(View view) {
                if (password.length() > 0) {
                    password = password.substring(0, password.length() - 1);
                }
            }
        });
        showTexts();
    }

    public final void showTexts() {
        if (titleView == null) {
            return;
        }
        // An empty title keeps the text already in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // A null amount gives empty text and a hidden view, while "88.00" shows as ¥88.00.
        amountView.setText(amount == null ? "" : "¥" + amount);
        amountView.setVisibility(TextUtils.isEmpty(amount) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so passwordView exists before it is cleared.
        super.show();
        password = "";
        passwordView.setText("");
        showTexts();
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        showTexts();
    }

    public void setAmount(String amount) {
        this.amount = amount;
        showTexts();
    }

    public void setListener(OnPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first and then report, each to its own listener method.
        if (v.getId() == R.id.iv_pay_close) {
            dismiss();
            if (listener != null) {
                listener.onResult(this, false);
            }
        } else if (v.getId() == R.id.tv_pay_forget) {
            dismiss();
            if (listener != null) {
                listener.onSetPwd(this);
            }
        }
    }

    public interface OnPayListener {
        /**
         * The six-digit password was entered. The dialog stays open; the caller dismisses it.
         */
        void onPay(Dialog dialog, String pwd, PayAccount payAccount);

        /**
         * The dialog was closed without a password (false).
         */
        void onResult(Dialog dialog, boolean isConfirm);

        /**
         * "Forgot password" was tapped.
         */
        void onSetPwd(Dialog dialog);
    }
}
