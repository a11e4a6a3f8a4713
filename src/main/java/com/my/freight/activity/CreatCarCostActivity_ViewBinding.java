/*
 * Binds CreatCarCostActivity's views in the Butter Knife style. The constructor finds each view by
 * id in source, casts it to the field's type and assigns it to the target. It also sends clicks on
 * the invoice image and the confirm button to target.onClick through debouncing listeners. unbind
 * undoes this by clearing the target's view fields, removing both listeners and dropping target,
 * so a second call throws IllegalStateException.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.tableview.SelectionView;
import com.my.freight.common.view.tableview.TitleRowEditView;

public class CreatCarCostActivity_ViewBinding implements Unbinder {
  public CreatCarCostActivity target;

  public View viewIvImageInvoice;

  public View viewTvSure;

  public CreatCarCostActivity_ViewBinding(final CreatCarCostActivity target, View source) {
    this.target = target;

    View view;
    target.tcvChargeType = Utils.findRequiredViewAsType(source, R.id.tcv_charge_type, "field 'tcvChargeType'", SelectionView.class);
    target.rvCostNumber = Utils.findRequiredViewAsType(source, R.id.rv_cost_number, "field 'rvCostNumber'", TitleRowEditView.class);
    target.rvDescNumber = Utils.findRequiredViewAsType(source, R.id.rv_desc_number, "field 'rvDescNumber'", TitleRowEditView.class);
    target.rvInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.rv_invoice_number, "field 'rvInvoiceNumber'", TitleRowEditView.class);
    target.tvContractHint = Utils.findRequiredViewAsType(source, R.id.tv_contract_hint, "field 'tvContractHint'", BoldTextView.class);
    // A single lookup serves both the field and the click binding. The view is also kept in
    // viewIvImageInvoice so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_image_invoice, "field 'ivImageInvoice' and method 'onClick'");
    target.ivImageInvoice = Utils.castView(view, R.id.iv_image_invoice, "field 'ivImageInvoice'", ImageView.class);
    viewIvImageInvoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlFileLayout = Utils.findRequiredViewAsType(source, R.id.rl_file_layout, "field 'rlFileLayout'", RelativeLayout.class);
    target.llTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'llTopLayout'", LinearLayout.class);
    target.tcvSelectCar = Utils.findRequiredViewAsType(source, R.id.tcv_select_car, "field 'tcvSelectCar'", SelectionView.class);
    target.tcvCostType = Utils.findRequiredViewAsType(source, R.id.tcv_cost_type, "field 'tcvCostType'", SelectionView.class);
    // The same pattern is used for the confirm button, which is kept in viewTvSure.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreatCarCostActivity target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tcvChargeType = null;
    target.rvCostNumber = null;
    target.rvDescNumber = null;
    target.rvInvoiceNumber = null;
    target.tvContractHint = null;
    target.ivImageInvoice = null;
    target.rlFileLayout = null;
    target.llTopLayout = null;
    target.tcvSelectCar = null;
    target.tcvCostType = null;
    target.tvSure = null;

    // Removing the listeners stops the views from holding callbacks that reach the activity.
    viewIvImageInvoice.setOnClickListener(null);
    viewIvImageInvoice = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
  }
}
