/*
 * Binds MainActivity's frame layout and bottom radio group from the inflated view on construction,
 * failing if either required view is missing or of the wrong type. unbind nulls those fields and
 * the target, and a second unbind throws IllegalStateException.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;

public class MainActivity_ViewBinding implements Unbinder {

  public MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'frameLayout'", FrameLayout.class);
    target.bottomBarGg = Utils.findRequiredViewAsType(source, R.id.rg_bottom_bar, "field 'bottomBarGg'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
    target.bottomBarGg = null;
  }
}
