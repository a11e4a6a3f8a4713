/*
 * Binds the views of a ReuploadAcvitity layout into that activity's fields and sends clicks on the
 * sure view to the activity's onViewClicked. unbind undoes both steps. The constructor must run
 * once with the inflated source view before the fields are used. unbind may run only once, because
 * a second call finds target null and throws.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.tableview.TitleRowEditView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReuploadAcvitity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields. It is set to null by unbind, which marks the
   * bindings as cleared.
   */
  public ReuploadAcvitity target;

  /**
   * Kept separately because unbind must remove this view's click listener after target.sure has
   * already been set to null.
   */
  public View sureView;

  public ReuploadAcvitity_ViewBinding(final ReuploadAcvitity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing from source, so a
    // layout that loses one of these ids fails at bind time.
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
    target.rlvImage2 = Utils.findRequiredViewAsType(source, R.id.rlv_image2, "field 'rlvImage2'", RecyclerView.class);
    View view;
    // Fetched once as a plain View so the same reference can be cast into target.sure and also
    // carry the click listener.
    view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
    target.sure = Utils.castView(view, R.id.sure, "field 'sure'", TextView.class);
    sureView = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap does not call
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mllBillNumber1 = Utils.findRequiredViewAsType(source, R.id.rl_bill_layout1, "field 'mllBillNumber1'", LinearLayout.class);
    target.mEtBillNum1 = Utils.findRequiredViewAsType(source, R.id.et_billnum_layout1, "field 'mEtBillNum1'", EditText.class);
    target.mllLoadLayout1 = Utils.findRequiredViewAsType(source, R.id.rl_load_layout1, "field 'mllLoadLayout1'", LinearLayout.class);
    target.mEtLoadNumber = Utils.findRequiredViewAsType(source, R.id.et_load_number, "field 'mEtLoadNumber'", EditText.class);
    target.mllBillNumber2 = Utils.findRequiredViewAsType(source, R.id.rl_bill_layout2, "field 'mllBillNumber2'", LinearLayout.class);
    target.mEtBillNum2 = Utils.findRequiredViewAsType(source, R.id.et_billnum_layout2, "field 'mEtBillNum2'", EditText.class);
    target.mllunLoadLayout1 = Utils.findRequiredViewAsType(source, R.id.rl_unload_layout1, "field 'mllunLoadLayout1'", LinearLayout.class);
    target.mEtunLoadNumber = Utils.findRequiredViewAsType(source, R.id.et_unload_number, "field 'mEtunLoadNumber'", EditText.class);
    target.trvBoxNum = Utils.findRequiredViewAsType(source, R.id.trv_box_num, "field 'trvBoxNum'", TitleRowEditView.class);
  }

  @Override
  public void unbind() {
    ReuploadAcvitity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlvImage = null;
    target.rlvImage2 = null;
    target.sure = null;
    target.mllBillNumber1 = null;
    target.mEtBillNum1 = null;
    target.mllLoadLayout1 = null;
    target.mEtLoadNumber = null;
    target.mllBillNumber2 = null;
    target.mEtBillNum2 = null;
    target.mllunLoadLayout1 = null;
    target.mEtunLoadNumber = null;
    target.trvBoxNum = null;

    // Clearing the listener releases the anonymous listener that still references the activity.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
