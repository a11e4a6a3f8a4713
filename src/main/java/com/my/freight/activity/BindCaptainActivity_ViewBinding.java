/*
 * Binds the captain screen's name row, phone row, plate selector and confirm view into fields of
 * the activity, and sends clicks on the confirm view to its onClick. The lookup fails if a view is
 * missing or has the wrong type. unbind nulls the four fields and removes the listener, and a
 * second call throws.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;
import com.my.freight.common.view.tableview.TitleRowEditText;

public class BindCaptainActivity_ViewBinding implements Unbinder {
  public BindCaptainActivity target;

  public View view1;

  public BindCaptainActivity_ViewBinding(final BindCaptainActivity target, View source) {
    this.target = target;

    target.mTvNameCaptain = Utils.findRequiredViewAsType(source, R.id.tv_name_captain, "field 'mTvNameCaptain'", TitleRowEditText.class);
    target.mTvTelCaptain = Utils.findRequiredViewAsType(source, R.id.tv_tel_captain, "field 'mTvTelCaptain'", TitleRowEditText.class);
    target.tcvCapCodeCaptain = Utils.findRequiredViewAsType(source, R.id.tcv_carcode_captain, "field 'tcvCapCodeCaptain'", SelectionEditViewLocal.class);
    // The confirm view is both a field and the click source, so it is looked up untyped and then
    // cast.
    view1 = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view1, R.id.tv_sure, "field 'tvSure'", TextView.class);
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BindCaptainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNameCaptain = null;
    target.mTvTelCaptain = null;
    target.tcvCapCodeCaptain = null;
    target.tvSure = null;

    // Removing the listener drops the anonymous class that still refers to the activity.
    view1.setOnClickListener(null);
    view1 = null;
  }
}
