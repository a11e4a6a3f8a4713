package com.my.freight.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;

import d.c.b_2;
import d.c.c_2;

/**
 * Connects CashZjActivity's fields and click handling to the layout. unbind releases them.
 */
public class CashZjActivity_ViewBinding implements Unbinder {
  private CashZjActivity target;

  private View cashBankView;

  private View tvCashAllView;

  private View btnCashView;

  /**
   * All three clickable views forward to the single onViewClicked, which dispatches on the view
   * id. The views are kept so that unbind can remove their listeners.
   */
  public CashZjActivity_ViewBinding(final CashZjActivity target, View source) {
    this.target = target;

    View view;
    view = c_2.a(source, R.id.cash_bank, "field 'cashBank' and method 'onViewClicked'");
    target.cashBank = c_2.a(view, R.id.cash_bank, "field 'cashBank'", TextView.class);
    cashBankView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    target.etCashPrice = c_2.b(source, R.id.et_cash_price, "field 'etCashPrice'", EditText.class);
    target.tvCashExchange = c_2.b(source, R.id.tv_cash_exchange, "field 'tvCashExchange'", BoldTextView.class);
    view = c_2.a(source, R.id.tv_cash_all, "field 'tvCashAll' and method 'onViewClicked'");
    target.tvCashAll = c_2.a(view, R.id.tv_cash_all, "field 'tvCashAll'", TextView.class);
    tvCashAllView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.a(source, R.id.btn_cash, "field 'btnCash' and method 'onViewClicked'");
    target.btnCash = c_2.a(view, R.id.btn_cash, "field 'btnCash'", Button.class);
    btnCashView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CashZjActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.cashBank = null;
    target.etCashPrice = null;
    target.tvCashExchange = null;
    target.tvCashAll = null;
    target.btnCash = null;

    // Removing the listeners drops their references to the activity.
    cashBankView.setOnClickListener(null);
    cashBankView = null;
    tvCashAllView.setOnClickListener(null);
    tvCashAllView = null;
    btnCashView.setOnClickListener(null);
    btnCashView = null;
  }
}
