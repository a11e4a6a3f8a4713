/*
 * Shows a list of waybills in a RecyclerView, one row per DataMap whose nested maps (Waybill,
 * OrderRoute, Contract, Status, OrderGoods and others) supply the texts. onCreateViewHolder
 * inflates a row and binds its views through ButterKnife; onBindViewHolder fills them and picks
 * which action buttons show from the waybill's billStatus. The adapter itself is the click
 * listener of the row and its buttons: each clicked view carries the row's map as its tag, and
 * onClick routes it by view id to the OrderClickListener set through setOnRobClickListener.
 */
package com.my.freight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;

import app.ui.dialog.QrCodeDialog;

import com.my.freight.common.bean.DataMap;

import java.util.List;

/**
 * 运单列表适配器
 */

public class GytOrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Receives row and button clicks; while it is null, onClick returns at once and taps do
     * nothing.
     */
    public OrderClickListener listener;

    public LayoutInflater inflater;

    // 运单数据集合
    public List<DataMap<String, Object>> items;

    /**
     * Stores the given list itself, not a copy; a null list is allowed and counts as empty in
     * getItemCount.
     */
    public GytOrderListAdapter(Context context, List<DataMap<String, Object>> items) {
        super();
        this.items = items;
        inflater = LayoutInflater.from(context);

        new QrCodeDialog(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to the base type, which is the same for every position, so onCreateViewHolder
        // always builds an OrderViewHolder.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        DataMap<String, Object> orderCar = items.get(position);

        if (holder instanceof OrderViewHolder) {
            OrderViewHolder viewHolder = (OrderViewHolder) holder;

            // Listeners and tags are set on every bind because rows are recycled: each tag must
            // point at the map of the position now shown, or a tap would report an earlier order.
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.tvCloseOrder.setOnClickListener(this);
            viewHolder.tvAccountingOrder.setOnClickListener(this);
            viewHolder.tvPickupOrder.setOnClickListener(this);

            viewHolder.itemView.setTag(orderCar);
            viewHolder.tvCloseOrder.setTag(orderCar);
            viewHolder.tvAccountingOrder.setTag(orderCar);
            viewHolder.tvPickupOrder.setTag(orderCar);
            viewHolder.tvQrCode.setTag(orderCar);

            viewHolder.tvQrCode.setOnClickListener(this);
            viewHolder.tvEditLoad.setOnClickListener(this);
            viewHolder.tvEditLoad.setTag(orderCar);

            DataMap orderRoute = orderCar.getMap("OrderRoute");
            DataMap waybill = orderCar.getMap("Waybill");
            DataMap<String, Object> contract = orderCar.getMap("Contract");
            DataMap<String, Object> logistics = orderCar.getMap("Logistics");
            DataMap<String, Object> orderFreight = orderCar.getMap("OrderFreight");
            DataMap<String, Object> orderGoods = orderCar.getMap("OrderGoods");
            DataMap<String, Object> orderPayeer = orderCar.getMap("OrderPayeer");
            DataMap<String, Object> orderPlan = orderCar.getMap("OrderPlan");
            DataMap<String, Object> status = orderCar.getMap("Status");

            String goodsUnit = orderGoods.getAllString("goodsUnit");

            viewHolder.tvStatueName.setText(status.getAllString("statusName"));
            viewHolder.tvPlanNumber.setText("运单编号：" + waybill.getAllString("billCode"));
            // The first character of the plate goes to tvFirstCarCode and the rest to tvCarCode;
            // for "A123456" the views get "A" and "123456", and a one-character code leaves
            // tvCarCode empty.
            String truckCode = waybill.getAllString("truckCode");
            if(!truckCode.isEmpty()){
                viewHolder.tvFirstCarCode.setText(truckCode.substring(0,1));
                viewHolder.tvCarCode.setText(truckCode.substring(1,truckCode.length()));
            } else {
                viewHolder.tvFirstCarCode.setText("");
                viewHolder.tvCarCode.setText("");
            }
            viewHolder.tvPathName.setText("线路：" + orderRoute.getAllString("routeName"));
            viewHolder.tvStartCity.setText(contract.getAllString("saleName"));
            viewHolder.tvStartAddress.setText(orderRoute.getAllString("loadingAddress"));
            viewHolder.tvEndCity.setText(contract.getAllString("purchaseName"));
            viewHolder.tvEndAddress.setText(orderRoute.getAllString("unloadAddress"));
            // Placeholder text; every branch of the switch below overwrites it.
            viewHolder.tvTimeStatus.setText(waybill.getAllString("createTime")+"创建");

            // These three buttons are hidden first so a recycled row does not keep buttons shown
            // for its previous order; the switch below turns on only those that apply.
            viewHolder.tvCloseOrder.setVisibility(View.GONE);
            viewHolder.tvPickupOrder.setVisibility(View.GONE);
            viewHolder.tvEditLoad.setVisibility(View.GONE);

            // billStatus chooses the time label and the quantity shown after the goods name: -1
            // shows the update time and goods name alone, 0 and 1 show cancel plus a load button
            // with the preload amount, 2 shows an unload button plus edit-load with the loaded
            // amount, 3 to 6 show the unload time and amount, and any other value shows the create
            // time.
            switch (waybill.getInteger("billStatus")){

                case -1://取消
                    viewHolder.tvTimeStatus.setText("取消时间："+waybill.getAllString("updateTime"));
                    viewHolder.tvMaterialName.setText(waybill.getAllString("goodsName"));
                    break;

                case 0:
                case 1:
                    viewHolder.tvCloseOrder.setVisibility(View.VISIBLE);
                    viewHolder.tvPickupOrder.setVisibility(View.VISIBLE);
                    // The same tvPickupOrder view is the load action here and the unload action in
                    // status 2; both taps reach onPickupOrder, so only the item's billStatus tells
                    // them apart.
                    viewHolder.tvPickupOrder.setText("装货");

                    viewHolder.tvTimeStatus.setText("派单时间："+waybill.getAllString("createTime"));
                    // With goodsName "Coal", preloadNums "30" and goodsUnit "t" this reads "Coal |
                    // 预装：30t".
                    viewHolder.tvMaterialName.setText(waybill.getAllString("goodsName")+" | 预装："+waybill.getAllString("preloadNums")+goodsUnit);
                    break;

                case 2:
                    viewHolder.tvPickupOrder.setVisibility(View.VISIBLE);
                    viewHolder.tvEditLoad.setVisibility(View.VISIBLE);

                    viewHolder.tvPickupOrder.setText("卸货");

                    viewHolder.tvTimeStatus.setText("装货时间："+waybill.getAllString("loadTime"));
                    viewHolder.tvMaterialName.setText(waybill.getAllString("goodsName")+" | 装货："+waybill.getAllString("loadNums")+goodsUnit);

                    break;

                case 3:
                case 4:
                case 5:
                case 6:
                    viewHolder.tvTimeStatus.setText("卸货时间："+waybill.getAllString("unloadTime"));
                    viewHolder.tvMaterialName.setText(waybill.getAllString("goodsName")+" | 卸货："+waybill.getAllString("unloadNums")+goodsUnit);
                    break;

                // Unlisted status values fall here and show the create time together with the
                // unload quantity label.
                default:
                    viewHolder.tvTimeStatus.setText("创建时间："+waybill.getAllString("createTime"));
                    viewHolder.tvMaterialName.setText(waybill.getAllString("goodsName")+" | 卸货："+waybill.getAllString("unloadNums")+goodsUnit);
                    break;
            }

            viewHolder.tvDispatchOrder.setText("调度人:"+waybill.getAllString("creatorName"));
            // Price text comes from the waybill's goodsPrice through getDoubleDecimalString;
            // tvPriceHint1 is bound but not written here.
            viewHolder.tvPricePlan.setText(waybill.getDoubleDecimalString("goodsPrice"));

        }
    }

    @Override
    public void onClick(View v) {
        if (listener == null) return;

        // Dispatch by view id; the row root reaches onItemClick only if its id in the layout is
        // rl_order_item, and each cast relies on the tag set in onBindViewHolder being the row's
        // DataMap.
        switch (v.getId()) {
            case R.id.rl_order_item:
                listener.onItemClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_accounting_order://开运费
                listener.onAccountingOrder((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_close_order://取消
                listener.onCloseOrder((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_pickup_order://提货
                listener.onPickupOrder((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_code_home:
                listener.onQrCodeClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_edit_load:
                listener.onEditLoad((DataMap<String, Object>) v.getTag());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the row's layout params apply.
        View view = inflater.inflate(R.layout.adapter_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * Replaces any earlier listener; passing null turns every click off.
     */
    public void setOnRobClickListener(OrderClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each method receives the whole map of the tapped row, not one of its nested maps.
     */
    public interface OrderClickListener {

        void onItemClick(DataMap<String, Object> item);

        void onPickupOrder(DataMap<String, Object> item);

        void onCloseOrder(DataMap<String, Object> item);

        void onQrCodeClick(DataMap<String, Object> item);

        void onAccountingOrder(DataMap<String, Object> item);

        void onEditLoad(DataMap<String, Object> item);
    }

    /**
     * Non-static inner class, so every holder keeps a reference to its adapter; its fields are
     * filled by the matching _ViewBinding class.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_plan_number)
        public TextView tvPlanNumber;//运单编号
        @BindView(R.id.tv_first_car_code)
        public TextView tvFirstCarCode;//车牌1
        @BindView(R.id.tv_car_code)
        public TextView tvCarCode;//车牌2
        @BindView(R.id.tv_path_name)
        public TextView tvPathName;//线路
        @BindView(R.id.tv_statue_name)
        public TextView tvStatueName;//状态文字
        @BindView(R.id.tv_start_city)
        public TextView tvStartCity;//开始城市
        @BindView(R.id.tv_start_address)
        public TextView tvStartAddress;//开始地址
        @BindView(R.id.iv_right_hint)
        public ImageView ivRightHint;//箭头
        @BindView(R.id.tv_end_city)
        public TextView tvEndCity;//结束城市
        @BindView(R.id.tv_end_address)
        public TextView tvEndAddress;//结束地址
        @BindView(R.id.rl_address_layout)
        public RelativeLayout rlAddressLayout;
        @BindView(R.id.tv_material_name)
        public MarqueeText tvMaterialName;//货物 信息
        @BindView(R.id.tv_dispatch_order)
        public MarqueeText tvDispatchOrder;//调度人
        @BindView(R.id.tv_time_status)
        public MarqueeText tvTimeStatus;//时间状态
        @BindView(R.id.tv_price_hint1)
        public BoldTextView tvPriceHint1;//价格
        @BindView(R.id.tv_price_plan)
        public BoldTextView tvPricePlan;//价格1
        @BindView(R.id.tv_close_order)
        public TextView tvCloseOrder;//关闭订单
        @BindView(R.id.tv_accounting_order)
        public TextView tvAccountingOrder;//开运费
        @BindView(R.id.tv_pickup_order)
        public TextView tvPickupOrder;//提货
        @BindView(R.id.tv_edit_load)
        public TextView tvEditLoad;//修改装货量
        @BindView(R.id.ll_button_layout)
        public LinearLayout llButtonLayout;
        @BindView(R.id.tv_code_home)
        public TextView tvQrCode;

        public OrderViewHolder(View view) {
            super(view);
            // Binding in the constructor means a missing or mistyped id fails when the row is
            // created, before onBindViewHolder touches any field.
            ButterKnife.bind(this, view);
        }
    }

}
