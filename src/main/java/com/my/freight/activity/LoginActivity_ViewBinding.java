/*
 * Connects LoginActivity's fields to views under the given root and later releases them. The
 * constructor looks up each required view and assigns it to the matching field. It then attaches a
 * debounced click listener to each clickable view, which forwards the clicked view to
 * onViewClicked. unbind may run once: it removes those listeners, then nulls every field so the
 * activity no longer holds views.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.EditTextPhone;

/**
 * Binds the LoginActivity views. The eye, forget, send-code, login, register, privacy and
 * service-phone views also route their clicks to onViewClicked; clickViews keeps them so unbind
 * can detach the listeners.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as already cleared.
   */
  public LoginActivity target;

  /**
   * Holds the clickable views itself, so unbind can reach them without relying on the target's
   * fields.
   */
  public View[] clickViews;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is missing or the view
    // has another type, so a layout mismatch fails at bind time.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", BoldTextView.class);
    target.tvCusTel = Utils.findRequiredViewAsType(source, R.id.tv_cus_tel, "field 'tvCusTel'", TextView.class);
    target.phoneStr = Utils.findRequiredViewAsType(source, R.id.phoneStr, "field 'phoneStr'", TextView.class);
    target.edTel = Utils.findRequiredViewAsType(source, R.id.edTel, "field 'edTel'", EditTextPhone.class);
    target.nameStr = Utils.findRequiredViewAsType(source, R.id.nameStr, "field 'nameStr'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.edName, "field 'edName'", EditText.class);
    target.pwdStr = Utils.findRequiredViewAsType(source, R.id.pwdStr, "field 'pwdStr'", TextView.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.etPwd, "field 'etPwd'", EditText.class);
    target.rlPwdLogin = Utils.findRequiredViewAsType(source, R.id.rlPwdLogin, "field 'rlPwdLogin'", RelativeLayout.class);
    target.msgStr = Utils.findRequiredViewAsType(source, R.id.msgStr, "field 'msgStr'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.rlSmscode = Utils.findRequiredViewAsType(source, R.id.rlSmscode, "field 'rlSmscode'", RelativeLayout.class);
    target.rlMsgLogin = Utils.findRequiredViewAsType(source, R.id.rlMsgLogin, "field 'rlMsgLogin'", RelativeLayout.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvResigist = Utils.findRequiredViewAsType(source, R.id.tv_resigist, "field 'tvResigist'", TextView.class);
    target.tvForget = Utils.findRequiredViewAsType(source, R.id.tv_forget, "field 'tvForget'", TextView.class);
    target.ivEyes = Utils.findRequiredViewAsType(source, R.id.ivEyes, "field 'ivEyes'", ImageView.class);
    target.cbContract = Utils.findRequiredViewAsType(source, R.id.cb_contract, "field 'cbContract'", CheckBox.class);
    target.tvContract = Utils.findRequiredViewAsType(source, R.id.tv_contract, "field 'tvContract'", TextView.class);
    target.ivCloseLogin = Utils.findRequiredViewAsType(source, R.id.iv_close_login, "field 'ivCloseLogin'", ImageView.class);
    target.llContractLayout = Utils.findRequiredViewAsType(source, R.id.ll_contract_layout, "field 'llContractLayout'", LinearLayout.class);
    target.tvLoginType = Utils.findRequiredViewAsType(source, R.id.tvLoginType, "field 'tvLoginType'", BoldTextView.class);
    target.tvLoginPwd = Utils.findRequiredViewAsType(source, R.id.tvLoginPwd, "field 'tvLoginPwd'", BoldTextView.class);

    // Built after the lookups because it reads the fields just assigned; ivCloseLogin and the
    // label views get no listener here.
    clickViews = new View[]{target.ivEyes, target.tvForget, target.tvSendCode, target.tvLogin, target.tvResigist,
        target.tvContract, target.tvCusTel};
    for (View view : clickViews) {
      // DebouncingOnClickListener ignores further clicks until the main thread runs its posted
      // re-enable step, so a fast double tap reaches onViewClicked once; the activity tells the
      // views apart by the view passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners are removed first, while clickViews still references the views.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;

    // Nulling each field drops the activity's references into the view tree.
    target.logo = null;
    target.appName = null;
    target.tvCusTel = null;
    target.phoneStr = null;
    target.edTel = null;
    target.nameStr = null;
    target.edName = null;
    target.pwdStr = null;
    target.etPwd = null;
    target.rlPwdLogin = null;
    target.msgStr = null;
    target.etCode = null;
    target.tvSendCode = null;
    target.rlSmscode = null;
    target.rlMsgLogin = null;
    target.tvLogin = null;
    target.tvResigist = null;
    target.tvForget = null;
    target.ivEyes = null;
    target.cbContract = null;
    target.tvContract = null;
    target.ivCloseLogin = null;
    target.llContractLayout = null;
    target.tvLoginType = null;
    target.tvLoginPwd = null;
  }
}
