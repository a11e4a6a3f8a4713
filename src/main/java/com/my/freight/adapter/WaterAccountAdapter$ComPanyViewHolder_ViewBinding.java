/*
 * Binds the views of one ComPanyViewHolder. The constructor finds each child view of the inflated
 * row by its resource id, casts it and stores it in the holder's public field, and unbind() later
 * sets every one of those fields back to null so the holder no longer points at the views.
 * ButterKnife.bind(this, view) in the holder's constructor reaches this class, so the fields are
 * filled only after that call, and unbind may run just once.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;

import butterknife.internal.Utils;

public class WaterAccountAdapter$ComPanyViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can reach the holder later; null here marks the bindings as already cleared.
   */
  public WaterAccountAdapter.ComPanyViewHolder holder;

  public WaterAccountAdapter$ComPanyViewHolder_ViewBinding(WaterAccountAdapter.ComPanyViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws if source has no view with that id or the view is not of the given class,
    // and the quoted field name is put into that error message.
    holder.tvDepartmentName = Utils.findRequiredViewAsType(source, R.id.tv_department_name, "field 'tvDepartmentName'", BoldTextView.class);
    holder.tvRoleName = Utils.findRequiredViewAsType(source, R.id.tv_role_name, "field 'tvRoleName'", TextView.class);
    holder.viewDingweidian = Utils.findRequiredViewAsType(source, R.id.view_dingweidian, "field 'viewDingweidian'", TextView.class);
    holder.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    holder.tvPeopleTel = Utils.findRequiredViewAsType(source, R.id.tv_people_tel, "field 'tvPeopleTel'", TextView.class);
    holder.tvJobCode = Utils.findRequiredViewAsType(source, R.id.tv_job_code, "field 'tvJobCode'", TextView.class);
    holder.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    holder.tvJobCode2 = Utils.findRequiredViewAsType(source, R.id.tv_job_code2, "field 'tvJobCode2'", TextView.class);
    holder.tvLoginName2 = Utils.findRequiredViewAsType(source, R.id.tv_login_name2, "field 'tvLoginName2'", TextView.class);
    holder.tvCreatPeopleTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_people_time, "field 'tvCreatPeopleTime'", TextView.class);
    holder.tvEditPlan = Utils.findRequiredViewAsType(source, R.id.tv_edit_plan, "field 'tvEditPlan'", TextView.class);
    holder.tvClosePlan = Utils.findRequiredViewAsType(source, R.id.tv_close_plan, "field 'tvClosePlan'", TextView.class);
    holder.llButtonPlan = Utils.findRequiredViewAsType(source, R.id.ll_button_plan, "field 'llButtonPlan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WaterAccountAdapter.ComPanyViewHolder holder = this.holder;
    // A second unbind() call fails here instead of repeating the clearing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so that any later call takes the failure branch above.
    this.holder = null;

    holder.tvDepartmentName = null;
    holder.tvRoleName = null;
    holder.viewDingweidian = null;
    holder.tvUserName = null;
    holder.tvPeopleTel = null;
    holder.tvJobCode = null;
    holder.tvLoginName = null;
    holder.tvJobCode2 = null;
    holder.tvLoginName2 = null;
    holder.tvCreatPeopleTime = null;
    holder.tvEditPlan = null;
    holder.tvClosePlan = null;
    holder.llButtonPlan = null;
  }
}
