/*
 * Connects the waybill fragment's layout to its fields and sends clicks on three views to the
 * fragment's onClick method, through Butter Knife helpers. Ten views are bound as typed fields
 * without listeners. The three clickable views are held only by this object, because the fragment
 * has no fields for them. unbind clears everything once and throws if it is called again.
 */
package com.my.freight.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.SwitchSearchLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceWayBillFragment_ViewBinding implements Unbinder
{

    /**
     * Set to null by unbind, and a null target is what marks the binding as already cleared.
     */
    public FaceWayBillFragment target;
    /**
     * Each view that got a click listener is held here so unbind can detach it.
     */
    public View iv_scan;
    public View iv_scan_home;
    public View iv_close;

    /**
     * Every lookup is required, so a missing id makes construction fail. So does a view of another
     * type under an id, such as et_search, which must be a SwitchSearchLayout, or srf, which must
     * be a MySmartRefreshLayout.
     */
    public FaceWayBillFragment_ViewBinding(final FaceWayBillFragment target, View source)
    {
        this.target = target;

        View view;

        target.searchEditext = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEditext'", SwitchSearchLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tabLayout'", TabLayout.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'ivHeader'", CircleImage.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRlReminder = Utils.findRequiredViewAsType(source, R.id.rl_reminder, "field 'mRlReminder'", RelativeLayout.class);

        // Only a listener is bound for these views. The scan, home-scan and close clicks share
        // target.onClick, so that method has to branch on the view.
        view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
        this.iv_scan = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_scan_home, "method 'onClick'");
        this.iv_scan_home = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
        this.iv_close = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind()
    {
        // The target is copied to a local so the fragment's fields can be cleared after
        // this.target is nulled to mark the binding as finished.
        FaceWayBillFragment target = this.target;

        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // The fragment's view fields are nulled, so later reads of them in the fragment will find
        // null.
        target.searchEditext = null;
        target.tabLayout = null;
        target.ivHeader = null;
        target.tvName = null;
        target.tvPhone = null;
        target.mRecyclerView = null;

        target.mRefreshLayout = null;

        target.appbar = null;

        target.toolbar = null;
        target.mRlReminder = null;

        // Each listener is detached before its reference is dropped, so the views stop calling
        // into the fragment.
        this.iv_scan.setOnClickListener(null);
        this.iv_scan = null;

        this.iv_scan_home.setOnClickListener(null);
        this.iv_scan_home = null;

        this.iv_close.setOnClickListener(null);
        this.iv_close = null;
    }
}
