/*
 * Holds the views of one waybill list row as public fields keyed by @BindView ids. The constructor
 * only hands the item view to RecyclerView.ViewHolder. The fields stay null until the matching
 * ViewBinding class fills them from that view.
 */
package com.my.freight.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.freight.R;

public class HomeWayBIllAdapter$ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_bill_no)
    public TextView tvBillNo;
    @BindView(R.id.tv_car_num)
    public TextView tvCarNum;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_start_p)
    public TextView tvStartP;
    @BindView(R.id.tv_end_p)
    public TextView tvEndP;
    @BindView(R.id.rl_loc)
    public RelativeLayout rlLoc;
    /**
     * The field named tvOilCode is bound to id tv_oil_home, so its name and id differ.
     */
    @BindView(R.id.tv_oil_home)
    public TextView tvOilCode;
    @BindView(R.id.tv_goods_price)
    public TextView tvGoodsPrice;
    @BindView(R.id.tv_details)
    public TextView tvDetails;
    @BindView(R.id.tv_take)
    public TextView tvTake;
    /**
     * Typed as a plain View, so it is found without a cast.
     */
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.rl_item_order)
    public RelativeLayout rlItemLayout;
    @BindView(R.id.ll_icon)
    public LinearLayout llIcon;
    @BindView(R.id.ll_info)
    public LinearLayout llInfo;
    @BindView(R.id.ll_start)
    public LinearLayout llStart;
    @BindView(R.id.ll_end)
    public LinearLayout llEnd;
    @BindView(R.id.rl_info)
    public RelativeLayout rlInfo;

    /**
     * Binding is not done here; callers must create the ViewBinding for this holder before reading
     * any field.
     */
    protected HomeWayBIllAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
