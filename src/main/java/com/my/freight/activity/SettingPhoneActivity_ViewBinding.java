/*
 * Connects SettingPhoneActivity's view fields to the layout by id and sends clicks on the verify
 * label and the next button to its onViewClicked; unbind reverses both steps. The constructor must
 * run after the layout is inflated, since each lookup requires its view to exist.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.EditTextPhone;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingPhoneActivity_ViewBinding implements Unbinder {
  public SettingPhoneActivity target;

  /**
   * Kept so unbind can remove the click listeners, which hold a reference to the activity.
   */
  public View tvSettingPhoneVerifyView;
  public View btnNextView;

  public SettingPhoneActivity_ViewBinding(final SettingPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent and castView throws when the view is not the
    // requested class, so a layout mismatch fails here at bind time.
    view = Utils.findRequiredView(source, R.id.tv_setting_phone_verify, "field 'tvSettingPhoneVerify' and method 'onViewClicked'");
    target.tvSettingPhoneVerify = Utils.castView(view, R.id.tv_setting_phone_verify, "field 'tvSettingPhoneVerify'", TextView.class);
    tvSettingPhoneVerifyView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not fire onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSettingPhone = Utils.findRequiredViewAsType(source, R.id.et_setting_phone, "field 'etSettingPhone'", EditTextPhone.class);
    target.etSettingVerify = Utils.findRequiredViewAsType(source, R.id.et_setting_verify, "field 'etSettingVerify'", EditText.class);
    target.tvSettingPhone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tvSettingPhone'", TextView.class);
    target.tvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingPhoneActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSettingPhoneVerify = null;
    target.btnNext = null;
    target.etSettingPhone = null;
    target.etSettingVerify = null;
    target.tvSettingPhone = null;
    target.tvVerifyCode = null;

    tvSettingPhoneVerifyView.setOnClickListener(null);
    tvSettingPhoneVerifyView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
