/*
 * Connects an Account3Adapter row holder to the views of its inflated row. The constructor looks
 * up six views by id and stores each on the holder's matching public field, and unbind drops those
 * references; unbind can run only once.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.view.SelectImageView;

public class Account3Adapter$AccountViewHolder_ViewBinding implements Unbinder {
  public Account3Adapter.AccountViewHolder target;

  public Account3Adapter$AccountViewHolder_ViewBinding(Account3Adapter.AccountViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class,
    // naming the quoted field in the error, so the row layout must contain all six ids.
    target.tvUnbindPlan = Utils.findRequiredViewAsType(source, R.id.tv_unbind_plan, "field 'tvUnbindPlan'", TextView.class);
    target.tcvPayType = Utils.findRequiredViewAsType(source, R.id.tcv_pay_type, "field 'tcvPayType'", SelectionEditViewLocal.class);
    target.rvEtcAmount = Utils.findRequiredViewAsType(source, R.id.rv_etc_amount, "field 'rvEtcAmount'", TitleRowEditView.class);
    target.rvIn = Utils.findRequiredViewAsType(source, R.id.rv_in, "field 'rvIn'", TitleRowEditView.class);
    target.rvOut = Utils.findRequiredViewAsType(source, R.id.rv_out, "field 'rvOut'", TitleRowEditView.class);
    target.sivSelectImage = Utils.findRequiredViewAsType(source, R.id.siv_select_image, "field 'sivSelectImage'", SelectImageView.class);
  }

  @Override
  public void unbind() {
    Account3Adapter.AccountViewHolder target = this.target;
    // Clearing target before nulling the fields makes a repeated unbind call fail here rather than
    // pass silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnbindPlan = null;
    target.tcvPayType = null;
    target.rvEtcAmount = null;
    target.rvIn = null;
    target.rvOut = null;
    target.sivSelectImage = null;
  }
}
