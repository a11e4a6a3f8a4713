/*
 * Binds the scan-to-refuel screen's views into the fields of a ScanToAddOilActivity and wires its
 * pay button, then undoes all of it in unbind. The constructor looks up each id in the inflated
 * source view through ButterKnife's Utils, which throws if an id is missing or the view has the
 * wrong type. So every id listed here must exist in the layout passed as source. unbind clears the
 * target first, then nulls every field, then detaches the only click listener. The instance can be
 * unbound once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;

public class ScanToAddOilActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, the bindings count as cleared and a second unbind
   * throws.
   */
  public ScanToAddOilActivity target;

  /**
   * Keeps the pay button for unbind, because target.payNow is nulled before the listener is
   * removed.
   */
  public View viewPayNow;

  public ScanToAddOilActivity_ViewBinding(final ScanToAddOilActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopName, "field 'shopName'", BoldTextView.class);
    target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shopAddress, "field 'shopAddress'", TextView.class);
    target.selectCars = Utils.findRequiredViewAsType(source, R.id.tcv_carcood_order, "field 'selectCars'", SelectionView.class);
    target.selectGood = Utils.findRequiredViewAsType(source, R.id.selectGood, "field 'selectGood'", SelectionView.class);
    target.tvUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tvUnitPrice'", TextView.class);
    target.tvUnitGood = Utils.findRequiredViewAsType(source, R.id.tv_unit_good, "field 'tvUnitGood'", TextView.class);
    target.tvUnitMoney = Utils.findRequiredViewAsType(source, R.id.tv_unit_money, "field 'tvUnitMoney'", TextView.class);
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.payAccount, "field 'payAccount'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.totalUnit = Utils.findRequiredViewAsType(source, R.id.totalUnit, "field 'totalUnit'", TextView.class);
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.totalMoney, "field 'totalMoney'", TextView.class);
    // The pay button is looked up once as a plain View. That same instance is cast into
    // target.payNow, saved for unbind and given the click listener.
    view = Utils.findRequiredView(source, R.id.payNow, "field 'payNow' and method 'onBindClick'");
    target.payNow = Utils.castView(view, R.id.payNow, "field 'payNow'", TextView.class);
    viewPayNow = view;
    // The debouncing listener drops further clicks that arrive before the previous one is handled,
    // so a quick double tap calls onBindClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBindClick(v);
      }
    });
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", RelativeLayout.class);
    target.etOilPrice = Utils.findRequiredViewAsType(source, R.id.et_oil_price, "field 'etOilPrice'", MyEditText.class);
    target.etAddWeight = Utils.findRequiredViewAsType(source, R.id.et_add_weight, "field 'etAddWeight'", MyEditText.class);
    target.etAddMoney = Utils.findRequiredViewAsType(source, R.id.et_add_money, "field 'etAddMoney'", MyEditText.class);
    target.etGunNo = Utils.findRequiredViewAsType(source, R.id.et_gun_no, "field 'etGunNo'", MyEditText.class);
    target.etCheckName = Utils.findRequiredViewAsType(source, R.id.et_check_name, "field 'etCheckName'", MyEditText.class);
  }

  @Override
  public void unbind() {
    ScanToAddOilActivity target = this.target;
    // Guards against a second unbind: after the first call this.target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding is marked released even if a later line
    // throws.
    this.target = null;

    target.viewLine = null;
    target.ivCover = null;
    target.shopName = null;
    target.shopAddress = null;
    target.selectCars = null;
    target.selectGood = null;
    target.tvUnitPrice = null;
    target.tvUnitGood = null;
    target.tvUnitMoney = null;
    target.payAccount = null;
    target.scrollView = null;
    target.totalUnit = null;
    target.totalMoney = null;
    target.payNow = null;
    target.payLayout = null;
    target.etOilPrice = null;
    target.etAddWeight = null;
    target.etAddMoney = null;
    target.etGunNo = null;
    target.etCheckName = null;

    // Uses the saved reference, since target.payNow was nulled above.
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
  }
}
