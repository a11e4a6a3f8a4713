/*
 * Binds ChargeAccountFragment3's annotated fields to views found under a root view, and routes
 * clicks on the submit and add views to its onClick. The constructor looks up each view by id and
 * fails if the view is missing or of the wrong type. unbind clears every bound field and detaches
 * both click listeners. The two clickable views are kept in fields so that unbind can still reach
 * them after the target reference is dropped.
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

public class ChargeAccountFragment3_ViewBinding implements Unbinder {
    public ChargeAccountFragment3 target;

    public View tvSureView;
    public View llAddView;

    public ChargeAccountFragment3_ViewBinding(final ChargeAccountFragment3 target,
                                              View source) {
        this.target = target;

        View view;
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
        target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
        target
                .tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        // Clickable views are first found untyped, so the same reference can be cast into the
        // target field and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        // Butterknife's debouncing listener drops a tap that arrives right after an accepted one,
        // so a quick double tap on submit triggers one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shipper, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'mTvAllPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
        target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", RelativeLayout.class);
        llAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rlSaleLayout = Utils.findRequiredViewAsType(source, R.id.rl_salesman_layout, "field 'rlSaleLayout'", MyRelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChargeAccountFragment3 target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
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

        // Detaching the listeners releases the anonymous classes, which hold the fragment through
        // the captured target.
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        llAddView.setOnClickListener(null);
        llAddView = null;
    }
}
