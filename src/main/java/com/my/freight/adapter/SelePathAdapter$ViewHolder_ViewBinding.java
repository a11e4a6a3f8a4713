/*
 * Looks up the plan-number and path-name views in a row by id and stores them in a
 * SelePathAdapter$ViewHolder, and clears them on unbind. Both ids must exist in the row, or the
 * lookup throws IllegalStateException.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class SelePathAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SelePathAdapter$ViewHolder target;

  public SelePathAdapter$ViewHolder_ViewBinding(SelePathAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.mTvPlanNumber = Utils.findRequiredViewAsType(source, R.id.tv_plan_number, "field 'mTvPlanNumber'", TextView.class);
    target.mTvPathName = Utils.findRequiredViewAsType(source, R.id.tv_path_name, "field 'mTvPathName'", TextView.class);
  }

  @Override
  public void unbind() {
    SelePathAdapter$ViewHolder target = this.target;
    // Unbind may run only once: the first call nulls the target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPlanNumber = null;
    target.mTvPathName = null;
  }
}
