/*
 * Wires GoodsSourceActivity's three view fields to views looked up by id under a given root and
 * clears them again on unbind. ButterKnife's findRequiredViewAsType fails if an id is missing or
 * has the wrong type.
 */
package com.my.freight.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.SwitchSearchLayout;

import butterknife.internal.Utils;

public class GoodsSourceActivity_ViewBinding implements Unbinder {
  public GoodsSourceActivity target;

  public GoodsSourceActivity_ViewBinding(GoodsSourceActivity target, View source) {
    this.target = target;

    target.searchEditext = Utils.findRequiredViewAsType(source,
        R.id.et_search, "field 'searchEditext'", SwitchSearchLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source,
        R.id.srf, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GoodsSourceActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is dropped before the fields are nulled, so the binding holds no reference to the
    // activity once unbind has run.
    this.target = null;

    target.searchEditext = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
