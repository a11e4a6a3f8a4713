/*
 * Binds the fifteen TextViews of a GoodsAdapter.ViewHolder by resource id and releases them again.
 * The constructor assigns each found view to the matching holder field. unbind sets every one of
 * those fields back to null and clears the stored target, so the holder no longer references the
 * row views.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.my.freight.R;

import butterknife.internal.Utils;

public class GoodsAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Holds the holder until unbind; a null value marks the bindings as already cleared.
     */
    public GoodsAdapter.ViewHolder target;

    public GoodsAdapter$ViewHolder_ViewBinding(GoodsAdapter.ViewHolder target, View source) {
        this.target = target;
        // Each required lookup throws if the id is absent from the row view or the view is not a
        // TextView, naming the field in the message; these ids match the @BindView ids in
        // GoodsAdapter.ViewHolder.
        target.tvPlanNum = Utils.findRequiredViewAsType(source, R.id.tv_plan_number, "field 'tvPlanNum'", TextView.class);
        target.tvPayMent = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tvPayMent'", TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
        target.tvGoodType = Utils.findRequiredViewAsType(source, R.id.tv_goodtype_name, "field 'tvGoodType'", TextView.class);
        target.tvPathName = Utils.findRequiredViewAsType(source, R.id.tv_path_name, "field 'tvPathName'", TextView.class);
        target.tvStartProvince = Utils.findRequiredViewAsType(source, R.id.tv_start_province, "field 'tvStartProvince'", TextView.class);
        target.tvEndProvince = Utils.findRequiredViewAsType(source, R.id.tv_end_province, "field 'tvEndProvince'", TextView.class);
        target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
        target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
        target.tvWaitWeight = Utils.findRequiredViewAsType(source, R.id.tv_wait_weight, "field 'tvWaitWeight'", TextView.class);
        target.tvPublicTime = Utils.findRequiredViewAsType(source, R.id.tv_public_time, "field 'tvPublicTime'", TextView.class);
        target.tvRobBill = Utils.findRequiredViewAsType(source, R.id.tv_rob_bill, "field 'tvRobBill'", TextView.class);
        target.tvPriceHome = Utils.findRequiredViewAsType(source, R.id.tv_price_home, "field 'tvPriceHome'", TextView.class);
        target.tvPricehint2 = Utils.findRequiredViewAsType(source, R.id.tv_price_hint2, "field 'tvPricehint2'", TextView.class);
        target.tvUserTel = Utils.findRequiredViewAsType(source, R.id.tv_user_tel, "field 'tvUserTel'", TextView.class);

    }


    @Override
    public void unbind() {
        GoodsAdapter.ViewHolder target = this.target;
        // A second unbind throws here because the first call nulled target; the local copy lets
        // the fields still be cleared after that.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPlanNum = null;
        target.tvPayMent = null;
        target.tvGroupName = null;
        target.tvGoodType = null;
        target.tvPathName = null;
        target.tvStartProvince = null;
        target.tvEndProvince = null;
        target.tvDistance = null;
        target.tvGoodsName = null;
        target.tvWaitWeight = null;
        target.tvPublicTime = null;
        target.tvRobBill = null;
        target.tvPriceHome = null;
        target.tvPricehint2 = null;
        target.tvUserTel = null;
    }
}
