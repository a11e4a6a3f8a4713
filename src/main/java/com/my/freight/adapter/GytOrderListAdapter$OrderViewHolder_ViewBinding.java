/*
 * Connects each field of GytOrderListAdapter.OrderViewHolder to its view inside one inflated order
 * row, and clears those fields again on unbind. The constructor runs every lookup against the
 * source view and unbind reverses them, so the two lists of fields must stay in step with each
 * other and with the holder's @BindView fields.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;

import butterknife.internal.Utils;

/**
 * ButterKnife.bind finds this class by the holder's binary name plus the _ViewBinding suffix, so
 * renaming either the adapter or its nested holder breaks the link.
 */
public class GytOrderListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; it is set to null on unbind so that a second unbind call can be detected.
   */
  public GytOrderListAdapter.OrderViewHolder target;

  /**
   * Expects source to be the row's root view; each lookup searches its subtree by id and casts the
   * result to the stated type.
   */
  public GytOrderListAdapter$OrderViewHolder_ViewBinding(GytOrderListAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception quoting the field description when the id is
    // missing or the view has another type, so the layout must contain every id listed here.
    target.tvPlanNumber = Utils.findRequiredViewAsType(source, R.id.tv_plan_number, "field 'tvPlanNumber'", TextView.class);
    target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    target.tvPathName = Utils.findRequiredViewAsType(source, R.id.tv_path_name, "field 'tvPathName'", TextView.class);
    target.tvStatueName = Utils.findRequiredViewAsType(source, R.id.tv_statue_name, "field 'tvStatueName'", TextView.class);
    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.ivRightHint = Utils.findRequiredViewAsType(source, R.id.iv_right_hint, "field 'ivRightHint'", ImageView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.rlAddressLayout = Utils.findRequiredViewAsType(source, R.id.rl_address_layout, "field 'rlAddressLayout'", RelativeLayout.class);
    // These three fields must be MarqueeText views and the two price fields BoldTextView views at
    // these ids, not plain TextView.
    target.tvMaterialName = Utils.findRequiredViewAsType(source, R.id.tv_material_name, "field 'tvMaterialName'", MarqueeText.class);
    target.tvDispatchOrder = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order, "field 'tvDispatchOrder'", MarqueeText.class);
    target.tvTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_time_status, "field 'tvTimeStatus'", MarqueeText.class);
    target.tvPriceHint1 = Utils.findRequiredViewAsType(source, R.id.tv_price_hint1, "field 'tvPriceHint1'", BoldTextView.class);
    target.tvPricePlan = Utils.findRequiredViewAsType(source, R.id.tv_price_plan, "field 'tvPricePlan'", BoldTextView.class);
    target.tvCloseOrder = Utils.findRequiredViewAsType(source, R.id.tv_close_order, "field 'tvCloseOrder'", TextView.class);
    target.tvAccountingOrder = Utils.findRequiredViewAsType(source, R.id.tv_accounting_order, "field 'tvAccountingOrder'", TextView.class);
    target.tvPickupOrder = Utils.findRequiredViewAsType(source, R.id.tv_pickup_order, "field 'tvPickupOrder'", TextView.class);
    target.tvEditLoad = Utils.findRequiredViewAsType(source, R.id.tv_edit_load, "field 'tvEditLoad'", TextView.class);
    target.llButtonLayout = Utils.findRequiredViewAsType(source, R.id.ll_button_layout, "field 'llButtonLayout'", LinearLayout.class);
    // The QR code field is read from tv_code_home, an id that does not follow the field's name;
    // the adapter's click switch matches the same id.
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_code_home, "field 'tvQrCode'", TextView.class);
  }

  @Override
  public void unbind() {
    GytOrderListAdapter.OrderViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding holds no link to the holder once
    // unbind returns.
    this.target = null;

    target.tvPlanNumber = null;
    target.tvFirstCarCode = null;
    target.tvCarCode = null;
    target.tvPathName = null;
    target.tvStatueName = null;
    target.tvStartCity = null;
    target.tvStartAddress = null;
    target.ivRightHint = null;
    target.tvEndCity = null;
    target.tvEndAddress = null;
    target.rlAddressLayout = null;
    target.tvMaterialName = null;
    target.tvDispatchOrder = null;
    target.tvTimeStatus = null;
    target.tvPriceHint1 = null;
    target.tvPricePlan = null;
    target.tvCloseOrder = null;
    target.tvAccountingOrder = null;
    target.tvPickupOrder = null;
    target.tvEditLoad = null;
    target.llButtonLayout = null;
    target.tvQrCode = null;
  }
}
