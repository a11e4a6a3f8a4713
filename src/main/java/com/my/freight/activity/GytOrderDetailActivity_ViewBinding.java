/*
 * Connects GytOrderDetailActivity's view fields to its layout and later releases them through
 * ButterKnife's Unbinder interface. The constructor finds each view in source by id, checks it
 * against the field's declared type and stores it on the activity. unbind clears the same fields
 * and drops the activity reference. Each instance is meant to be bound once at construction and
 * unbound a single time afterwards.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.ScrollRecycleView;
import com.my.freight.view.MyLinearLayout;

public class GytOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the activity; unbind sets it to null, which also marks the binding as
   * used up.
   */
  public GytOrderDetailActivity target;

  public GytOrderDetailActivity_ViewBinding(GytOrderDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from source or the view has a different
    // class, and the quoted text names the field in that error. Every id here must therefore exist
    // in the layout from the activity's getLayoutId with a matching view class.
    target.mLlOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'mLlOrderDetail'", MyLinearLayout.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.ivRightHint = Utils.findRequiredViewAsType(source, R.id.iv_right_hint, "field 'ivRightHint'", ImageView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_time_status, "field 'tvTimeStatus'", MarqueeText.class);
    target.tvDispatchOrder = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order, "field 'tvDispatchOrder'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.rvBoxNumLayout = Utils.findRequiredViewAsType(source, R.id.rl_boxnum_layout, "field 'rvBoxNumLayout'", RelativeLayout.class);
    target.tvBoxNumTable = Utils.findRequiredViewAsType(source, R.id.tv_boxnum_table, "field 'tvBoxNumTable'", TextView.class);
    target.rvPaymentWayLayout = Utils.findRequiredViewAsType(source, R.id.rl_paymentway_layout, "field 'rvPaymentWayLayout'", RelativeLayout.class);
    target.tvPaymentWayTable = Utils.findRequiredViewAsType(source, R.id.tv_paymentway_table, "field 'tvPaymentWayTable'", TextView.class);
    target.tvDescTable = Utils.findRequiredViewAsType(source, R.id.tv_desc_table, "field 'tvDescTable'", TextView.class);

    target.mRvGoodsMsg = Utils.findRequiredViewAsType(source, R.id.rv_goods_msg, "field 'mRvGoodsMsg'", RecyclerView.class);
    // mRecyclerView and recyclerViewChargenode are looked up as ScrollRecycleView, so those layout
    // entries must be that class.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_timenode, "field 'mRecyclerView'", ScrollRecycleView.class);
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
    target.rlvImage2 = Utils.findRequiredViewAsType(source, R.id.rlv_charge, "field 'rlvImage2'", RecyclerView.class);
    target.recyclerViewChargenode = Utils.findRequiredViewAsType(source, R.id.recyclerView_chargenode, "field 'recyclerViewChargenode'", ScrollRecycleView.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the field be cleared before the views are released. A second call
    // finds it null and throws IllegalStateException instead of running again.
    GytOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is reset here, so after unbind the activity's view
    // fields are all null.
    target.mLlOrderDetail = null;
    target.tvOrderNum = null;
    target.tvFirstCarCode = null;
    target.tvCarCode = null;
    target.tvStartCity = null;
    target.tvStartAddress = null;
    target.ivRightHint = null;
    target.tvEndCity = null;
    target.tvEndAddress = null;
    target.tvTimeStatus = null;
    target.tvDispatchOrder = null;
    target.tvOrderType = null;
    target.tvGroupName = null;
    target.tvGoodsName = null;
    target.rvBoxNumLayout = null;
    target.tvBoxNumTable = null;
    target.rvPaymentWayLayout = null;
    target.tvPaymentWayTable = null;
    target.tvDescTable = null;

    target.mRvGoodsMsg = null;
    target.mRecyclerView = null;
    target.rlvImage = null;
    target.rlvImage2 = null;
    target.recyclerViewChargenode = null;
  }
}
