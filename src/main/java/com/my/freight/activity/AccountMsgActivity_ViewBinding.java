/*
 * Wires AccountMsgActivity to its layout. The constructor assigns six views found by id to the
 * activity's fields and gives the bank list and cash views debounced click listeners. Both
 * listeners call the activity's single onClick, which switches on the view id. unbind runs once,
 * nulling every field it set and detaching both listeners.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountMsgActivity_ViewBinding implements Unbinder {
  public AccountMsgActivity target;

  /**
   * The two click views are kept so unbind can clear the listeners set on them.
   */
  public View bankListView;

  public View cashView;

  public AccountMsgActivity_ViewBinding(final AccountMsgActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when its id is absent from source or the view has an
    // incompatible type.
    target.mTvSelectFromTime = Utils.findRequiredViewAsType(source, R.id.tv_selectfrom_time, "field 'mTvSelectFromTime'", TextView.class);
    target.mTvSelectToTime = Utils.findRequiredViewAsType(source, R.id.tv_selectto_time, "field 'mTvSelectToTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.tvAccountNum = Utils.findRequiredViewAsType(source, R.id.tv_account_num, "field 'tvAccountNum'", TextView.class);
    target.tvExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_exchange_num, "field 'tvExchangeNum'", TextView.class);
    // The same local view variable is reused for each click target before being stored in its own
    // field.
    view = Utils.findRequiredView(source, R.id.tv_bank_list, "method 'onClick'");
    bankListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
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
    AccountMsgActivity target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectFromTime = null;
    target.mTvSelectToTime = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.tvAccountNum = null;
    target.tvExchangeNum = null;

    bankListView.setOnClickListener(null);
    bankListView = null;
    cashView.setOnClickListener(null);
    cashView = null;
  }
}
