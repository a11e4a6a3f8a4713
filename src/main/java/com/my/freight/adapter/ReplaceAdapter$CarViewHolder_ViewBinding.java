/*
 * Finds the child views of a carrier row by id and stores them in ReplaceAdapter.CarViewHolder's
 * fields, and on unbind nulls them along with the held target. All eight ids must be present in
 * the row, and unbind may run only once.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;

import butterknife.internal.Utils;

public class ReplaceAdapter$CarViewHolder_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null marks this binding as already cleared.
   */
  public ReplaceAdapter.CarViewHolder target;

  public ReplaceAdapter$CarViewHolder_ViewBinding(ReplaceAdapter.CarViewHolder target,
      View source) {
    this.target = target;

    // Throws IllegalStateException, naming the quoted field, if the id is missing or the view is
    // of another class.
    target.mTvBelongName = Utils.findRequiredViewAsType(source, R.id.tv_belong_name, "field 'mTvBelongName'", BoldTextView.class);
    target.mTvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'mTvUserTel'", BoldTextView.class);
    target.mTvCheckAgreement = Utils.findRequiredViewAsType(source, R.id.tv_check_agreement, "field 'mTvCheckAgreement'", TextView.class);
    target.mTvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'mTvFirstCarCode'", TextView.class);
    target.mTvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'mTvCarCode'", TextView.class);
    target.mLlCarcoodLayout = Utils.findRequiredViewAsType(source, R.id.ll_carcood_layout, "field 'mLlCarcoodLayout'", LinearLayout.class);
    target.mTvCarTime = Utils.findRequiredViewAsType(source, R.id.tv_car_time, "field 'mTvCarTime'", TextView.class);
    // tv_del is the row's delete button; ReplaceAdapter.onClick routes its clicks to onDelClick.
    target.mTvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'mTvDel'", TextView.class);
  }

  @Override
  public void unbind() {
    ReplaceAdapter.CarViewHolder target = this.target;
    // A second unbind fails here because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, ReplaceAdapter's bind code would throw NullPointerException on this holder's
    // views.
    target.mTvBelongName = null;
    target.mTvUserTel = null;
    target.mTvCheckAgreement = null;
    target.mTvFirstCarCode = null;
    target.mTvCarCode = null;
    target.mLlCarcoodLayout = null;
    target.mTvCarTime = null;
    target.mTvDel = null;
  }
}
