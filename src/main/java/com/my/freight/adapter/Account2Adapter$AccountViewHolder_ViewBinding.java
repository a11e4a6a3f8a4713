/*
 * Connects an Account2Adapter row holder to the views of its inflated row. The constructor looks
 * up six views by id in the row view and stores each on the holder's matching public field. unbind
 * later drops those references and can run only once.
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

public class Account2Adapter$AccountViewHolder_ViewBinding implements Unbinder {
  public Account2Adapter.AccountViewHolder target;

  public Account2Adapter$AccountViewHolder_ViewBinding(Account2Adapter.AccountViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class,
    // and the quoted text names the field in that error, so a row layout lacking any of these six
    // ids cannot be bound.
    target.rvLngAmount = Utils.findRequiredViewAsType(source, R.id.rv_lng_amount, "field 'rvLngAmount'", TitleRowEditView.class);
    target.rvLngNumber = Utils.findRequiredViewAsType(source, R.id.rv_lng_number, "field 'rvLngNumber'", TitleRowEditView.class);
    target.tcvPayType = Utils.findRequiredViewAsType(source, R.id.tcv_pay_type, "field 'tcvPayType'", SelectionEditViewLocal.class);
    target.tcvStation = Utils.findRequiredViewAsType(source, R.id.tcv_station, "field 'tcvStation'", SelectionEditViewLocal.class);
    target.tvUnbindPlan = Utils.findRequiredViewAsType(source, R.id.tv_unbind_plan, "field 'tvUnbindPlan'", TextView.class);
    target.selectImageView = Utils.findRequiredViewAsType(source, R.id.siv_select_image, "field 'selectImageView'", SelectImageView.class);
  }

  @Override
  public void unbind() {
    Account2Adapter.AccountViewHolder target = this.target;
    // Taking target and clearing it before nulling the fields makes a second unbind call fail here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLngAmount = null;
    target.rvLngNumber = null;
    target.tcvPayType = null;
    target.tcvStation = null;
    target.tvUnbindPlan = null;
    target.selectImageView= null;
  }
}
