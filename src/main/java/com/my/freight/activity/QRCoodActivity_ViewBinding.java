/*
 * Fills QRCoodActivity's four view fields from the inflated layout and nulls them again on unbind.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

public class QRCoodActivity_ViewBinding implements Unbinder {
    public QRCoodActivity target;

    public QRCoodActivity_ViewBinding(QRCoodActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing from source or the view is
        // not the stated class.
        target.mQrView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_qrcood_cood, "field 'mQrView'", ImageView.class);
        target.mGroupName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'mGroupName'", TextView.class);
        target.hintName = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_hint_name, "field 'hintName'", TextView.class);
        target.button = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_allot, "field 'button'", TextView.class);
    }

    @Override
    public void unbind() {
        QRCoodActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mQrView = null;
        target.mGroupName = null;
        target.hintName = null;
        target.button = null;
    }
}
