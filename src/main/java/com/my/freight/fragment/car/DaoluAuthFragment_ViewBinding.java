/*
 * Binds the permit step's photo view, its two input rows and its submit button to the fragment's
 * fields, and sends a debounced click on the button to the fragment's onClick. unbind nulls those
 * fields and detaches the button listener, and it throws if the binding was already cleared.
 */
package com.my.freight.fragment.car;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;
import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.view.PhotoAuthView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DaoluAuthFragment_ViewBinding implements Unbinder
{
    public DaoluAuthFragment target;
    public View sureView;

    /**
     * Every lookup is required, so a layout missing any of these ids, or holding a view of another
     * type under one of them, makes construction fail.
     */
    public DaoluAuthFragment_ViewBinding(final DaoluAuthFragment target, View source)
    {
        this.target = target;

        View view;

        target.pvTransportFront = Utils.findRequiredViewAsType(source, R.id.pv_transport_front, "field 'pvTransportFront'", PhotoAuthView.class);
        target.tvCarTransportNo = Utils.findRequiredViewAsType(source, R.id.tv_car_transport_no, "field 'tvCarTransportNo'", TitleRowEditText.class);
        target.tvCarTransportRun = Utils.findRequiredViewAsType(source, R.id.tv_car_transport_run, "field 'tvCarTransportRun'", TitleRowEditText.class);

        // The submit button is both a field and a click target. The raw view is kept in sureView
        // so unbind can remove its listener even after the fragment's field is nulled.
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
        target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
        this.sureView = view;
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
        // The target is copied to a local so its fields can be cleared after this.target is
        // nulled. A null target means unbind already ran, and a second call throws.
        DaoluAuthFragment target = this.target;

        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.pvTransportFront = null;
        target.tvCarTransportNo = null;
        target.tvCarTransportRun = null;
        target.tvSure = null;

        // The listener is removed before the reference is dropped, so the button stops calling
        // into the fragment.
        this.sureView.setOnClickListener(null);
        this.sureView = null;
    }
}
