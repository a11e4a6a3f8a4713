/*
 * Butter Knife binder that copies the views with ids rlv_car, srl and ll_detail from the source
 * view into CarManageActivity's public fields, and sets them back to null on unbind.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;

public class CarManageActivity_ViewBinding implements Unbinder {
  public CarManageActivity target;

  public CarManageActivity_ViewBinding(CarManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent, so the layout must contain all three
    // views with these types.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_car, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.llDetail = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CarManageActivity target = this.target;
    // target is cleared on the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.llDetail = null;
  }
}
