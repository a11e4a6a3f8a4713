/*
 * Binds ChargeAccountFragment4's view fields in the ButterKnife pattern. The constructor looks up
 * each required view in the source view by id, casts it, and writes it into the fragment's public
 * fields. It also sends clicks on tv_sure and ll_add to the fragment's onClick through debouncing
 * listeners. unbind reverses this, and it can run only once per binding.
 */
package com.my.freight.fragment.chargeAccount.car;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.view.MyRelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ChargeAccountFragment4 View绑定
 */

public class ChargeAccountFragment4_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    public ChargeAccountFragment4 target;

    /**
     * Held only so that unbind can detach the click listener from this view.
     */
    public View tvSureView;
    public View llAddView;

    /**
     * Each lookup is passed a field description, which Utils uses to name the field when a
     * required view cannot be found or cast.
     */
    public ChargeAccountFragment4_ViewBinding(final ChargeAccountFragment4 target, View source) {
        this.target = target;

        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
        target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
        target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
        View tvSure = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(tvSure, R.id.tv_sure, "field 'tvSure'", TextView.class);
        tvSureView = tvSure;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not
        // call submit twice.
        tvSure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_shipper, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'mTvAllPrice'", TextView.class);

        View llAdd = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
        target.llAdd = Utils.castView(llAdd, R.id.ll_add, "field 'llAdd'", RelativeLayout.class);
        llAddView = llAdd;
        llAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        target.rlSaleLayout = Utils.findRequiredViewAsType(source, R.id.rl_salesman_layout, "field 'rlSaleLayout'", MyRelativeLayout.class);
    }

    @Override
    public void unbind() {
        ChargeAccountFragment4 target = this.target;
        // A second call throws IllegalStateException instead of silently doing nothing.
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
        // Removing the listeners releases the anonymous classes that capture target, so the views
        // no longer hold a reference to the fragment.
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        llAddView.setOnClickListener(null);
        llAddView = null;
    }
}
