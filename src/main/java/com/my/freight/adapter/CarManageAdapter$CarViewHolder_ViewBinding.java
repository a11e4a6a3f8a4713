/*
 * Looks up the nine views of a CarManageAdapter.CarViewHolder by id and stores them in its fields,
 * and unbind clears them again. findRequiredViewAsType throws if the item layout lacks one of
 * these ids or holds a view of another type, so layout and fields must agree. A second unbind on
 * the same binding object throws.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class CarManageAdapter$CarViewHolder_ViewBinding implements Unbinder {
  public CarManageAdapter.CarViewHolder target;

  public CarManageAdapter$CarViewHolder_ViewBinding(CarManageAdapter.CarViewHolder target,
      View source) {
    this.target = target;

    target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    // The lookup is by R.id.ll_carcood_layout, while the quoted field name only appears in the
    // error message when that id is missing.
    target.llCarcoodLayout = Utils.findRequiredViewAsType(source, R.id.ll_carcood_layout, "field 'llCarcoodLayout'", LinearLayout.class);
    target.tvBelongName = Utils.findRequiredViewAsType(source, R.id.tv_belong_name, "field 'tvBelongName'", TextView.class);
    target.tvBelongType = Utils.findRequiredViewAsType(source, R.id.tv_belong_type, "field 'tvBelongType'", TextView.class);
    target.tvCarTime = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'tvCarTime'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.tvEditPlan = Utils.findRequiredViewAsType(source, R.id.tv_edit_plan, "field 'tvEditPlan'", TextView.class);
    target.llButtonPlan = Utils.findRequiredViewAsType(source, R.id.ll_button_plan, "field 'llButtonPlan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CarManageAdapter.CarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes any repeated unbind fail at the check above.
    this.target = null;

    target.tvFirstCarCode = null;
    target.tvCarCode = null;
    target.llCarcoodLayout = null;
    target.tvBelongName = null;
    target.tvBelongType = null;
    target.tvCarTime = null;
    target.tvDel = null;
    target.tvEditPlan = null;
    target.llButtonPlan = null;
  }
}
