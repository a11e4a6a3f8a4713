/*
 * Fills the fragment's list and refresh-layout fields from the inflated view by ID, checking each
 * against its expected type. unbind nulls both fields and the stored target.
 */
package com.my.freight.fragment.driver;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;

import butterknife.internal.Utils;

public class BandBankFragment_ViewBinding implements Unbinder {
  public BandBankFragment target;

  public BandBankFragment_ViewBinding(BandBankFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_bank_card, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BandBankFragment target = this.target;
    // Because target is nulled next, a second unbind call throws here instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
