/*
 * Connects BindingActivity's search box, list and refresh layout fields to views found under the
 * given source view, and sets those fields back to null on unbind.
 */
package com.my.freight.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.SearchLayout;

public class BindingActivity_ViewBinding implements Unbinder {
    public BindingActivity target;

    /**
     * Each lookup throws if the id is missing or the view has another type, and the quoted field
     * name appears in that error.
     */
    public BindingActivity_ViewBinding(BindingActivity target, View source) {
        this.target = target;

        target.searchEditext = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'searchEditext'", SearchLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_car, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        // The target is taken and then cleared first, so a second unbind reaches the null check
        // and throws instead of clearing the fields again.
        BindingActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditext = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
    }
}
