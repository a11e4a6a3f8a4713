/*
 * Wires PickUpActivity's layout views into its fields when constructed and clears them on unbind.
 * The constructor looks up 33 required views, casting each to its declared type. It attaches a
 * click handler only to tv_sure, forwarding clicks to the activity's onClick. That view is also
 * kept in sureView so unbind can detach the listener after the field references are dropped.
 * unbind may run once; a second call throws.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.tableview.TitleRowEditView;

import butterknife.internal.DebouncingOnClickListener;

public class PickUpActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which also marks the binding
     * as cleared.
     */
    public PickUpActivity target;

    /**
     * Holds the tv_sure view apart from target.tvSure, because unbind nulls that field before it
     * needs the view to remove the listener.
     */
    public View sureView;

    /**
     * target is final so the anonymous click listener below can capture it.
     */
    public PickUpActivity_ViewBinding(final PickUpActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws an exception naming the field if the id is
        // absent from source or the view is not of the given class, so a layout mismatch shows up
        // here rather than as a later null.
        target.tvOrderNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvFirstCarCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
        target.tvCarCode = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
        target.tvStartCity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_start_city, "field 'tvStartCity'", TextView.class);
        target.tvStartAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
        target.ivRightHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_right_hint, "field 'ivRightHint'", ImageView.class);
        target.tvEndCity = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_end_city, "field 'tvEndCity'", TextView.class);
        target.tvEndAddress = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
        target.tvTimeStatus = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_time_status, "field 'tvTimeStatus'", MarqueeText.class);
        target.tvDispatchOrder = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_dispatch_order, "field 'tvDispatchOrder'", MarqueeText.class);
        target.rlBoxNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_box_num, "field 'rlBoxNum'", RelativeLayout.class);
        target.trvBoxNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trv_box_num, "field 'trvBoxNum'", TitleRowEditView.class);
        target.tvPickHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pick_hint, "field 'tvPickHint'", TextView.class);
        target.tvHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
        target.rvPickNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_pick_num, "field 'rvPickNum'", TitleRowEditView.class);
        target.rvPuckNumber = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_puck_number, "field 'rvPuckNumber'", TitleRowEditView.class);
        target.tvContractHint = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_contract_hint, "field 'tvContractHint'", BoldTextView.class);
        target.rlFileLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_file_layout, "field 'rlFileLayout'", RelativeLayout.class);
        target.llMateralLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_materal_layout, "field 'llMateralLayout'", LinearLayout.class);
        target.trvMaoNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trv_mao_num, "field 'trvMaoNum'", TitleRowEditView.class);
        target.trvPiNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trv_pi_num, "field 'trvPiNum'", TitleRowEditView.class);
        // From here a second group with suffix 2 mirrors the earlier fields one for one, with the
        // same view types, against ids ending in 2.
        target.tvPickHint2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_pick_hint2, "field 'tvPickHint2'", TextView.class);
        target.tvHint2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
        target.rvPickNum2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_pick_num2, "field 'rvPickNum2'", TitleRowEditView.class);
        target.rvPuckNumber2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_puck_number2, "field 'rvPuckNumber2'", TitleRowEditView.class);
        target.tvContractHint2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_contract_hint2, "field 'tvContractHint2'", BoldTextView.class);
        target.rlFileLayout2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_file_layout2, "field 'rlFileLayout2'", RelativeLayout.class);
        target.llMateralLayout2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_materal_layout2, "field 'llMateralLayout2'", LinearLayout.class);
        target.trvMaoNum2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trv_mao_num2, "field 'trvMaoNum2'", TitleRowEditView.class);
        target.trvPiNum2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.trv_pi_num2, "field 'trvPiNum2'", TitleRowEditView.class);
        target.rlvImage = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlv_image, "field 'rlvImage'", RecyclerView.class);
        target.rlvImage2 = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rlv_image2, "field 'rlvImage2'", RecyclerView.class);
        View view;
        // tv_sure is fetched as a plain View first because that one instance is both cast into
        // tvSure and given the listener; the description string covers both uses in any error.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = butterknife.internal.Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards one to
        // target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view, which here is always tv_sure, is passed through unchanged.
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        PickUpActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every reference set in the constructor is dropped, so the activity keeps no views from
        // this layout.
        target.tvOrderNum = null;
        target.tvFirstCarCode = null;
        target.tvCarCode = null;
        target.tvStartCity = null;
        target.tvStartAddress = null;
        target.ivRightHint = null;
        target.tvEndCity = null;
        target.tvEndAddress = null;
        target.tvTimeStatus = null;
        target.tvDispatchOrder = null;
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
        target.tvSure = null;

        // Removing the listener drops the view's link to the captured target; it goes through
        // sureView because target.tvSure is already null.
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
