/*
 * Shows a list of freight plans in a RecyclerView, one item_goods2 row per DataMap whose nested
 * maps (OrderPlan, OrderFreight, LoadArea, UnloadArea, OrderRoute, OrderGoods, Logistics, Service)
 * supply the texts. onBindViewHolder derives the price, stock and distance shown from those maps,
 * and the adapter handles clicks itself, passing the tapped row's map to
 * PlanClickListener.onRobBill.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.util.TextUtil;

import com.my.freight.common.bean.DataMap;

import java.util.List;

/**
 * 计划列表适配器
 */

public class GytPlanListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * While null, onClick returns and taps do nothing.
     */
    public PlanClickListener listener;

    public LayoutInflater inflater;

    // 计划数据集合
    public List<DataMap<String, Object>> items;

    /**
     * Stores the given list itself, not a copy; null counts as empty in getItemCount.
     */
    public GytPlanListAdapter(Context context, List<DataMap<String, Object>> items) {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DataMap<String, Object> orderPlan = items.get(position);

        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;

            DataMap<String, Object> plan = orderPlan.getMap("OrderPlan");
            DataMap<String, Object> freight = orderPlan.getMap("OrderFreight");
            DataMap<String, Object> loadArea = orderPlan.getMap("LoadArea");
            DataMap<String, Object> unLoadArea = orderPlan.getMap("UnloadArea");
            DataMap<String, Object> route = orderPlan.getMap("OrderRoute");
            DataMap<String, Object> goods = orderPlan.getMap("OrderGoods");
            DataMap<String, Object> orderGroup = orderPlan.getMap("Logistics");
            DataMap<String, Object> orderTransport = orderPlan.getMap("SysGroupSale");
            DataMap<String, Object> service = orderPlan.getMap("Service");

            // Payment is always hidden for plan rows.
            viewHolder.tvPayMent.setVisibility(View.GONE);

            // tvRobBill carries the whole row map, which is what onRobBill receives.
            viewHolder.tvRobBill.setOnClickListener(this);
            viewHolder.tvRobBill.setTag(orderPlan);

            // tvUserTel carries only the OrderPlan map and shares this listener, but onClick has
            // no branch for its id, so taps on it reach the method and do nothing.
            viewHolder.tvUserTel.setOnClickListener(this);
            viewHolder.tvUserTel.setTag(plan);

            /**
             * 运输要求
             */
            DataMap<String, Object> orderTransport1 = orderPlan.getMap("OrderTransport");
            // An orderTansportId of 1 shows 普货 and every other value shows 甩箱.
            if (plan.getInteger("orderTansportId").intValue() == 1){
                viewHolder.tvGoodType.setText("普货");
            }else {
                viewHolder.tvGoodType.setText("甩箱");
            }

            String goodsUnit = goods.getAllString("goodsUnit");

            viewHolder.tvPlanNum.setText("计划号:" + plan.getAllString("orderCode"));
            viewHolder.tvPathName.setText("线路 | " + route.getAllString("routeName"));
            viewHolder.tvGroupName.setText(orderGroup.getAllString("logisticsName"));

            viewHolder.tvStartProvince.setText(loadArea.getAllString("areaAlias"));
            viewHolder.tvEndProvince.setText(unLoadArea.getAllString("areaAlias"));

            // The price is shown only when Service.pubicFreight is 1, as goodsUnitPrice minus the
            // plan's priceDifference, so 120.5 minus 0.5 gives 120.0 before TextUtil.getDouble
            // formats it; otherwise "**" hides it.
            if(service.getInteger("pubicFreight").intValue()==1){
                viewHolder.tvPriceHome.setText(TextUtil.getDouble(freight.getDouble("goodsUnitPrice")-plan.getDouble("priceDifference")));
            }else {
                viewHolder.tvPriceHome.setText("**");
            }

            viewHolder.tvGoodsName.setText(goods.getAllString("goodsName"));
            // A totalStock of -1 marks shared stock: the row then shows only the amount already
            // sent.
            if(plan.getDouble("totalStock").doubleValue() ==-1)
                viewHolder.tvWaitWeight.setText("总货：共享 | 已发：" +plan.getDoubleDecimalString("totalSendnums")+goodsUnit);
            else{
                // The total is stock plus loading, and the remainder subtracts what was sent; with
                // totalStock 30, totalLoading 10 and totalSendnums 25 the row shows 总货40 and 剩余15
                // as formatted by TextUtil.getDouble, each followed by the unit.
                double totalStock = plan.getDouble("totalStock")+plan.getDouble("totalLoading");
                viewHolder.tvWaitWeight.setText("总货"+TextUtil.getDouble(totalStock)+goodsUnit+" | 剩余"+TextUtil.getDouble(totalStock-plan.getDouble("totalSendnums"))+goodsUnit);
            }

            // A route length of 0 hides the distance instead of showing 0/Km.
            if(route.getDouble("routeMiles").doubleValue()!=0) {
                viewHolder.tvDistance.setVisibility(View.VISIBLE);
                viewHolder.tvDistance.setText(TextUtil.getDouble(route.getDouble("routeMiles"))+"/Km");
            }else{
                viewHolder.tvDistance.setVisibility(View.GONE);
            }

            viewHolder.tvPublicTime.setText("发布 | " + plan.getAllString("createTime"));


            String serviceTel = plan.getAllString("serviceTel");
            // Shows the first 3 and last 4 characters around "****"; an 11-digit number keeps
            // digits 1–3 and 8–11. A non-empty value shorter than 4 characters is shown as it
            // is.
            if(!serviceTel.isEmpty()) {
                // Visibility is set in both branches so a recycled row does not keep the phone
                // view from an earlier plan.
                viewHolder.tvUserTel.setVisibility(View.VISIBLE);
                if (serviceTel.length() < 4)
                    viewHolder.tvUserTel.setText(serviceTel);
                else
                    viewHolder.tvUserTel.setText(serviceTel.substring(0,3) +"****"+ serviceTel.substring(serviceTel.length()-4,serviceTel.length()));
            }
            else
                viewHolder.tvUserTel.setVisibility(View.GONE);


        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;
        // Only the rob-bill button is handled; the cast relies on its tag being the row map set in
        // onBindViewHolder.
        if(v.getId() == R.id.tv_rob_bill)
            listener.onRobBill((DataMap<String, Object>) v.getTag());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching; RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.item_goods2, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Replaces any earlier listener; passing null turns clicks off.
     */
    public void setOnRobClickListener(PlanClickListener listener) {
        this.listener = listener;
    }

    public interface PlanClickListener {
        void onRobBill(DataMap<String, Object> item);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter; the matching _ViewBinding
     * class fills its fields.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_plan_number)
        public TextView tvPlanNum;
        @BindView(R.id.tv_payment)
        public TextView tvPayMent;//付款方式
        @BindView(R.id.tv_group_name)
        public TextView tvGroupName; //物流名称
        @BindView(R.id.tv_goodtype_name)
        public TextView tvGoodType;//货物类型
        @BindView(R.id.tv_path_name)
        public TextView tvPathName;
        @BindView(R.id.tv_start_province)
        public TextView tvStartProvince;
        @BindView(R.id.tv_end_province)
        public TextView tvEndProvince;
        @BindView(R.id.tv_distance)
        public TextView tvDistance;
        @BindView(R.id.tv_goods_name)
        public TextView tvGoodsName;
        @BindView(R.id.tv_wait_weight)
        public TextView tvWaitWeight;
        @BindView(R.id.tv_public_time)
        public TextView tvPublicTime;
        @BindView(R.id.tv_rob_bill)
        public TextView tvRobBill;
        @BindView(R.id.tv_price_home)
        public TextView tvPriceHome;
        @BindView(R.id.tv_user_tel)
        public TextView tvUserTel;

        public OrderViewHolder(View view) {
            super(view);
            // Binding in the constructor means a missing id fails when the row is created, before
            // any bind.
            ButterKnife.bind(this, view);
        }
    }

}
