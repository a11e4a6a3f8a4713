/*
 * Connects TakeOrderActivity's view fields to the views of its layout, looking each up by id and
 * casting it to the field's class. Clicks on four views are routed to the activity's single
 * onClick. Three of the clickable views are also stored in fields, while the navigation view is
 * only wired for clicks. unbind clears every field and listener so the activity can be released,
 * and it may run only once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TakeOrderActivity_ViewBinding implements Unbinder {
  public TakeOrderActivity target;

  /**
   * These four references exist only so unbind can detach the click listeners, each of which
   * captures the activity.
   */
  public View tvTelGroupView;
  public View tvSureView;
  public View tvContractView;
  public View tvNavigationView;

  public TakeOrderActivity_ViewBinding(final TakeOrderActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id throws when the binding is built, before the
    // activity touches any field.
    target.tvPlanNumber = Utils.findRequiredViewAsType(source, R.id.tv_plan_number, "field 'tvPlanNumber'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_plan_distance, "field 'tvDistance'", TextView.class);
    target.tvMyDistance = Utils.findRequiredViewAsType(source, R.id.tv_my_distance, "field 'tvMyDistance'", TextView.class);
    target.tvInfoSend = Utils.findRequiredViewAsType(source, R.id.tv_info_send, "field 'tvInfoSend'", TextView.class);
    target.tvAddrSend = Utils.findRequiredViewAsType(source, R.id.tv_addr_send, "field 'tvAddrSend'", TextView.class);
    target.tvInfoEnd = Utils.findRequiredViewAsType(source, R.id.tv_info_end, "field 'tvInfoEnd'", TextView.class);
    target.tvAddrEnd = Utils.findRequiredViewAsType(source, R.id.tv_addr_end, "field 'tvAddrEnd'", TextView.class);
    // The two weight fields are MarqueeText rather than plain TextView; the class passed to the
    // lookup must match the layout or the cast throws.
    target.tvAllWeight = Utils.findRequiredViewAsType(source, R.id.tv_all_weight, "field 'tvAllWeight'", MarqueeText.class);
    target.tvWaitWeight = Utils.findRequiredViewAsType(source, R.id.tv_wait_weight, "field 'tvWaitWeight'", MarqueeText.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    target.tvPriceSend = Utils.findRequiredViewAsType(source, R.id.tv_price_send, "field 'tvPriceSend'", TextView.class);
    // The field tvTel is bound to the tv_tel_group id; the description string carries the field
    // and method names so a failure names them.
    view = Utils.findRequiredView(source, R.id.tv_tel_group, "field 'tvTel' and method 'onClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel_group, "field 'tvTel'", TextView.class);
    tvTelGroupView = view;
    // All four click listeners call the same onClick with the clicked view, which is how the
    // activity tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvInfoPrice = Utils.findRequiredViewAsType(source, R.id.tv_info_price, "field 'tvInfoPrice'", TextView.class);
    target.etSendWeight = Utils.findRequiredViewAsType(source, R.id.et_send_weight, "field 'etSendWeight'", MyEditText.class);
    target.mRlBoxNumTable = Utils.findRequiredViewAsType(source, R.id.rl_boxnum_table, "field 'mRlBoxNumTable'", RelativeLayout.class);
    target.etBoxNumTable = Utils.findRequiredViewAsType(source, R.id.et_boxnum_table, "field 'etBoxNumTable'", MyEditText.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plan_type, "field 'tvPlanType'", TextView.class);
    target.mRlInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.rl_insurance_layout, "field 'mRlInsuranceLayout'", RelativeLayout.class);
    target.mTvInsurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'mTvInsurancePrice'", BoldTextView.class);
    target.mLlBankLayout = Utils.findRequiredViewAsType(source, R.id.ll_bank_layout, "field 'mLlBankLayout'", LinearLayout.class);
    target.mCbWhoPay = Utils.findRequiredViewAsType(source, R.id.cb_who_pay_type, "field 'mCbWhoPay'", CheckBox.class);
    target.tcvBankSelect = Utils.findRequiredViewAsType(source, R.id.tcv_bank_select, "field 'tcvBankSelect'", SelectionView.class);
    target.tcvCapTureSelect = Utils.findRequiredViewAsType(source, R.id.tcv_capture_select, "field 'tcvCapTureSelect'", SelectionView.class);
    target.etDescTable = Utils.findRequiredViewAsType(source, R.id.et_desc_order, "field 'etDescTable'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    // tvSure is both stored and clickable, like tvTel and tvContract; the same view object serves
    // as the field and carries the listener.
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast is to LinearLayout because the class argument decides it, whatever the id prefix
    // suggests; the view in the layout must be of that class.
    target.llContractLayout = Utils.findRequiredViewAsType(source, R.id.rl_contract_layout, "field 'llContractLayout'", LinearLayout.class);
    // cbContract is bound as a plain CheckBox with no listener here, so any check-state handling
    // is left to the activity.
    target.cbContract = Utils.findRequiredViewAsType(source, R.id.cb_contract, "field 'cbContract'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onClick'");
    target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
    tvContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvOrderPrice reads from tv_price_plan; match fields to ids through these lines, not by name.
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_plan, "field 'tvOrderPrice'", TextView.class);
    target.tcvCarcoodOrder = Utils.findRequiredViewAsType(source, R.id.tcv_carcood_order, "field 'tcvCarcoodOrder'", SelectionView.class);
    // Only a click handler is bound for tv_navigation; there is no field, so the view is held
    // solely in tvNavigationView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onClick'");
    tvNavigationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TakeOrderActivity target = this.target;
    // Fails on a second call, because target is cleared on the first before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.tvPlanNumber = null;
    target.tvDistance = null;
    target.tvMyDistance = null;
    target.tvInfoSend = null;
    target.tvAddrSend = null;
    target.tvInfoEnd = null;
    target.tvAddrEnd = null;
    target.tvAllWeight = null;
    target.tvWaitWeight = null;
    target.tvGroupName = null;
    target.tvGoodsName = null;
    target.tvLineName = null;
    target.tvPriceSend = null;
    target.tvTel = null;
    target.tvInfoPrice = null;
    target.etSendWeight = null;
    target.mRlBoxNumTable = null;
    target.etBoxNumTable = null;
    target.tvPlanType = null;
    target.mRlInsuranceLayout = null;
    target.mTvInsurancePrice = null;
    target.mLlBankLayout = null;
    target.mCbWhoPay = null;
    target.tcvBankSelect = null;
    target.tcvCapTureSelect = null;
    target.etDescTable = null;
    target.tvSure = null;
    target.llContractLayout = null;
    target.cbContract = null;
    target.tvContract = null;
    target.tvOrderPrice = null;
    target.tcvCarcoodOrder = null;

    // Removing the listeners breaks the link from each view back to the activity; the view
    // references are then dropped too.
    tvTelGroupView.setOnClickListener(null);
    tvTelGroupView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvContractView.setOnClickListener(null);
    tvContractView = null;
    tvNavigationView.setOnClickListener(null);
    tvNavigationView = null;
  }
}
