/*
 * Connects RegistActivity to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the activity's fields and attaches debounced click listeners that route to
 * onViewClicked. It keeps the three clickable views so unbind can detach them, and unbind clears
 * the activity's fields and those listeners and may run only once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.EditTextPhone;

public class RegistActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets this to null, which marks the binding as cleared.
     */
    public RegistActivity target;

    /**
     * These three views are kept only so unbind can remove the click listeners set here.
     */
    public View sendCodeView;
    public View registView;
    public View closeView;

    public RegistActivity_ViewBinding(RegistActivity target, View view) {

        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type, and the quoted
        // text names the field in that error.
        target.edUserName = Utils.findRequiredViewAsType(view, R.id.et_user_name, "field 'edUserName'", EditText.class);
        target.edTel = Utils.findRequiredViewAsType(view, R.id.ed_tel, "field 'edTel'", EditTextPhone.class);
        target.etCode = Utils.findRequiredViewAsType(view, R.id.et_code, "field 'etCode'", EditText.class);

        View sendView = Utils.findRequiredView(view, R.id.tv_send_code, "field 'tvSendCode' and method 'onViewClicked'");
        target.tvSendCode = Utils.castView(sendView, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        sendCodeView = sendView;
        // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap on send or
        // register reaches onViewClicked once.
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.tvLoginType = Utils.findRequiredViewAsType(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
        target.edPassword = Utils.findRequiredViewAsType(view, R.id.ed_password, "field 'edPassword'", EditText.class);
        target.edPassword2 = Utils.findRequiredViewAsType(view, R.id.ed_password2, "field 'edPassword2'", EditText.class);

        View registBtn = Utils.findRequiredView(view, R.id.tv_regist, "field 'tvRegist' and method 'onViewClicked'");

        target.tvRegist = Utils.castView(registBtn, R.id.tv_regist, "field 'tvRegist'", TextView.class);
        registView = registBtn;
        registBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // The close icon has no field, only a click binding.
        closeView = Utils.findRequiredView(view, R.id.iv_close_login, "method 'onViewClicked'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        RegistActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.edUserName = null;
        target.edTel = null;
        target.etCode = null;
        target.tvSendCode = null;
        target.tvLoginType = null;
        target.edPassword = null;
        target.edPassword2 = null;
        target.tvRegist = null;

        // The listeners capture target, so detaching them drops their hold on the activity.
        sendCodeView.setOnClickListener(null);
        sendCodeView = null;

        registView.setOnClickListener(null);
        registView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
