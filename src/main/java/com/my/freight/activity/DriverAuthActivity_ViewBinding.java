/*
 * Assigns the verification screen's three step checkboxes, tab row and pager from the source view
 * by id; each view is required and cast to its declared type. unbind nulls them again and throws
 * IllegalStateException on a second call. No click listeners are set here, since the activity
 * registers its own in initListener.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.NoScrollViewPager;

public class DriverAuthActivity_ViewBinding implements Unbinder {
  public DriverAuthActivity target;

  public DriverAuthActivity_ViewBinding(DriverAuthActivity target, View source) {
    this.target = target;

    target.cbOne = Utils.findRequiredViewAsType(source, R.id.cb_one, "field 'cbOne'", CheckBox.class);
    target.cbTwo = Utils.findRequiredViewAsType(source, R.id.cb_two, "field 'cbTwo'", CheckBox.class);
    target.cbThree = Utils.findRequiredViewAsType(source, R.id.cb_three, "field 'cbThree'", CheckBox.class);
    target.llTabLayout = Utils.findRequiredViewAsType(source, R.id.ll_tab_layout, "field 'llTabLayout'", LinearLayout.class);
    target.vpCarrydetail = Utils.findRequiredViewAsType(source, R.id.vp_carrydetail, "field 'vpCarrydetail'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DriverAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind hit the check above.
    this.target = null;

    target.cbOne = null;
    target.cbTwo = null;
    target.cbThree = null;
    target.llTabLayout = null;
    target.vpCarrydetail = null;
  }
}
