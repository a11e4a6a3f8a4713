/*
 * Wires up a ZjSignActivity by looking up its hint, phone, code and send-code views by id. Clicks
 * on both the send-code label and the add button go to the same onViewClicked, which tells them
 * apart by view id. The two clicked views are kept in fields because unbind must remove their
 * listeners. The activity has no field for the add button, so addButtonView is the only reference
 * to it here. unbind nulls everything and throws if it is called twice.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.EditTextPhone;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ZjSignActivity_ViewBinding implements Unbinder {
  public ZjSignActivity target;

  public View sendCodeView;

  public View addButtonView;

  @UiThread
  public ZjSignActivity_ViewBinding(final ZjSignActivity target, View source) {
    this.target = target;

    View view;
    target.tvVerifyHint = Utils.findRequiredViewAsType(source, R.id.tv_verify_hint, "field 'tvVerifyHint'", TextView.class);
    target.etBankCardTel = Utils.findRequiredViewAsType(source, R.id.et_bank_card_tel, "field 'etBankCardTel'", EditTextPhone.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_resetting_verify, "field 'etVerify'", EditText.class);
    // One lookup serves both the field and the click handler, and castView then checks that the
    // view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_resetting_phone_verify, "field 'tvSendCode' and method 'onViewClicked'");
    target.tvSendCode = Utils.castView(view, R.id.tv_resetting_phone_verify, "field 'tvSendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add button is looked up as a plain View because the activity keeps no field for it.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZjSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVerifyHint = null;
    target.etBankCardTel = null;
    target.etVerify = null;
    target.tvSendCode = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold
    // listeners that capture target.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;

    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
