/*
 * Fills the four bound view fields of CaptainListActivity by id from a source view, and clears
 * them again on unbind. findRequiredViewAsType throws when a view is missing or has the wrong
 * type.
 */
package com.my.freight.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.SearchLayout;

import butterknife.internal.Utils;

public class CaptainListActivity_ViewBinding implements Unbinder {
  public CaptainListActivity target;

  public CaptainListActivity_ViewBinding(CaptainListActivity target, View source) {
    this.target = target;

    target.searchEditext = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'searchEditext'", SearchLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_car, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CaptainListActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditext = null;
    target.tabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
