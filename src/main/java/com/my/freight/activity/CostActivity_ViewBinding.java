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

import d.c.b_2;
import d.c.c_2;

public class CostActivity_ViewBinding implements Unbinder {
  public CostActivity target;

  public View chargeView;

  public CostActivity_ViewBinding(final CostActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = c_2.b(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = c_2.b(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = c_2.b(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mExchangeNum = c_2.b(source, R.id.tv_exchange_num, "field 'mExchangeNum'", TextView.class);
    target.mWaitNum2 = c_2.b(source, R.id.tv_wait_num2, "field 'mWaitNum2'", TextView.class);
    target.mSureNum3 = c_2.b(source, R.id.tv_sure_num3, "field 'mSureNum3'", TextView.class);
    target.mCheckBox = c_2.b(source, R.id.cb_cost_swich, "field 'mCheckBox'", CheckBox.class);
    target.tcvSelectGroup = c_2.b(source, R.id.tcv_select_group, "field 'tcvSelectGroup'", SelectionView.class);
    // The tv_charge view is kept so unbind can remove its click listener.
    view = c_2.a(source, R.id.tv_charge, "method 'onClick'");
    chargeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CostActivity target = this.target;
    // Unbinding is allowed once. A second call finds target cleared and throws
    // IllegalStateException.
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

    // Clearing the listener drops its reference to the activity held through target.
    chargeView.setOnClickListener(null);
    chargeView = null;
  }
}
