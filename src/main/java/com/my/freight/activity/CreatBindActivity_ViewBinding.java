/*
 * Binds CreatBindActivity's two selection views and its confirm button by id, and routes the
 * button's clicks, debounced, to the activity's onClick. unbind clears those three fields and the
 * listener, and throws if called a second time.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CreatBindActivity_ViewBinding implements Unbinder {
  public CreatBindActivity target;

  public View sureView;

  public CreatBindActivity_ViewBinding(final CreatBindActivity target, View source) {
    this.target = target;

    View view;
    target.tcvSelectCar = Utils.findRequiredViewAsType(source, R.id.tcv_select_car, "field 'tcvSelectCar'", SelectionEditViewLocal.class);
    target.tcvSelectGroup = Utils.findRequiredViewAsType(source, R.id.tcv_select_group, "field 'tcvSelectGroup'", SelectionEditViewLocal.class);
    // One lookup serves both the tvSure field and the click wiring; castView throws if that view
    // is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreatBindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvSelectCar = null;
    target.tcvSelectGroup = null;
    target.tvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
