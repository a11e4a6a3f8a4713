/*
 * Connects ReuploadAcvitity2's annotated fields to their views and unhooks them again. The
 * constructor looks up each field's view by id under the given root view. A view that is missing
 * or of the wrong class stops binding with an error that names the field. It also routes taps on
 * the submit button to onViewClicked. unbind reverses all of this, and it may run only once.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.tableview.TitleRowEditView;

public class ReuploadAcvitity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which both releases the activity and
   * marks this binding as cleared.
   */
  public ReuploadAcvitity2 target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  public View sureView;

  /**
   * Every field is assigned before the click listener is attached. By the time a tap can reach
   * onViewClicked and submit, all the views those methods use have been bound.
   */
  public ReuploadAcvitity2_ViewBinding(final ReuploadAcvitity2 target, View source) {
    this.target = target;

    View view;
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
    target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
    target.tvStartCity = Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.ivRightHint = Utils.findRequiredViewAsType(source, R.id.iv_right_hint, "field 'ivRightHint'", ImageView.class);
    target.tvEndCity = Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    target.tvTimeStatus = Utils.findRequiredViewAsType(source, R.id.tv_time_status, "field 'tvTimeStatus'", MarqueeText.class);
    target.rlBoxNum = Utils.findRequiredViewAsType(source, R.id.rl_box_num, "field 'rlBoxNum'", RelativeLayout.class);
    target.trvBoxNum = Utils.findRequiredViewAsType(source, R.id.trv_box_num, "field 'trvBoxNum'", TitleRowEditView.class);
    target.tvPickHint = Utils.findRequiredViewAsType(source, R.id.tv_pick_hint, "field 'tvPickHint'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.rvPickNum = Utils.findRequiredViewAsType(source, R.id.rv_pick_num, "field 'rvPickNum'", TitleRowEditView.class);
    target.rvPuckNumber = Utils.findRequiredViewAsType(source, R.id.rv_puck_number, "field 'rvPuckNumber'", TitleRowEditView.class);
    target.tvContractHint = Utils.findRequiredViewAsType(source, R.id.tv_contract_hint, "field 'tvContractHint'", BoldTextView.class);
    target.rlFileLayout = Utils.findRequiredViewAsType(source, R.id.rl_file_layout, "field 'rlFileLayout'", RelativeLayout.class);
    target.llMateralLayout = Utils.findRequiredViewAsType(source, R.id.ll_materal_layout, "field 'llMateralLayout'", LinearLayout.class);
    target.trvMaoNum = Utils.findRequiredViewAsType(source, R.id.trv_mao_num, "field 'trvMaoNum'", TitleRowEditView.class);
    target.trvPiNum = Utils.findRequiredViewAsType(source, R.id.trv_pi_num, "field 'trvPiNum'", TitleRowEditView.class);
    target.tvPickHint2 = Utils.findRequiredViewAsType(source, R.id.tv_pick_hint2, "field 'tvPickHint2'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    target.rvPickNum2 = Utils.findRequiredViewAsType(source, R.id.rv_pick_num2, "field 'rvPickNum2'", TitleRowEditView.class);
    target.rvPuckNumber2 = Utils.findRequiredViewAsType(source, R.id.rv_puck_number2, "field 'rvPuckNumber2'", TitleRowEditView.class);
    target.tvContractHint2 = Utils.findRequiredViewAsType(source, R.id.tv_contract_hint2, "field 'tvContractHint2'", BoldTextView.class);
    target.rlFileLayout2 = Utils.findRequiredViewAsType(source, R.id.rl_file_layout2, "field 'rlFileLayout2'", RelativeLayout.class);
    target.llMateralLayout2 = Utils.findRequiredViewAsType(source, R.id.ll_materal_layout2, "field 'llMateralLayout2'", LinearLayout.class);
    target.trvMaoNum2 = Utils.findRequiredViewAsType(source, R.id.trv_mao_num2, "field 'trvMaoNum2'", TitleRowEditView.class);
    target.trvPiNum2 = Utils.findRequiredViewAsType(source, R.id.trv_pi_num2, "field 'trvPiNum2'", TitleRowEditView.class);
    target.rlvImage = Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
    target.rlvImage2 = Utils.findRequiredViewAsType(source, R.id.rlv_image2, "field 'rlvImage2'", RecyclerView.class);
    // The label names the handler method so that a missing button is reported against it.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
    // The debouncing listener drops taps that come right after one it has just handled, so a fast
    // double tap does not run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    ReuploadAcvitity2 target = this.target;
    // A second call fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity is marked as unbound even if the code below fails
    // partway.
    this.target = null;

    target.tvOrderNum = null;
    target.tvFirstCarCode = null;
    target.tvCarCode = null;
    target.tvStartCity = null;
    target.tvStartAddress = null;
    target.ivRightHint = null;
    target.tvEndCity = null;
    target.tvEndAddress = null;
    target.tvTimeStatus = null;
    target.rlBoxNum = null;
    target.trvBoxNum = null;
    target.tvPickHint = null;
    target.tvHint = null;
    target.rvPickNum = null;
    target.rvPuckNumber = null;
    target.tvContractHint = null;
    target.rlFileLayout = null;
    target.llMateralLayout = null;
    target.trvMaoNum = null;
    target.trvPiNum = null;
    target.tvPickHint2 = null;
    target.tvHint2 = null;
    target.rvPickNum2 = null;
    target.rvPuckNumber2 = null;
    target.tvContractHint2 = null;
    target.rlFileLayout2 = null;
    target.llMateralLayout2 = null;
    target.trvMaoNum2 = null;
    target.trvPiNum2 = null;
    target.rlvImage = null;
    target.rlvImage2 = null;

    // Removes the listener so the button no longer calls back into the activity after unbinding.
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
