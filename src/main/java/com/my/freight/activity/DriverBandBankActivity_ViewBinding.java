/*
 * Finds the required frame container by id and assigns it to the activity. unbind clears it once
 * and throws IllegalStateException on a second call.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;

public class DriverBandBankActivity_ViewBinding implements Unbinder {
  public DriverBandBankActivity target;

  public DriverBandBankActivity_ViewBinding(DriverBandBankActivity target, View source) {
    this.target = target;

    target.flFramelayout = Utils.findRequiredViewAsType(source, R.id.fl_framelayout, "field 'flFramelayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    DriverBandBankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFramelayout = null;
  }
}
