/*
 * Connects a CostActivity to its layout. The constructor looks up eight views by id, stores them
 * in the activity's fields and wires the tv_charge view to the activity's onClick. unbind reverses
 * this by nulling those fields and removing the click listener. It may run only once per binding.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.tableview.SelectionView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CostActivity_ViewBinding implements Unbinder {
  public CostActivity target;

  public View chargeView;

  public CostActivity_ViewBinding(final CostActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has a different type; the
    // quoted field name appears in the message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mExchangeNum = Utils.findRequiredViewAsType(source, R.id.tv_exchange_num, "field 'mExchangeNum'", TextView.class);
    target.mWaitNum2 = Utils.findRequiredViewAsType(source, R.id.tv_wait_num2, "field 'mWaitNum2'", TextView.class);
    target.mSureNum3 = Utils.findRequiredViewAsType(source, R.id.tv_sure_num3, "field 'mSureNum3'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_cost_swich, "field 'mCheckBox'", CheckBox.class);
    target.tcvSelectGroup = Utils.findRequiredViewAsType(source, R.id.tcv_select_group, "field 'tcvSelectGroup'", SelectionView.class);
    // chargeView is kept so that unbind can detach the listener. DebouncingOnClickListener drops
    // taps that arrive right after one it has just handled.
    view = Utils.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
    chargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CostActivity target = this.target;
    // A second call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mExchangeNum = null;
    target.mWaitNum2 = null;
    target.mSureNum3 = null;
    target.mCheckBox = null;
    target.tcvSelectGroup = null;

    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
