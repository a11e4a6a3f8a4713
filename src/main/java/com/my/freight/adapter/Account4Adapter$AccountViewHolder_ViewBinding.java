/*
 * Connects an Account4Adapter row holder to four views of its inflated row, looking each up by id
 * and storing it on the holder's matching field. unbind drops those references and can run only
 * once.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.view.SelectImageView;

public class Account4Adapter$AccountViewHolder_ViewBinding implements Unbinder {
  public Account4Adapter.AccountViewHolder target;

  public Account4Adapter$AccountViewHolder_ViewBinding(Account4Adapter.AccountViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing from source or the view
    // has a different class.
    target.tvUnbindPlan = Utils.findRequiredViewAsType(source, R.id.tv_unbind_plan, "field 'tvUnbindPlan'", TextView.class);
    target.rvOtherAmount = Utils.findRequiredViewAsType(source, R.id.rv_other_amount, "field 'rvOtherAmount'", TitleRowEditView.class);
    target.rvName = Utils.findRequiredViewAsType(source, R.id.rv_name, "field 'rvName'", TitleRowEditView.class);
    target.sivSelectImage = Utils.findRequiredViewAsType(source, R.id.siv_select_image, "field 'sivSelectImage'", SelectImageView.class);
  }

  @Override
  public void unbind() {
    Account4Adapter.AccountViewHolder target = this.target;
    // Clearing target before nulling the fields makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUnbindPlan = null;
    target.rvOtherAmount = null;
    target.rvName = null;
    target.sivSelectImage = null;
  }
}
