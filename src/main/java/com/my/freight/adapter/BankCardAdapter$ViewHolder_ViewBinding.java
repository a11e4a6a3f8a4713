/*
 * Fills the nine view fields of a BankCardAdapter.ViewHolder from its item view and clears them
 * again on unbind. The constructor must run before the holder reads any field.
 * findRequiredViewAsType throws if the layout lacks an id or if the view there has a different
 * type, so the card layout and the declared field types must stay in step.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class BankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BankCardAdapter.ViewHolder target;

  public BankCardAdapter$ViewHolder_ViewBinding(BankCardAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivBankImg = Utils.findRequiredViewAsType(source, R.id.iv_bank_img, "field 'ivBankImg'", ImageView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
    // ivStatusIcon is looked up as a TextView despite its name, because the adapter sets its text
    // and text colour.
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatusIcon'", TextView.class);
    target.csvBank = Utils.findRequiredViewAsType(source, R.id.csv_bank, "field 'csvBank'", RelativeLayout.class);
    target.slideItemView = Utils.findRequiredViewAsType(source, R.id.slide_itemView, "field 'slideItemView'", RelativeLayout.class);
    target.tvOpenAccount = Utils.findRequiredViewAsType(source, R.id.tv_open_account, "field 'tvOpenAccount'", TextView.class);
    target.slide = Utils.findRequiredViewAsType(source, R.id.slide, "field 'slide'", LinearLayout.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    BankCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind call hits the exception
    // above instead of running twice.
    this.target = null;

    target.ivBankImg = null;
    target.tvBankName = null;
    target.tvBankNum = null;
    target.ivStatusIcon = null;
    target.csvBank = null;
    target.slideItemView = null;
    target.tvOpenAccount = null;
    target.slide = null;
    target.tvDel = null;
  }
}
