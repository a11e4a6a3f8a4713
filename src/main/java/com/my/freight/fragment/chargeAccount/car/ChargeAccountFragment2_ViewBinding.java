/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes clicks on
 * the submit and add views to the fragment's onClick. The constructor finds each required view by
 * id, casts it and stores it in the target. unbind later clears those fields and detaches the two
 * click listeners, and it can run only once per binding.
 */
package com.my.freight.fragment.chargeAccount.car;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.view.MyRelativeLayout;

public class ChargeAccountFragment2_ViewBinding implements Unbinder {
    public ChargeAccountFragment2 target;

    /**
     * Kept so unbind can remove the click listeners after the target's fields are cleared.
     */
    public View viewTvSure;
    public View viewLlAdd;

    public ChargeAccountFragment2_ViewBinding(final ChargeAccountFragment2 target, View source) {
        this.target = target;

        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
        target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        viewTvSure = view;
        // ButterKnife's debouncing listener filters rapid repeat clicks before calling onClick,
        // which limits duplicate submits from double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shipper, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'mTvAllPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
        target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", RelativeLayout.class);
        viewLlAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rlSaleLayout = Utils.findRequiredViewAsType(source, R.id.rl_salesman_layout, "field 'rlSaleLayout'", MyRelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChargeAccountFragment2 target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // touching released views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvOrderNum = null;
        target.tvFirstCarCode = null;
        target.tvCarCode = null;
        target.tvDriverName = null;
        target.tvSure = null;
        target.mRecyclerView = null;
        target.mTvAllPrice = null;
        target.llAdd = null;
        target.rlSaleLayout = null;

        // Detaching listeners drops their captured reference to the fragment so the views no
        // longer hold it.
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;
        viewLlAdd.setOnClickListener(null);
        viewLlAdd = null;
    }
}
