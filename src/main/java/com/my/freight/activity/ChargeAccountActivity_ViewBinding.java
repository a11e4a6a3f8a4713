/*
 * Connects ChargeAccountActivity's view fields to the views of an inflated layout, and routes taps
 * on the confirm button to the activity's onClick. The constructor looks up each view by resource
 * id under source and stores it on the target. unbind later sets those same fields to null and
 * removes the click listener. unbind must follow construction and can succeed only once, because
 * the second call finds target already cleared and throws.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.view.ExpenseAccountView;
import com.my.freight.view.ExpenseAccountView2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChargeAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. The constructor sets it and unbind sets it to null, so null
   * means the bindings are already cleared.
   */
  public ChargeAccountActivity target;

  /**
   * Holds the confirm view apart from target.tvSure so that unbind can still detach its listener
   * after the target fields are cleared.
   */
  public View sureView;

  /**
   * Every lookup here is required: a missing id or a view of the wrong class throws
   * IllegalStateException. That stops the constructor part way, and the fields bound before the
   * failure stay set.
   */
  public ChargeAccountActivity_ViewBinding(final ChargeAccountActivity target, View source) {
    this.target = target;

    View view;
    // The quoted description is used only in the exception message, so a failure names the field
    // that could not be bound.
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.ivRightHint = Utils.findRequiredViewAsType(source, R.id.iv_right_hint, "field 'ivRightHint'", ImageView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    // The class check applies here too: the layout must place a MarqueeText at this id, not a
    // plain TextView.
    target.tvTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_time_status, "field 'tvTimeStatus'", MarqueeText.class);
    target.tvDispatchOrder = Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order, "field 'tvDispatchOrder'", TextView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.svChargeLayout = Utils.findRequiredViewAsType(source, R.id.sv_charge_layout, "field 'svChargeLayout'", ScrollView.class);
    // The view is found once as a plain View and then cast, so the field and the click listener
    // share the same instance.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    // The debouncing listener drops quick repeated taps, so one burst of taps reaches onClick only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // Passes on the tapped view so that onClick can tell by its id which view was pressed.
        target.onClick(clickView);
      }
    });
    // eavView1 to eavView7 are bound as ExpenseAccountView2 and eavView8 and eavView9 as
    // ExpenseAccountView. Each view class in the layout must match, or the cast check throws.
    target.eavView1 = Utils.findRequiredViewAsType(source, R.id.eav_view_1, "field 'eavView1'", ExpenseAccountView2.class);
    target.eavView2 = Utils.findRequiredViewAsType(source, R.id.eav_view_2, "field 'eavView2'", ExpenseAccountView2.class);
    target.eavView3 = Utils.findRequiredViewAsType(source, R.id.eav_view_3, "field 'eavView3'", ExpenseAccountView2.class);
    target.eavView4 = Utils.findRequiredViewAsType(source, R.id.eav_view_4, "field 'eavView4'", ExpenseAccountView2.class);
    target.eavView5 = Utils.findRequiredViewAsType(source, R.id.eav_view_5, "field 'eavView5'", ExpenseAccountView2.class);
    target.eavView6 = Utils.findRequiredViewAsType(source, R.id.eav_view_6, "field 'eavView6'", ExpenseAccountView2.class);
    target.eavView7 = Utils.findRequiredViewAsType(source, R.id.eav_view_7, "field 'eavView7'", ExpenseAccountView2.class);
    target.eavView8 = Utils.findRequiredViewAsType(source, R.id.eav_view_8, "field 'eavView8'", ExpenseAccountView.class);
    target.eavView9 = Utils.findRequiredViewAsType(source, R.id.eav_view_9, "field 'eavView9'", ExpenseAccountView.class);
    target.rvStartLng = Utils.findRequiredViewAsType(source, R.id.rv_start_lng, "field 'rvStartLng'", TitleRowEditView.class);
    target.rvEndLng = Utils.findRequiredViewAsType(source, R.id.rv_end_lng, "field 'rvEndLng'", TitleRowEditView.class);
    target.rvAddLng = Utils.findRequiredViewAsType(source, R.id.rv_add_lng, "field 'rvAddLng'", TitleRowEditView.class);
    target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'mTvAllPrice'", TextView.class);
    target.mDescNumber = Utils.findRequiredViewAsType(source, R.id.rv_desc_number, "field 'mDescNumber'", TitleRowEditView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first, so the fields can still be cleared after this.target is set
    // to null.
    ChargeAccountActivity target = this.target;
    // A second unbind call lands here because this.target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from holding views after its layout is gone.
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
    target.tvGoodsName = null;
    target.svChargeLayout = null;
    target.tvSure = null;
    target.eavView1 = null;
    target.eavView2 = null;
    target.eavView3 = null;
    target.eavView4 = null;
    target.eavView5 = null;
    target.eavView6 = null;
    target.eavView7 = null;
    target.eavView8 = null;
    target.eavView9 = null;
    target.rvStartLng = null;
    target.rvEndLng = null;
    target.rvAddLng = null;
    target.mTvAllPrice = null;
    target.mDescNumber = null;

    // The listener comes off last, through sureView, because target.tvSure is already null by this
    // point.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
