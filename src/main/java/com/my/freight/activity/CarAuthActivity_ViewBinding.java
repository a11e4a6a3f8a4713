/*
 * Butter Knife binder that copies the views with ids cb_one, cb_two, ll_tab_layout and
 * vp_carrydetail from the source view into CarAuthActivity's public fields, and sets them back to
 * null on unbind.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.NoScrollViewPager;

public class CarAuthActivity_ViewBinding implements Unbinder {
  public CarAuthActivity target;

  public CarAuthActivity_ViewBinding(CarAuthActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent, so the layout must contain all four
    // views with these types.
    target.cbOne = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'cbOne'", CheckBox.class);
    target.cbTwo = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'cbTwo'", CheckBox.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTabLayout'", LinearLayout.class);
    target.vpCarrydetail = Utils.findRequiredViewAsType(source, R.id.vp_carrydetail, "field 'vpCarrydetail'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    CarAuthActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbOne = null;
    target.cbTwo = null;
    target.llTabLayout = null;
    target.vpCarrydetail = null;
  }
}
