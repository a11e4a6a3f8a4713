/*
 * Connects each @BindView field of AccountRecordDetailsActivity to its view inside a given root
 * view, and later clears those fields again under the Butter Knife Unbinder contract. The
 * constructor does every lookup at once, so all view fields of the activity are filled as soon as
 * the binding object exists. unbind then drops every one of those references and may run only
 * once: the target field doubles as the "still bound" flag. Any @BindView field added to the
 * activity needs a matching lookup in the constructor and a matching null assignment in unbind.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;
import com.my.freight.common.view.AlignedTextView;
import com.my.freight.common.view.BoldTextView;

public class AccountRecordDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; null afterwards, which is how a repeated
     * unbind is detected.
     */
    public AccountRecordDetailsActivity target;

    /**
     * source is the root view searched for each id. Every lookup is required: if an id is absent
     * from source or its view is not of the stated class, Butter Knife throws, and the quoted
     * "field '...'" text names the field in the error.
     */
    public AccountRecordDetailsActivity_ViewBinding(AccountRecordDetailsActivity target, View source) {
        this.target = target;

        target.companyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'companyName'", BoldTextView.class);
        target.payMoney = Utils.findRequiredViewAsType(source, R.id.payMoney, "field 'payMoney'", BoldTextView.class);
        target.orderStatus = Utils.findRequiredViewAsType(source, R.id.orderStatus, "field 'orderStatus'", TextView.class);

        // Labels are looked up as AlignedTextView and values as plain TextView, so the layout's
        // row views must be of those classes for the casts to succeed.
        target.name1 = Utils.findRequiredViewAsType(source, R.id.name1, "field 'name1'", AlignedTextView.class);
        target.value1 = Utils.findRequiredViewAsType(source, R.id.value1, "field 'value1'", TextView.class);
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", AlignedTextView.class);
        target.value2 = Utils.findRequiredViewAsType(source, R.id.value2, "field 'value2'", TextView.class);
        target.name3 = Utils.findRequiredViewAsType(source, R.id.name3, "field 'name3'", AlignedTextView.class);
        target.value3 = Utils.findRequiredViewAsType(source, R.id.value3, "field 'value3'", TextView.class);
        target.name4 = Utils.findRequiredViewAsType(source, R.id.name4, "field 'name4'", AlignedTextView.class);
        target.value4 = Utils.findRequiredViewAsType(source, R.id.value4, "field 'value4'", TextView.class);
        target.name5 = Utils.findRequiredViewAsType(source, R.id.name5, "field 'name5'", AlignedTextView.class);
        target.value5 = Utils.findRequiredViewAsType(source, R.id.value5, "field 'value5'", TextView.class);
        target.name6 = Utils.findRequiredViewAsType(source, R.id.name6, "field 'name6'", AlignedTextView.class);
        target.value6 = Utils.findRequiredViewAsType(source, R.id.value6, "field 'value6'", TextView.class);
        target.name7 = Utils.findRequiredViewAsType(source, R.id.name7, "field 'name7'", AlignedTextView.class);
        target.value7 = Utils.findRequiredViewAsType(source, R.id.value7, "field 'value7'", TextView.class);
        target.name8 = Utils.findRequiredViewAsType(source, R.id.name8, "field 'name8'", AlignedTextView.class);
        target.value8 = Utils.findRequiredViewAsType(source, R.id.value8, "field 'value8'", TextView.class);
        target.name9 = Utils.findRequiredViewAsType(source, R.id.name9, "field 'name9'", AlignedTextView.class);
        target.value9 = Utils.findRequiredViewAsType(source, R.id.value9, "field 'value9'", TextView.class);
        target.name10 = Utils.findRequiredViewAsType(source, R.id.name10, "field 'name10'", AlignedTextView.class);
        target.value10 = Utils.findRequiredViewAsType(source, R.id.value10, "field 'value10'", TextView.class);
        // The LinearLayout containers are looked up the same way, so each one must exist in the
        // layout even if initData never touches it.
        target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);

        target.amountBefore = Utils.findRequiredViewAsType(source, R.id.amountBefore, "field 'amountBefore'", AlignedTextView.class);
        target.amountBeforeValue = Utils.findRequiredViewAsType(source, R.id.amountBeforeValue, "field 'amountBeforeValue'", TextView.class);
        target.amountAfter = Utils.findRequiredViewAsType(source, R.id.amountAfter, "field 'amountAfter'", AlignedTextView.class);
        target.amountAfterValue = Utils.findRequiredViewAsType(source, R.id.amountAfterValue, "field 'amountAfterValue'", TextView.class);
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);

        // ivCancel must be present in the layout even for record types that never show it, because
        // the lookup is required.
        target.ivPic = Utils.findRequiredViewAsType(source, R.id.ivPic, "field 'ivPic'", ImageView.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.ivCancel, "field 'ivCancel'", ImageView.class);

        target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", LinearLayout.class);
        target.layout10 = Utils.findRequiredViewAsType(source, R.id.layout10, "field 'layout10'", LinearLayout.class);

        // Both plate-number text views and their container are bound here, along with layout7.
        target.tvFirstCarCode = Utils.findRequiredViewAsType(source, R.id.tv_first_car_code, "field 'tvFirstCarCode'", TextView.class);
        target.tvCarCode = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'tvCarCode'", TextView.class);
        target.carNoLayout = Utils.findRequiredViewAsType(source, R.id.carNoLayout, "field 'carNoLayout'", LinearLayout.class);
        target.layout7 = Utils.findRequiredViewAsType(source, R.id.layout7, "field 'layout7'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so the fields below can still be cleared after
        // this.target has been set to null.
        AccountRecordDetailsActivity target = this.target;
        // A second call finds target already null and fails instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call hits the guard above.
        this.target = null;

        // Setting each field to null releases the activity's references to the views; this list
        // must cover the same fields that the constructor assigns.
        target.companyName = null;
        target.payMoney = null;
        target.orderStatus = null;

        target.name1 = null;
        target.value1 = null;
        target.name2 = null;
        target.value2 = null;
        target.name3 = null;
        target.value3 = null;
        target.name4 = null;
        target.value4 = null;
        target.name5 = null;
        target.value5 = null;

        target.name6 = null;
        target.value6 = null;
        target.name7 = null;
        target.value7 = null;
        target.name8 = null;
        target.value8 = null;
        target.name9 = null;
        target.value9 = null;
        target.name10 = null;
        target.value10 = null;

        target.llTop = null;
        target.amountBefore = null;
        target.amountBeforeValue = null;
        target.amountAfter = null;
        target.amountAfterValue = null;
        target.llBottom = null;

        // Image views and the row containers are released like the text views.
        target.ivPic = null;
        target.ivCancel = null;
        target.layout4 = null;
        target.layout10 = null;

        // The plate-number views and the remaining containers finish the same set of fields that
        // the constructor filled.
        target.tvFirstCarCode = null;
        target.tvCarCode = null;
        target.carNoLayout = null;
        target.layout7 = null;
    }
}
