/*
 * Connects the activity's two text rows, its truck picker and its confirm button to views under
 * the source view. Clicks on the button go through a debouncing listener to the activity's
 * onClick. unbind sets the fields to null and detaches that listener.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;
import com.my.freight.common.view.tableview.TitleRowEditText;

public class CaptainBindDriverActivity_ViewBinding implements Unbinder {
    public CaptainBindDriverActivity target;

    /**
     * Kept so that unbind can remove the click listener after the activity's field has been
     * cleared.
     */
    public View sureView;

    public CaptainBindDriverActivity_ViewBinding(CaptainBindDriverActivity target, View source) {
        this.target = target;

        target.mTvNameCaptain = Utils.findRequiredViewAsType(source, R.id.tv_name_captain, "field 'mTvNameCaptain'", TitleRowEditText.class);
        target.mTvTelCaptain = Utils.findRequiredViewAsType(source, R.id.tv_tel_captain, "field 'mTvTelCaptain'", TitleRowEditText.class);
        target.tcvCapCodeCaptain = Utils.findRequiredViewAsType(source, R.id.tcv_carcode_captain, "field 'tcvCapCodeCaptain'", SelectionEditViewLocal.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        sureView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handled, so rapid taps do not call submitBind several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

    }

    @Override
    public void unbind() {
        CaptainBindDriverActivity target = this.target;
        // Calling unbind twice throws here, because the first call has already cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvNameCaptain = null;
        target.mTvTelCaptain = null;
        target.tcvCapCodeCaptain = null;

        target.tvSure = null;

        sureView.setOnClickListener(null);
        sureView = null;
    }
}
