/*
 * Binds the complaint screen's views. The constructor looks up each required view by id in the
 * source view, casts it, and assigns it to the activity's field. It also wires the confirm button
 * to onClick through a debouncing listener. unbind nulls those fields and detaches the listener; a
 * second call throws IllegalStateException.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;

public class CreatComplaintActivity_ViewBinding implements Unbinder {
  public CreatComplaintActivity target;

  /**
   * Kept so that unbind can remove the click listener set in the constructor.
   */
  public View viewSure;

  public CreatComplaintActivity_ViewBinding(final CreatComplaintActivity target, View source) {
    this.target = target;

    View view;
    target.mTvMsgValue = Utils.findRequiredViewAsType(source, R.id.tv_msg_value, "field 'mTvMsgValue'", MyEditText.class);
    target.mTvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'mTvTextNumber'", TextView.class);
    target.mLlTopLayout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'mLlTopLayout'", RelativeLayout.class);
    // The view is fetched once and then cast separately, so the same instance receives both the
    // tvSure field and the click listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewSure = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not call
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tcvComplaintType = Utils.findRequiredViewAsType(source, R.id.tcv_complaint_type, "field 'tcvComplaintType'", SelectionView.class);
  }

  @Override
  public void unbind() {
    CreatComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the null check above.
    this.target = null;

    target.mTvMsgValue = null;
    target.mTvTextNumber = null;
    target.mLlTopLayout = null;
    target.tvSure = null;
    target.tcvComplaintType = null;

    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
