/*
 * Wires the one add-row view of a BankCardAdapter.AddHolder. The constructor looks the view up by
 * id and stores it in the holder's tvAdd field, and unbind sets that field back to null.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class BankCardAdapter$AddHolder_ViewBinding implements Unbinder {
  public BankCardAdapter.AddHolder target;

  public BankCardAdapter$AddHolder_ViewBinding(BankCardAdapter.AddHolder target, View source) {
    this.target = target;

    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.iv_add_bank, "field 'tvAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    BankCardAdapter.AddHolder target = this.target;
    // A second unbind finds target already null and fails here, rather than silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAdd = null;
  }
}
