/*
 * Finds the required driver list and refresh layout by id and assigns them to the activity's
 * fields. unbind clears both fields and target, so a second unbind throws IllegalStateException.
 */
package com.my.freight.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;

public class DriverManageActivity_ViewBinding implements Unbinder {
  public DriverManageActivity target;

  public DriverManageActivity_ViewBinding(DriverManageActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_car, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DriverManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind fail the check
    // above.
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
