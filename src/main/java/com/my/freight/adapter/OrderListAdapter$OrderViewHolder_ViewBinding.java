/*
 * Finds the order row's child views by id in the inflated row and stores each one in the matching
 * public field of an OrderListAdapter.OrderViewHolder, then clears them again on unbind. The
 * constructor does every lookup at once, so the row layout must contain all of the ids. Unbind
 * nulls the held target first and then every field it set. The target is the only state, and it
 * doubles as the marker that the bindings are still live.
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

public class OrderListAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means this binding has already been
   * cleared.
   */
  public OrderListAdapter.OrderViewHolder target;

  /**
   * source is the row root passed by the holder; lookups search its whole view tree, not only its
   * direct children.
   */
  public OrderListAdapter$OrderViewHolder_ViewBinding(OrderListAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException if the id is missing or
    // the view is not of the given class, naming the field from the quoted description.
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
    // The field tvQrCode is bound to id tv_code_home, so the field and id names differ; the
    // adapter's onClick matches clicks on this view through tv_code_home.
    target.tvQrCode = Utils.findRequiredViewAsType(source, R.id.tv_code_home, "field 'tvQrCode'", TextView.class);
    target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tvPriceUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.OrderViewHolder target = this.target;
    // A second unbind call reaches this throw, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above instead
    // of clearing the fields again.
    this.target = null;

    // Nulling the fields releases the row's views from the holder; using the holder's views after
    // this throws NullPointerException.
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
    target.tvPriceUnit = null;
  }
}
