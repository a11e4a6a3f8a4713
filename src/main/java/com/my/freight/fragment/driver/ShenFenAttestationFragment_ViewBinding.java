/*
 * Connects the fragment to its inflated layout and later releases it. The constructor finds each
 * required view by id and assigns it to the fragment's matching public field. The two date fields
 * and the submit button also get a debouncing click listener that forwards to onViewClicked. Those
 * three views are kept here so unbind can detach their listeners, and unbind nulls every bound
 * field.
 */
package com.my.freight.fragment.driver;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.view.MyRelativeLayout;
import com.my.freight.view.PhotoAuthView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShenFenAttestationFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets it to null and uses that null to reject a second call.
     */
    public ShenFenAttestationFragment target;

    /**
     * Each of these three views is kept only so unbind can remove the click listener set on it.
     */
    public View indateStartView;

    public View indateEndView;

    public View sureView;

    public ShenFenAttestationFragment_ViewBinding(final ShenFenAttestationFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is absent from the layout or the view has the wrong type,
        // and the description string names the field in that error.
        target.ivIdentityVerso = Utils.findRequiredViewAsType(source, R.id.iv_identity_verso, "field 'ivIdentityVerso'", PhotoAuthView.class);
        target.ivIdentityVerso2 = Utils.findRequiredViewAsType(source, R.id.iv_identity_verso2, "field 'ivIdentityVerso2'", PhotoAuthView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name_attestation, "field 'tvName'", TitleRowEditText.class);
        target.tvIdnumber = Utils.findRequiredViewAsType(source, R.id.tv_idnumber_attestation, "field 'tvIdnumber'", TitleRowEditText.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address_attestation, "field 'tvAddress'", TitleRowEditText.class);
        target.mLlTimeLayout = Utils.findRequiredViewAsType(source, R.id.mlltimeLayout, "field 'mLlTimeLayout'", MyRelativeLayout.class);
        // One lookup serves both the field and the click binding: the same view is cast into
        // timeFrom and given the listener.
        view = Utils.findRequiredView(source, R.id.tv_indate_start, "field 'timeFrom' and method 'onViewClicked'");
        target.timeFrom = Utils.castView(view, R.id.tv_indate_start, "field 'timeFrom'", TextView.class);
        indateStartView = view;
        // The debouncing listener drops a click that follows another too quickly, then passes the
        // view to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_indate_end, "field 'timeTo' and method 'onViewClicked'");
        target.timeTo = Utils.castView(view, R.id.tv_indate_end, "field 'timeTo'", TextView.class);
        indateEndView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
        target.tvCheckDesc = Utils.findRequiredViewAsType(source, R.id.tv_check_desc, "field 'tvCheckDesc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes any later unbind call throw instead of running again.
        ShenFenAttestationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivIdentityVerso = null;
        target.ivIdentityVerso2 = null;
        target.tvName = null;
        target.tvIdnumber = null;
        target.tvAddress = null;
        target.mLlTimeLayout = null;
        target.timeFrom = null;
        target.timeTo = null;
        target.tvCheckStatus = null;
        target.tvCheckDesc = null;
        target.tvSure = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the fragment.
        indateStartView.setOnClickListener(null);
        indateStartView = null;
        indateEndView.setOnClickListener(null);
        indateEndView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
