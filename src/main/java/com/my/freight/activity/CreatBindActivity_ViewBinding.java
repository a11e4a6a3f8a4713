package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;

import d.c.b_2;
import d.c.c_2;

public class CreatBindActivity_ViewBinding implements Unbinder {
  public CreatBindActivity target;

  public View sureView;

  public CreatBindActivity_ViewBinding(final CreatBindActivity target, View source) {
    this.target = target;

    View view;
    target.tcvSelectCar = c_2.b(source, R.id.tcv_select_car, "field 'tcvSelectCar'", SelectionEditViewLocal.class);
    target.tcvSelectGroup = c_2.b(source, R.id.tcv_select_group, "field 'tcvSelectGroup'", SelectionEditViewLocal.class);
    // tv_sure is both a bound field and the click target, so it is found once and then cast to
    // TextView for tvSure.
    view = c_2.a(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = c_2.a(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreatBindActivity target = this.target;
    // Unbinding is allowed once. A second call throws IllegalStateException because target was
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvSelectCar = null;
    target.tcvSelectGroup = null;
    target.tvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
