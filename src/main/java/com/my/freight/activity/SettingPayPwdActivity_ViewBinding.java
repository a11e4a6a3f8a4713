/*
 * Binds the activity's layout views to its fields and routes clicks on the three views listed in
 * its @OnClick to onViewClicked. Those clicks pass through ButterKnife's debouncing listener,
 * which collapses rapid repeat taps. The constructor looks up each view by id and fails if a
 * required view is missing or of the wrong type. unbind reverses this by clearing the fields and
 * the three listeners, and can succeed only once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.EditTextPhone;
import com.my.freight.common.view.PasswordInputView;

public class SettingPayPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  public SettingPayPwdActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  public View resetVerifyView;
  public View corPayPwdView;
  public View sureView;

  public SettingPayPwdActivity_ViewBinding(final SettingPayPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvSettingPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tvSettingPhone'", TextView.class);
    target.etResettingPhone = Utils.findRequiredViewAsType(source, R.id.et_resetting_phone, "field 'etResettingPhone'", EditTextPhone.class);
    target.etResettingVerify = Utils.findRequiredViewAsType(source, R.id.et_resetting_verify, "field 'etResettingVerify'", EditText.class);
    // Views that also need a listener are found as plain Views and then cast, so the raw view
    // stays in view for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_resetting_phone_verify, "field 'tvResettingPhoneVerify' and method 'onViewClicked'");
    target.tvResettingPhoneVerify = Utils.castView(view, R.id.tv_resetting_phone_verify, "field 'tvResettingPhoneVerify'", TextView.class);
    resetVerifyView = view;
    // The listener hands the clicked view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llResetting = Utils.findRequiredViewAsType(source, R.id.ll_resetting, "field 'llResetting'", LinearLayout.class);
    target.settingPwvPayOld = Utils.findRequiredViewAsType(source, R.id.setting_pwv_pay_old, "field 'settingPwvPayOld'", PasswordInputView.class);
    target.llSettingCorPayPwd = Utils.findRequiredViewAsType(source, R.id.ll_setting_cor_pay_pwd, "field 'llSettingCorPayPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_cor_pay_pwd, "field 'tvSettingCorPayPwd' and method 'onViewClicked'");
    target.tvSettingCorPayPwd = Utils.castView(view, R.id.tv_setting_cor_pay_pwd, "field 'tvSettingCorPayPwd'", TextView.class);
    corPayPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSettingNewPayPwd = Utils.findRequiredViewAsType(source, R.id.tv_setting_new_pay_pwd, "field 'tvSettingNewPayPwd'", TextView.class);
    target.settingPwv = Utils
        .findRequiredViewAsType(source, R.id.setting_pwv, "field 'settingPwv'", PasswordInputView.class);
    target.settingPwvAg = Utils.findRequiredViewAsType(source, R.id.setting_pwv_ag, "field 'settingPwvAg'", PasswordInputView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.tvAgainPwd = Utils.findRequiredViewAsType(source, R.id.tv_again_pwd, "field 'tvAgainPwd'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPayPwdActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingPhone = null;
    target.etResettingPhone = null;
    target.etResettingVerify = null;
    target.tvResettingPhoneVerify = null;
    target.llResetting = null;
    target.settingPwvPayOld = null;
    target.llSettingCorPayPwd = null;
    target.tvSettingCorPayPwd = null;
    target.tvSettingNewPayPwd = null;
    target.settingPwv = null;
    target.settingPwvAg = null;
    target.btnSure = null;
    target.tvVerify = null;
    target.tvAgainPwd = null;

    // Detaching the listeners drops the references to the activity held by the anonymous listener
    // classes.
    resetVerifyView.setOnClickListener(null);
    resetVerifyView = null;

    corPayPwdView.setOnClickListener(null);
    corPayPwdView = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
