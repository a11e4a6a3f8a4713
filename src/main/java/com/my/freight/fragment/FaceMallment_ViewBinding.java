/*
 * Connects FaceMallment's annotated fields and its click handler to the views of a layout, and
 * later disconnects them. The constructor finds each view in source by id, casts it to the field's
 * type and stores it on target. The six clickable views also get a debouncing listener that
 * forwards to onBindClick, and they are kept here so unbind can remove those listeners. unbind
 * nulls the fields on both sides and may run only once; a second call throws.
 */
package com.my.freight.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.MySmartRefreshLayout;

/**
 * Holds the target and the six click-bound views between construction and unbind; target turns
 * null after unbinding, which is how a repeated unbind is detected.
 */
public class FaceMallment_ViewBinding implements Unbinder {
    public FaceMallment target;
    public View viewIvMsg;
    public View viewIvMenu;
    public View viewCarMall;
    public View viewFittingMall;
    public View viewInsuranceMall;
    public View viewPointMall;

    public FaceMallment_ViewBinding(final FaceMallment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming the quoted field when the id is
        // missing from source or the view has another type, so the layout and the field types must
        // agree.
        target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.ivTopBg, "field 'ivTopBg'", ImageView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
        // Views with a handler are first found untyped, so that one View can be cast for the
        // field, kept for unbind and given the listener; the description names onBindClick for the
        // error message.
        View view = Utils.findRequiredView(source, R.id.ivMenu, "field 'ivMenu' and method 'onBindClick'");
        target.ivMenu = Utils.castView(view, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
        this.viewIvMenu = view;
        // DebouncingOnClickListener suppresses rapid repeat taps and calls doClick for an accepted
        // one, passing the tapped view so onBindClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMsg, "field 'ivMsg' and method 'onBindClick'");
        target.ivMsg = Utils.castView(view, R.id.ivMsg, "field 'ivMsg'", ImageView.class);
        this.viewIvMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.pointMall, "field 'pointMall' and method 'onBindClick'");
        target.pointMall = Utils.castView(view, R.id.pointMall, "field 'pointMall'", LinearLayout.class);
        this.viewPointMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fittingMall, "field 'fittingMall' and method 'onBindClick'");
        target.fittingMall = Utils.castView(view, R.id.fittingMall, "field 'fittingMall'", LinearLayout.class);
        this.viewFittingMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.insuranceMall, "field 'insuranceMall' and method 'onBindClick'");
        target.insuranceMall = Utils.castView(view, R.id.insuranceMall, "field 'insuranceMall'", LinearLayout.class);
        this.viewInsuranceMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carMall, "field 'carMall' and method 'onBindClick'");
        target.carMall = Utils.castView(view, R.id.carMall, "field 'carMall'", LinearLayout.class);
        this.viewCarMall = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindClick(p0);
            }
        });
        // The remaining views have no handler and need only the typed lookup; mRefreshLayout is
        // bound to the srf id and the field srl to the srl id.
        target.mallLayout = Utils.findRequiredViewAsType(source, R.id.mallLayout, "field 'mallLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srf, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before clearing, so this object
        // no longer refers to the fragment afterward.
        FaceMallment target = this.target;
        if (target != null) {
            this.target = null;
            target.ivTopBg = null;
            target.etSearch = null;
            target.ivMenu = null;
            target.ivMsg = null;
            target.pointMall = null;
            target.fittingMall = null;
            target.insuranceMall = null;
            target.carMall = null;
            target.mallLayout = null;
            target.recyclerView = null;
            target.mRefreshLayout = null;
            target.srl = null;
            // Removing the listeners matters because each anonymous listener refers to target and
            // would keep it reachable from the view.
            this.viewIvMenu.setOnClickListener(null);
            this.viewIvMenu = null;
            this.viewIvMsg.setOnClickListener(null);
            this.viewIvMsg = null;
            this.viewPointMall.setOnClickListener(null);
            this.viewPointMall = null;
            this.viewFittingMall.setOnClickListener(null);
            this.viewFittingMall = null;
            this.viewInsuranceMall.setOnClickListener(null);
            this.viewInsuranceMall = null;
            this.viewCarMall.setOnClickListener(null);
            this.viewCarMall = null;
            return;
        }
        // Reached only when target is already null, that is, after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
