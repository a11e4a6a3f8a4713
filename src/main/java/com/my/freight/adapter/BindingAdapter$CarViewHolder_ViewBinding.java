/*
 * Looks up the nine views of a BindingAdapter.CarViewHolder by id and stores them in its fields,
 * and unbind clears them again. Each lookup goes through findRequiredViewAsType, which throws if
 * the layout lacks the id or the view has another type, so layout and field types must agree.
 * unbind may run only once per binding object.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class BindingAdapter$CarViewHolder_ViewBinding implements Unbinder {
  public BindingAdapter.CarViewHolder target;

  public BindingAdapter$CarViewHolder_ViewBinding(BindingAdapter.CarViewHolder target,
      View source) {
    this.target = target;

    target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    target.tvCreditCode = Utils.findRequiredViewAsType(source, R.id.tv_credit_code, "field 'tvCreditCode'", TextView.class);
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
    // viewDingweidian is bound as a TextView, so the layout must declare a TextView under that id
    // or binding throws.
    target.viewDingweidian = Utils.findRequiredViewAsType(source, R.id.view_dingweidian, "field 'viewDingweidian'", TextView.class);
    target.tvCreatTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_time, "field 'tvCreatTime'", TextView.class);
    target.tvEditPlan = Utils.findRequiredViewAsType(source, R.id.tv_edit_plan, "field 'tvEditPlan'", TextView.class);
    target.tvUnbindPlan = Utils.findRequiredViewAsType(source, R.id.tv_unbind_plan, "field 'tvUnbindPlan'", TextView.class);
    target.llButtonPlan = Utils.findRequiredViewAsType(source, R.id.ll_button_plan, "field 'llButtonPlan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BindingAdapter.CarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.tvFirstCarCode = null;
    target.tvCarCode = null;
    target.tvCreditCode = null;
    target.tvCheckStatus = null;
    target.viewDingweidian = null;
    target.tvCreatTime = null;
    target.tvEditPlan = null;
    target.tvUnbindPlan = null;
    target.llButtonPlan = null;
  }
}
