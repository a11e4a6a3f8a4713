/*
 * Wires AccountActivity to its layout. The constructor looks up five views by id, assigns them to
 * the activity's fields, and attaches a debounced click listener to the cash view that calls the
 * activity's onClick. unbind reverses this once, nulling the fields and detaching the listener.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountActivity_ViewBinding implements Unbinder {
  public AccountActivity target;

  /**
   * Kept so unbind can remove the listener it set.
   */
  public View cashView;

  public AccountActivity_ViewBinding(final AccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_exchange_num, "field 'mExchangeNum'", TextView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_cash, "method 'onClick'");
    cashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mExchangeNum = null;
    target.ivFilter = null;

    cashView.setOnClickListener(null);
    cashView = null;
  }
}
