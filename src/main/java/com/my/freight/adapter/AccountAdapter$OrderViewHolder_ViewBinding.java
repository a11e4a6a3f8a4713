/*
 * Looks up each view that AccountAdapter.OrderViewHolder declares by its resource id inside the
 * row view and stores it in the holder's matching field, then clears those fields again in unbind.
 * The holder's ButterKnife.bind call in its constructor reaches this class, so binding happens
 * once per created holder, and unbind may run only once per binding.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;

public class AccountAdapter$OrderViewHolder_ViewBinding implements Unbinder {

     /**
      * Holder being filled; unbind sets this to null, which is how a second unbind is detected.
      */
     public AccountAdapter.OrderViewHolder target;

     public AccountAdapter$OrderViewHolder_ViewBinding(AccountAdapter.OrderViewHolder target, View view) {
          this.target = target;

          // Each lookup throws, naming the quoted field, when the id is missing from the row
          // layout or the view is not of the given class, so the layout and the holder must stay
          // in step.
          target.orderNo = Utils.findRequiredViewAsType(view, R.id.orderNo, "field 'orderNo'", TextView.class);
          target.companyName = Utils.findRequiredViewAsType(view, R.id.companyName, "field 'companyName'", BoldTextView.class);
          target.info1 = Utils.findRequiredViewAsType(view, R.id.info1, "field 'info1'", TextView.class);
          target.info2 = Utils.findRequiredViewAsType(view, R.id.info2, "field 'info2'", TextView.class);
          target.infoLayout = Utils.findRequiredViewAsType(view, R.id.infoLayout, "field 'infoLayout'", ConstraintLayout.class);
          target.moneyCost = Utils.findRequiredViewAsType(view, R.id.moneyCost, "field 'moneyCost'", BoldTextView.class);
          target.moneyUnit = Utils.findRequiredViewAsType(view, R.id.moneyUnit, "field 'moneyUnit'", TextView.class);
     }

     @Override
     public void unbind() {
          AccountAdapter.OrderViewHolder target = this.target;
          // A repeated unbind fails loudly instead of doing nothing.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          this.target = null;

          target.orderNo = null;
          target.companyName = null;
          target.info1 = null;
          target.info2 = null;
          target.infoLayout = null;
          target.moneyCost = null;
          target.moneyUnit = null;
     }
}
