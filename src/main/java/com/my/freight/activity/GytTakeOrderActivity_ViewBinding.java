/*
 * Binds the order-taking screen's views to the fields of a GytTakeOrderActivity and later releases
 * them. The constructor looks up each view by id under the given root view and assigns it to the
 * matching activity field. Five of those views also get a click listener that forwards to the
 * activity's single onClick method. Those five views are also kept in this object's own fields, so
 * that unbind can remove their listeners afterwards. Call the constructor once per activity and
 * unbind at most once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;
import com.my.freight.common.view.tableview.TitleRowEditView;

public class GytTakeOrderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, and that null is the sign that the
   * bindings are already cleared.
   */
  public GytTakeOrderActivity target;

  /**
   * The clickable views are kept here only so unbind can detach their listeners. Without these
   * references the listeners would have to be found again by id.
   */
  public View viewTvTel;

  public View viewTvSure;

  public View viewTvContract;

  public View viewTvLoadtimeTime;

  public View viewTvNavigation;

  /**
   * Each lookup in source fails at once if a required view is missing or has a different type. The
   * quoted description string names the field in that error, so a layout without, for example,
   * R.id.tv_plan_number stops binding at that line.
   */
  public GytTakeOrderActivity_ViewBinding(final GytTakeOrderActivity target, View source) {
    this.target = target;

    View view;
    target.tvPlanNumber = Utils.findRequiredViewAsType(source, R.id.tv_plan_number, "field 'tvPlanNumber'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_plan_distance, "field 'tvDistance'", TextView.class);
    target.tvMyDistance = Utils.findRequiredViewAsType(source, R.id.tv_my_distance, "field 'tvMyDistance'", TextView.class);
    target.tvInfoSend = Utils.findRequiredViewAsType(source, R.id.tv_info_send, "field 'tvInfoSend'", TextView.class);
    target.tvAddrSend = Utils.findRequiredViewAsType(source, R.id.tv_addr_send, "field 'tvAddrSend'", TextView.class);
    target.tvInfoEnd = Utils.findRequiredViewAsType(source, R.id.tv_info_end, "field 'tvInfoEnd'", TextView.class);
    target.tvAddrEnd = Utils.findRequiredViewAsType(source, R.id.tv_addr_end, "field 'tvAddrEnd'", TextView.class);
    target.tvAllWeight = Utils.findRequiredViewAsType(source, R.id.tv_all_weight, "field 'tvAllWeight'", MarqueeText.class);
    target.tvWaitWeight = Utils.findRequiredViewAsType(source, R.id.tv_wait_weight, "field 'tvWaitWeight'", MarqueeText.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvLineName = Utils.findRequiredViewAsType(source, R.id.tv_line_name, "field 'tvLineName'", TextView.class);
    target.tvPriceSend = Utils.findRequiredViewAsType(source, R.id.tv_price_send, "field 'tvPriceSend'", TextView.class);
    // A view that is both a field and a click target is fetched untyped first. It is then cast for
    // the field and kept untyped for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.tv_tel_group, "field 'tvTel' and method 'onClick'");
    target.tvTel = Utils.castView(view, R.id.tv_tel_group, "field 'tvTel'", TextView.class);
    viewTvTel = view;
    // The debouncing listener drops a click that comes while an earlier click is still being
    // handled. All five listeners call the same target.onClick with the clicked view, so that
    // method must tell them apart by v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInfoPrice = Utils.findRequiredViewAsType(source, R.id.tv_info_price, "field 'tvInfoPrice'", TextView.class);
    target.etSendWeight = Utils.findRequiredViewAsType(source, R.id.et_send_weight, "field 'etSendWeight'", MyEditText.class);
    target.mRlInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.rl_insurance_layout, "field 'mRlInsuranceLayout'", RelativeLayout.class);
    target.tvInsurancePrice = Utils.findRequiredViewAsType(source, R.id.tv_insurance_price, "field 'tvInsurancePrice'", TextView.class);
    target.mRlBoxNumTable = Utils.findRequiredViewAsType(source, R.id.rl_boxnum_table, "field 'mRlBoxNumTable'", RelativeLayout.class);
    target.etBoxNumTable = Utils.findRequiredViewAsType(source, R.id.et_boxnum_table, "field 'etBoxNumTable'", MyEditText.class);
    target.tvPlanType = Utils.findRequiredViewAsType(source, R.id.tv_plan_type, "field 'tvPlanType'", TextView.class);
    target.mCbWhoPay = Utils.findRequiredViewAsType(source, R.id.cb_who_pay_type, "field 'mCbWhoPay'", CheckBox.class);
    target.tcvBankSelect = Utils.findRequiredViewAsType(source, R.id.tcv_bank_select, "field 'tcvBankSelect'", SelectionView.class);
    target.tcvCapTureSelect = Utils.findRequiredViewAsType(source, R.id.tcv_capture_select, "field 'tcvCapTureSelect'", SelectionView.class);
    target.llLoadLayout = Utils.findRequiredViewAsType(source, R.id.ll_load_layout, "field 'llLoadLayout'", LinearLayout.class);
    target.etDescTable = Utils.findRequiredViewAsType(source, R.id.et_desc_order, "field 'etDescTable'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cbContract = Utils.findRequiredViewAsType(source, R.id.cb_contract, "field 'cbContract'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_contract, "field 'tvContract' and method 'onClick'");
    target.tvContract = Utils.castView(view, R.id.tv_contract, "field 'tvContract'", TextView.class);
    viewTvContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_price_plan, "field 'tvOrderPrice'", TextView.class);
    target.tcvCarcoodOrder = Utils.findRequiredViewAsType(source, R.id.tcv_carcood_order, "field 'tcvCarcoodOrder'", SelectionView.class);
    target.rvPickNum = Utils.findRequiredViewAsType(source, R.id.rv_pick_num, "field 'rvPickNum'", TitleRowEditView.class);
    view = Utils.findRequiredView(source, R.id.tv_loadtime_time, "field 'tvLoadtimeTime' and method 'onClick'");
    target.tvLoadtimeTime = Utils.castView(view, R.id.tv_loadtime_time, "field 'tvLoadtimeTime'", TextView.class);
    viewTvLoadtimeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvPuckNumber = Utils.findRequiredViewAsType(source, R.id.rv_puck_number, "field 'rvPuckNumber'", TitleRowEditView.class);
    target.tvContractHint = Utils.findRequiredViewAsType(source, R.id.tv_contract_hint, "field 'tvContractHint'", BoldTextView.class);
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
    // The navigation view gets only a click listener and fills no activity field, so
    // viewTvNavigation is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_navigation, "method 'onClick'");
    viewTvNavigation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local variable and the field is cleared before any other work. A
    // second call to unbind then finds null and throws instead of clearing twice.
    GytTakeOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each activity field is set back to null so the activity no longer holds the views after
    // unbinding. Any code that runs on the activity later must expect these fields to be null.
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
    target.mRlInsuranceLayout = null;
    target.tvInsurancePrice = null;
    target.mRlBoxNumTable = null;
    target.etBoxNumTable = null;
    target.tvPlanType = null;
    target.mCbWhoPay = null;
    target.tcvBankSelect = null;
    target.tcvCapTureSelect = null;
    target.llLoadLayout = null;
    target.etDescTable = null;
    target.tvSure = null;
    target.cbContract = null;
    target.tvContract = null;
    target.tvOrderPrice = null;
    target.tcvCarcoodOrder = null;
    target.rvPickNum = null;
    target.tvLoadtimeTime = null;
    target.rvPuckNumber = null;
    target.tvContractHint = null;
    target.rlvImage = null;

    // Listeners are removed through the saved view fields, which only works because the
    // constructor filled all five. Each view reference is cleared after its listener is removed.
    viewTvTel.setOnClickListener(null);
    viewTvTel = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvContract.setOnClickListener(null);
    viewTvContract = null;
    viewTvLoadtimeTime.setOnClickListener(null);
    viewTvLoadtimeTime = null;
    viewTvNavigation.setOnClickListener(null);
    viewTvNavigation = null;
  }
}
