/*
 * Butter Knife binding for ChargeAccountActivity2: the constructor looks up its tab layout and
 * pager by id and fails when either is absent.
 */
package com.my.freight.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.common.view.NoScrollViewPager;

public class ChargeAccountActivity2_ViewBinding implements Unbinder {
  public ChargeAccountActivity2 target;

  public ChargeAccountActivity2_ViewBinding(ChargeAccountActivity2 target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpCarrydetail = Utils.findRequiredViewAsType(source, R.id.vp_carrydetail, "field 'vpCarrydetail'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    ChargeAccountActivity2 target = this.target;
    // A second unbind throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpCarrydetail = null;
  }
}
