/*
 * Binds the four views of a DriverManageAdapter.CarViewHolder by resource id and later releases
 * them. The constructor fills the holder's fields; unbind nulls them and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class DriverManageAdapter$CarViewHolder_ViewBinding implements Unbinder {
    public DriverManageAdapter.CarViewHolder target;

    public DriverManageAdapter$CarViewHolder_ViewBinding(DriverManageAdapter.CarViewHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the row view or has a different view type,
        // naming the field in the message.
        target.llDetailLayout = Utils.findRequiredViewAsType(source, R.id.ll_detail, "field 'llDetailLayout'", RelativeLayout.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.driverPhone = Utils.findRequiredViewAsType(source, R.id.car_telephone, "field 'driverPhone'", TextView.class);
        target.driverNum = Utils.findRequiredViewAsType(source, R.id.driver_number, "field 'driverNum'", TextView.class);
    }


    @Override
    public void unbind() {
        DriverManageAdapter.CarViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llDetailLayout = null;
        target.tvName = null;
        target.driverPhone = null;
        target.driverNum = null;
    }
}
