/*
 * Connects CashZjActivity's views from a root view and sends clicks on the card label, the "all"
 * label and the submit button to onViewClicked. unbind then clears those fields and listeners, and
 * it can run only once per binding.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CashZjActivity_ViewBinding implements Unbinder {
  private CashZjActivity target;

  private View cashBankView;

  private View tvCashAllView;

  private View btnCashView;

  /**
   * Each findRequiredView call fails with the given description if the layout lacks that id; the
   * view is kept so unbind can detach its listener.
   */
  public CashZjActivity_ViewBinding(final CashZjActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cash_bank, "field 'cashBank' and method 'onViewClicked'");
    target.cashBank = Utils.castView(view, R.id.cash_bank, "field 'cashBank'", TextView.class);
    cashBankView = view;
    // ButterKnife's debouncing listener ignores a click that comes right after another, so a fast
    // double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These two views have no click handler, so they are looked up and cast in one step.
    target.etCashPrice = Utils.findRequiredViewAsType(source, R.id.et_cash_price, "field 'etCashPrice'", EditText.class);
    target.tvCashExchange = Utils.findRequiredViewAsType(source, R.id.tv_cash_exchange, "field 'tvCashExchange'", BoldTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cash_all, "field 'tvCashAll' and method 'onViewClicked'");
    target.tvCashAll = Utils.castView(view, R.id.tv_cash_all, "field 'tvCashAll'", TextView.class);
    tvCashAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cash, "field 'btnCash' and method 'onViewClicked'");
    target.btnCash = Utils.castView(view, R.id.btn_cash, "field 'btnCash'", Button.class);
    btnCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CashZjActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cashBank = null;
    target.etCashPrice = null;
    target.tvCashExchange = null;
    target.tvCashAll = null;
    target.btnCash = null;

    // Removing the listeners stops them from holding the activity through the views after unbind.
    cashBankView.setOnClickListener(null);
    cashBankView = null;
    tvCashAllView.setOnClickListener(null);
    tvCashAllView = null;
    btnCashView.setOnClickListener(null);
    btnCashView = null;
  }
}
