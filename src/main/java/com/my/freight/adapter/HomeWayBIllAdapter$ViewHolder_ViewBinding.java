/*
 * Fills and later clears every view field of a waybill row holder. The constructor looks up each
 * id inside the source view and casts the result to the field's type. It fails on a missing or
 * mistyped view, using the quoted field name in the error. unbind sets each field and the held
 * target to null so the row's views are no longer referenced. It is valid only once per binding.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.my.freight.R;

public class HomeWayBIllAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    public HomeWayBIllAdapter$ViewHolder target;

    public HomeWayBIllAdapter$ViewHolder_ViewBinding(HomeWayBIllAdapter$ViewHolder target, View source) {
        this.target = target;

        // The lookups are independent, so their order differs from the field declarations without
        // effect; each throws if the id is absent under source.
        target.rlItemLayout = Utils.findRequiredViewAsType(source, R.id.rl_item_order, "field 'rlItemLayout'", RelativeLayout.class);
        target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", TextView.class);
        target.tvBillNo = Utils.findRequiredViewAsType(source, R.id.tv_bill_no, "field 'tvBillNo'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.llIcon = Utils.findRequiredViewAsType(source, R.id.ll_icon, "field 'llIcon'", LinearLayout.class);
        target.tvStartP = Utils.findRequiredViewAsType(source, R.id.tv_start_p, "field 'tvStartP'", TextView.class);
        target.llStart = Utils.findRequiredViewAsType(source, R.id.ll_start, "field 'llStart'", LinearLayout.class);
        target.tvEndP = Utils.findRequiredViewAsType(source, R.id.tv_end_p, "field 'tvEndP'", TextView.class);
        target.llEnd = Utils.findRequiredViewAsType(source, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
        target.rlLoc = Utils.findRequiredViewAsType(source, R.id.rl_loc, "field 'rlLoc'", RelativeLayout.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.tvOilCode = Utils.findRequiredViewAsType(source, R.id.tv_oil_home, "field 'tvOilCode'", TextView.class);
        target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.tvTake = Utils.findRequiredViewAsType(source, R.id.tv_take, "field 'tvTake'", TextView.class);
        target.rlInfo = Utils.findRequiredViewAsType(source, R.id.rl_info, "field 'rlInfo'", RelativeLayout.class);
        // Uses findRequiredView without a type because the field is a plain View.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    }

    @Override
    public void unbind() {
        HomeWayBIllAdapter$ViewHolder target = this.target;
        // A repeated unbind throws instead of silently doing nothing, which exposes double-unbind
        // bugs in the caller.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so this binding counts as cleared
        // from here on.
        this.target = null;
        target.rlItemLayout = null;
        target.tvCarNum = null;
        target.tvBillNo = null;
        target.tvStatus = null;
        target.tvGoodsName = null;
        target.llIcon = null;
        target.tvStartP = null;
        target.llStart = null;
        target.tvEndP = null;
        target.llEnd = null;
        target.rlLoc = null;
        target.tvGoodsPrice = null;
        target.tvOilCode = null;
        target.llInfo = null;
        target.tvTime = null;
        target.tvDetails = null;
        target.tvTake = null;
        target.rlInfo = null;
        target.view = null;
    }
}
