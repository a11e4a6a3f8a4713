/*
 * Binds the fragment's views by id into its public fields. It wires the two date fields and the
 * submit button to onViewClicked through debouncing click listeners, and unbind reverses all of
 * this. Every lookup is required, so a layout missing any of these ids fails during binding rather
 * than leaving a field null. The binding keeps the three clickable views so their listeners can be
 * removed, and it clears target first, so calling unbind a second time throws.
 */
package com.my.freight.fragment.driver;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.view.MyRelativeLayout;
import com.my.freight.view.PhotoAuthView;

public class JiaShiAttestationFragment_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null target means the bindings are already gone.
     */
    public JiaShiAttestationFragment target;

    /**
     * Kept only so unbind can detach the click listeners set in the constructor.
     */
    public View timeFromView;
    public View timeToView;
    public View sureView;

    public JiaShiAttestationFragment_ViewBinding(final JiaShiAttestationFragment target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found once, cast into the fragment field,
        // remembered, and then given its listener.
        View view;
        target.pvDriverFront = Utils.findRequiredViewAsType(source, R.id.pv_driver_front, "field 'pvDriverFront'", PhotoAuthView.class);
        target.pvDriverBack = Utils.findRequiredViewAsType(source, R.id.pv_driver_back, "field 'pvDriverBack'", PhotoAuthView.class);
        target.pvCerFront = Utils.findRequiredViewAsType(source, R.id.pv_cer_front, "field 'pvCerFront'", PhotoAuthView.class);
        target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TitleRowEditText.class);
        target.tvCarModel = Utils.findRequiredViewAsType(source, R.id.tv_car_model, "field 'tvCarModel'", TitleRowEditText.class);
        target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TitleRowEditText.class);
        target.tvDriverLicenceNo = Utils.findRequiredViewAsType(source, R.id.tv_driverLicence_no, "field 'tvDriverLicenceNo'", TitleRowEditText.class);
        target.tvCertificateNo = Utils.findRequiredViewAsType(source, R.id.tv_certificate_no, "field 'tvCertificateNo'", TitleRowEditText.class);
        target.mLlTimeLayout = Utils.findRequiredViewAsType(source, R.id.mlltimeLayout, "field 'mLlTimeLayout'", MyRelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_indate_start, "field 'timeFrom' and method 'onViewClicked'");
        target.timeFrom = Utils.castView(view, R.id.tv_indate_start, "field 'timeFrom'", TextView.class);
        timeFromView = view;
        // DebouncingOnClickListener ignores a repeat click that arrives before the previous one
        // has been handled, so a fast double tap does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_indate_end, "field 'timeTo' and method 'onViewClicked'");
        target.timeTo = Utils.castView(view, R.id.tv_indate_end, "field 'timeTo'", TextView.class);
        timeToView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.tv_sure, "field 'sure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvCheckStatus = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tvCheckStatus'", TextView.class);
        target.tvCheckDesc = Utils.findRequiredViewAsType(source, R.id.tv_check_desc, "field 'tvCheckDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        JiaShiAttestationFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment's view fields are nulled so it holds no views after unbinding.
        target.pvDriverFront = null;
        target.pvDriverBack = null;
        target.pvCerFront = null;
        target.tvCarName = null;
        target.tvCarModel = null;
        target.tvOffice = null;
        target.tvDriverLicenceNo = null;
        target.tvCertificateNo = null;
        target.mLlTimeLayout = null;
        target.timeFrom = null;
        target.timeTo = null;
        target.sure = null;
        target.tvCheckStatus = null;
        target.tvCheckDesc = null;

        // Removing the listeners drops the views' references to the fragment through the click
        // callbacks.
        timeFromView.setOnClickListener(null);
        timeFromView = null;
        timeToView.setOnClickListener(null);
        timeToView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
