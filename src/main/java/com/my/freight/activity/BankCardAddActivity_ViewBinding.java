/*
 * Binds the bank-card-add screen's views into fields of the activity and sends clicks on the scan
 * icon and the add button to the activity's onViewClicked. The constructor looks up each view by
 * id in the given source view and casts it to the field's type. A missing view or a view of the
 * wrong type fails the lookup, and the description string names the field in that error. view1 and
 * view2 keep the two clickable views so unbind can detach their listeners and then null every
 * bound field.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.CustomEditText;
import com.my.freight.common.view.EditTextPhone;
import com.my.freight.common.view.SelectionEditViewLocal;

public class BankCardAddActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; a null value marks the bindings as already cleared.
   */
  public BankCardAddActivity target;

  /**
   * The scan icon, kept only so unbind can remove its click listener.
   */
  public View view1;

  /**
   * The add button, kept for the same reason as view1.
   */
  public View view2;

  public BankCardAddActivity_ViewBinding(final BankCardAddActivity target, View source) {
    this.target = target;

    target.tvBankCardCode = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_code, "field 'tvBankCardCode'", TextView.class);
    target.etBankCardCode = Utils.findRequiredViewAsType(source, R.id.et_bank_card_code, "field 'etBankCardCode'", EditText.class);
    // Fetched untyped first because this one view is both a field and a click source; the
    // description names both, so a failed lookup reports each use.
    view1 = Utils.findRequiredView(source, R.id.iv_scan_bank_num, "field 'ivScanBank' and method 'onViewClicked'");
    target.ivScanBank = Utils.castView(view1, R.id.iv_scan_bank_num, "field 'ivScanBank'", ImageView.class);
    // One handler serves both clickable views, and onViewClicked receives the clicked view itself.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVerifyHint = Utils.findRequiredViewAsType(source, R.id.tv_verify_hint, "field 'tvVerifyHint'", TextView.class);
    target.tvHavecardnameLayout = Utils.findRequiredViewAsType(source, R.id.tv_havecardname_layout, "field 'tvHavecardnameLayout'", TextView.class);
    target.etHavecardnameLayout = Utils.findRequiredViewAsType(source, R.id.et_havecardname_layout, "field 'etHavecardnameLayout'", CustomEditText.class);
    target.tvPersonnumberName = Utils.findRequiredViewAsType(source, R.id.tv_personnumber_name, "field 'tvPersonnumberName'", TextView.class);
    target.etPersonnumberLayout = Utils.findRequiredViewAsType(source, R.id.et_personnumber_layout, "field 'etPersonnumberLayout'", EditText.class);
    target.tvBankCardTel = Utils.findRequiredViewAsType(source, R.id.tv_bank_card_tel, "field 'tvBankCardTel'", TextView.class);
    target.etBankCardTel = Utils.findRequiredViewAsType(source, R.id.et_bank_card_tel, "field 'etBankCardTel'", EditTextPhone.class);
    target.tvVerify = Utils.findRequiredViewAsType(source, R.id.tv_verify, "field 'tvVerify'", TextView.class);
    target.mRlSmsCode = Utils.findRequiredViewAsType(source, R.id.rl_smscode, "field 'mRlSmsCode'", RelativeLayout.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_resetting_verify, "field 'etVerify'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_resetting_phone_verify, "field 'tvSendCode'", TextView.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    view2 = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view2, R.id.btn_add, "field 'btnAdd'", Button.class);
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last bound field; it gets no listener here.
    target.tcvBelongBankFrom = Utils.findRequiredViewAsType(source, R.id.tcv_belongbank_from, "field 'tcvBelongBankFrom'", SelectionEditViewLocal.class);
  }

  @Override
  public void unbind() {
    BankCardAddActivity target = this.target;
    // A second call throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails at the check above.
    this.target = null;

    target.tvBankCardCode = null;
    target.etBankCardCode = null;
    target.ivScanBank = null;
    target.tvVerifyHint = null;
    target.tvHavecardnameLayout = null;
    target.etHavecardnameLayout = null;
    target.tvPersonnumberName = null;
    target.etPersonnumberLayout = null;
    target.tvBankCardTel = null;
    target.etBankCardTel = null;
    target.tvVerify = null;
    target.mRlSmsCode = null;
    target.etVerify = null;
    target.tvSendCode = null;
    target.llAll = null;
    target.btnAdd = null;
    target.tcvBelongBankFrom = null;

    // Removing the listeners drops the anonymous classes, which still hold the activity through
    // the captured target.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
