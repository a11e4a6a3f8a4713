/*
 * Connects FaceMineFragment2's layout to the fragment: it looks up each required view by id,
 * stores the typed ones in the fragment's public fields, and attaches a debouncing click listener
 * to each of the fifteen clickable views that calls target.onViewClicked. Views that only take
 * clicks are not stored on the fragment. Instead they are kept in this object's own view fields,
 * so unbind can still reach them to detach their listeners. The constructor must run before the
 * fragment touches any bound field, and unbind may run only once. After it runs, the fragment's
 * fields and this object's references are all null.
 */
package com.my.freight.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.PersonRowView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FaceMineFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It stays set from the constructor until unbind, and its null state
     * is how unbind detects a second call.
     */
    public FaceMineFragment2 target;

    /**
     * Each view field below holds a clickable view, so unbind can remove its listener; it is null
     * again after unbind.
     */
    public View viewIvSetting;

    public View viewTvIdentityMine;

    public View viewTvCarMine;

    public View viewTvAccountMine;

    public View viewTvBankMine;

    public View viewTvContractMine;

    public View viewTvComplaintMine;

    public View viewTvTextMine;

    public View viewTvDispatchMine;

    public View viewTvBelongMine;

    public View viewTvReplaceMine;

    public View viewTvOilMine;

    public View viewIvQr;

    public View viewLlOilLayout;

    public View viewLlAccountLayout;

    /**
     * Every lookup here is a required one, so a layout missing any of these ids fails while the
     * view is created instead of leaving a null field. The description strings name the field or
     * method, which makes the failure message say which binding was missing.
     */
    public FaceMineFragment2_ViewBinding(final FaceMineFragment2 target, View source) {
        this.target = target;

        View view;
        // A view that is both a field and a click source is found once as a plain View, then cast
        // to its declared type, so the same reference serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
        target.ivSetting = Utils.castView(view, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
        viewIvSetting = view;
        // The debouncing listener drops a repeat click that arrives before the previous one is
        // handled, so a double tap opens a screen only once. It passes the clicked view to
        // onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Display-only views are found and cast in a single call and get no listener. That is also
        // why they have no entry among this object's view fields.
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.iv_head_person, "field 'ivHeader'", CircleImage.class);
        target.tvNamePerson = Utils.findRequiredViewAsType(source, R.id.tv_name_person, "field 'tvNamePerson'", TextView.class);
        target.tvTelephonePerson = Utils.findRequiredViewAsType(source, R.id.tv_telephone_person, "field 'tvTelephonePerson'", TextView.class);
        target.tvStatusPerson = Utils.findRequiredViewAsType(source, R.id.tv_status_person, "field 'tvStatusPerson'", CheckBox.class);
        target.rlTopLayout = Utils.findRequiredViewAsType(source, R.id.rl_top_layout, "field 'rlTopLayout'", RelativeLayout.class);
        // Each row view follows the same pattern as the settings icon: look up the view, cast it
        // to PersonRowView, keep the reference, then attach a listener that forwards to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_identity_mine, "field 'tvIdentityMine' and method 'onViewClicked'");
        target.tvIdentityMine = Utils.castView(view, R.id.tv_identity_mine, "field 'tvIdentityMine'", PersonRowView.class);
        viewTvIdentityMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_car_mine, "field 'tvCarMine' and method 'onViewClicked'");
        target.tvCarMine = Utils.castView(view, R.id.tv_car_mine, "field 'tvCarMine'", PersonRowView.class);
        viewTvCarMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_account_mine, "field 'tvAccountMine' and method 'onViewClicked'");
        target.tvAccountMine = Utils.castView(view, R.id.tv_account_mine, "field 'tvAccountMine'", PersonRowView.class);
        viewTvAccountMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bank_mine, "field 'tvBankMine' and method 'onViewClicked'");
        target.tvBankMine = Utils.castView(view, R.id.tv_bank_mine, "field 'tvBankMine'", PersonRowView.class);
        viewTvBankMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_contract_mine, "field 'tvContractMine' and method 'onViewClicked'");
        target.tvContractMine = Utils.castView(view, R.id.tv_contract_mine, "field 'tvContractMine'", PersonRowView.class);
        viewTvContractMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complaint_mine, "field 'tvComplaintMine' and method 'onViewClicked'");
        target.tvComplaintMine = Utils.castView(view, R.id.tv_complaint_mine, "field 'tvComplaintMine'", PersonRowView.class);
        viewTvComplaintMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tvTextMine still gets a listener here even though the fragment hides it in initView; a
        // view that is gone receives no taps.
        view = Utils.findRequiredView(source, R.id.tv_text_mine, "field 'tvTextMine' and method 'onViewClicked'");
        target.tvTextMine = Utils.castView(view, R.id.tv_text_mine, "field 'tvTextMine'", PersonRowView.class);
        viewTvTextMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The three amount views are display-only. loadAmounts writes to them after its request
        // returns.
        target.tvAccountAmount = Utils.findRequiredViewAsType(source, R.id.tv_account_amount, "field 'tvAccountAmount'", TextView.class);
        target.tvOilAmount = Utils.findRequiredViewAsType(source, R.id.tv_oil_amount, "field 'tvOilAmount'", TextView.class);
        target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tvAllAmount'", TextView.class);
        // From here on, the views take clicks only, so no fragment field is assigned. Only this
        // object's reference is kept, for unbind.
        view = Utils.findRequiredView(source, R.id.tv_dispatch_mine, "method 'onViewClicked'");
        viewTvDispatchMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_belong_mine, "method 'onViewClicked'");
        viewTvBelongMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_replace_mine, "method 'onViewClicked'");
        viewTvReplaceMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_oil_mine, "method 'onViewClicked'");
        viewTvOilMine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The QR icon and the two summary layouts bound below are found the same way; the summary
        // layouts let a tap on the balance area open the related screen.
        view = Utils.findRequiredView(source, R.id.iv_qr, "method 'onViewClicked'");
        viewIvQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oil_layout, "method 'onViewClicked'");
        viewLlOilLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_account_layout, "method 'onViewClicked'");
        viewLlAccountLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Clears the fragment's references before detaching listeners, so nothing on the fragment
     * points at views from a layout that is being torn down.
     */
    @Override
    public void unbind() {
        FaceMineFragment2 faceMineFragment2 = target;
        // A second call finds target already null and throws, so callers must unbind exactly once
        // for each binding.
        if (faceMineFragment2 == null)
            throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, through the local copy, so that even if a later line throws, a
        // repeat call still reports that the bindings were cleared.
        target = null;
        // Only the sixteen fields the constructor assigned are nulled. The views that take clicks
        // only were never stored on the fragment.
        faceMineFragment2.ivSetting = null;
        faceMineFragment2.ivHeader = null;
        faceMineFragment2.tvNamePerson = null;
        faceMineFragment2.tvTelephonePerson = null;
        faceMineFragment2.tvStatusPerson = null;
        faceMineFragment2.rlTopLayout = null;
        faceMineFragment2.tvIdentityMine = null;
        faceMineFragment2.tvCarMine = null;
        faceMineFragment2.tvAccountMine = null;
        faceMineFragment2.tvBankMine = null;
        faceMineFragment2.tvContractMine = null;
        faceMineFragment2.tvComplaintMine = null;
        faceMineFragment2.tvTextMine = null;
        faceMineFragment2.tvAccountAmount = null;
        faceMineFragment2.tvOilAmount = null;
        faceMineFragment2.tvAllAmount = null;
        // Removing each listener drops the anonymous listener, which holds a reference to the
        // fragment through target. The stored view is then nulled as well.
        viewIvSetting.setOnClickListener(null);
        viewIvSetting = null;
        viewTvIdentityMine.setOnClickListener(null);
        viewTvIdentityMine = null;
        viewTvCarMine.setOnClickListener(null);
        viewTvCarMine = null;
        viewTvAccountMine.setOnClickListener(null);
        viewTvAccountMine = null;
        viewTvBankMine.setOnClickListener(null);
        viewTvBankMine = null;
        viewTvContractMine.setOnClickListener(null);
        viewTvContractMine = null;
        viewTvComplaintMine.setOnClickListener(null);
        viewTvComplaintMine = null;
        viewTvTextMine.setOnClickListener(null);
        viewTvTextMine = null;
        viewTvDispatchMine.setOnClickListener(null);
        viewTvDispatchMine = null;
        viewTvBelongMine.setOnClickListener(null);
        viewTvBelongMine = null;
        viewTvReplaceMine.setOnClickListener(null);
        viewTvReplaceMine = null;
        viewTvOilMine.setOnClickListener(null);
        viewTvOilMine = null;
        viewIvQr.setOnClickListener(null);
        viewIvQr = null;
        viewLlOilLayout.setOnClickListener(null);
        viewLlOilLayout = null;
        viewLlAccountLayout.setOnClickListener(null);
        viewLlAccountLayout = null;
    }
}
