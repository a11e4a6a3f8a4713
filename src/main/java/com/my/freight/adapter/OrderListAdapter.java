/*
 * Shows a list of waybill records, each a DataMap with nested maps such as "Waybill",
 * "WaybillStatus", "Service" and "Unit", in one row layout. onCreateViewHolder inflates
 * adapter_order_item into an OrderViewHolder, and onBindViewHolder fills its texts and shows the
 * action buttons that fit the waybill's billStatus. Every clickable view gets this adapter as its
 * listener and the row's DataMap as its tag. onClick reads that tag back and routes it by view id
 * to the OrderClickListener set through setOnRobClickListener. The orders list is held by
 * reference, so changes made by the caller show up after the caller notifies the adapter.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;

import com.my.freight.common.bean.DataMap;

import java.util.List;

/**
 * 运单列表
 */
public class OrderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * May be null; getItemCount then reports 0, so no row is ever bound.
     */
    public List<DataMap<String, Object>> orders;
    /**
     * Built once from the constructor's context and reused for every row inflation.
     */
    public LayoutInflater inflater;

    /**
     * 点击事件监听
     */
    public interface OrderClickListener {
        /**
         * 点击订单item
         *
         * @param rushMap     点击item实体类
         */
        void onItemClick(DataMap<String, Object> rushMap);

        /**
         * Fired for tv_pickup_order. Its label is 装货, 卸货 or 重新上传 depending on billStatus, so the
         * listener gets no action of its own and must read the status from the map.
         */
        void onPickupClick(DataMap<String, Object> rushMap);

        void onCloseClick(DataMap<String, Object> rushMap);

        /**
         * Fired for the view bound to id tv_code_home, which is held in tvQrCode.
         */
        void onQrCodeClick(DataMap<String, Object> rushMap);

        /**
         * Fired for tvAccountingOrder, which gets a listener and a tag on each bind; this adapter
         * never changes its visibility.
         */
        void onAccountingClick(DataMap<String, Object> rushMap);

        void onEditLoadClick(DataMap<String, Object> rushMap);
    }

    /**
     * Null until a listener is set; onClick ignores every click while it is null.
     */
    public OrderClickListener clickListener;

    /**
     * 设置监听事件
     */
    public void setOnRobClickListener(OrderClickListener listener) {
        // Replaces any earlier listener; passing null turns click forwarding off.
        this.clickListener = listener;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param list    列表数据
     */
    public OrderListAdapter(Context context, List<DataMap<String, Object>> list) {
        this.orders = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 返回item数量
     */
    @Override
    public int getItemCount() {
        // Null and empty lists both give 0.
        return orders == null ? 0 : orders.size();
    }

    /**
     * 返回item类型
     *
     * @param position 位置
     */
    @Override
    public int getItemViewType(int position) {

        // Every position gets the default type 0, so onCreateViewHolder ignores viewType and
        // creates one kind of holder.
        return super.getItemViewType(position);
    }


    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Holders are recycled, so everything below resets each view for this record instead of
        // relying on what an earlier record left.
        DataMap<String, Object> dataMap = orders.get(position);

        // onCreateViewHolder only ever creates OrderViewHolder, so this check passes for every
        // holder this adapter makes.
        if (holder instanceof OrderViewHolder) {
            OrderViewHolder mHolder = (OrderViewHolder) holder;
            // Listeners and tags are set again on every bind. The tag is how onClick finds the
            // record, so a recycled holder must get the current row's map.
            mHolder.itemView.setOnClickListener(this);
            mHolder.tvCloseOrder.setOnClickListener(this);
            mHolder.tvAccountingOrder.setOnClickListener(this);
            mHolder.tvPickupOrder.setOnClickListener(this);
            mHolder.itemView.setTag(dataMap);
            mHolder.tvCloseOrder.setTag(dataMap);
            mHolder.tvAccountingOrder.setTag(dataMap);
            mHolder.tvPickupOrder.setTag(dataMap);
            mHolder.tvQrCode.setTag(dataMap);
            mHolder.tvEditLoad.setOnClickListener(this);
            mHolder.tvEditLoad.setTag(dataMap);
            mHolder.tvQrCode.setOnClickListener(this);
            // Shown on every row, regardless of status.
            mHolder.tvQrCode.setVisibility(View.VISIBLE);
            DataMap<String, Object> mWaybillStatus = dataMap.getMap("WaybillStatus");
            DataMap<String, Object> mWaybill = dataMap.getMap("Waybill");
            DataMap<String, Object> mService = dataMap.getMap("Service");
            dataMap.getMap("Goods");
            DataMap<String, Object> mUnit = dataMap.getMap("Unit");
            // Stays empty when goodsUnit is 5, so the quantity text gets no unit suffix and the
            // price unit reads 元 / 车. For any other goodsUnit, the Unit map's unitName is used
            // both in the price unit and after the quantity.
            String unit = "";
            // 单位为5时按车计价，不显示单位名
            if (mWaybill.getInteger("goodsUnit") != 5) {
                // Kept in unit because the status switch below also appends it to the quantity
                // text.
                unit = mUnit.getAllString("unitName");
                mHolder.tvPriceUnit.setText("元 / " + unit);
            } else {
                mHolder.tvPriceUnit.setText("元 / 车");
            }
            mHolder.tvStatueName.setText(mWaybillStatus.getAllString("statusName"));
            mHolder.tvPlanNumber.setText("运单编号：" + mWaybill.getAllString("billCode"));
            // The plate is split into its first character and the rest. For example, "X12345"
            // shows as "X" and "12345". An empty plate clears both views.
            String truckCode = mWaybill.getAllString("truckCode");
            if (!truckCode.isEmpty()) {
                // substring(0, 1) takes one UTF-16 char. A one-char plate "X" shows as "X" and an
                // empty second view.
                mHolder.tvFirstCarCode.setText(truckCode.substring(0, 1));
                mHolder.tvCarCode.setText(truckCode.substring(1, truckCode.length()));
            } else {
                mHolder.tvFirstCarCode.setText("");
                mHolder.tvCarCode.setText("");
            }
            mHolder.tvPathName.setText("线路：" + mWaybill.getAllString("routeName"));
            mHolder.tvStartCity.setText(mWaybill.getAllString("loadAddress"));
            // Both address views are hidden on every row; the city views carry the full load and
            // unload address strings instead.
            mHolder.tvStartAddress.setVisibility(View.GONE);
            mHolder.tvEndCity.setText(mWaybill.getAllString("unloadAddress"));
            mHolder.tvEndAddress.setVisibility(View.GONE);
            mHolder.tvTimeStatus.setText(mWaybill.getAllString("createTime") + "创建");
            // All three conditional buttons are hidden first so a recycled row never keeps buttons
            // from an earlier status; the switch shows again only those its status allows.
            mHolder.tvCloseOrder.setVisibility(View.GONE);
            mHolder.tvPickupOrder.setVisibility(View.GONE);
            mHolder.tvEditLoad.setVisibility(View.GONE);
            // Each billStatus shows its own stage time and quantity field: -1 and 10 preloadNums, 20
            // loadNums, 30 and any unknown code unloadNums.
            switch (mWaybill.getInteger("billStatus")) {
                // Closed: no action buttons. The time shown is the last update time and the
                // quantity is preloadNums.
                case -1://已关闭
                    mHolder.tvTimeStatus.setText("取消时间：" + mWaybill.getAllString("updateTime"));
                    mHolder.tvMaterialName.setText(mWaybill.getAllString("goodName") + " | " + mWaybill.getAllString("preloadNums") + unit);
                    break;
                // Dispatched: shows close and pickup, with pickup labelled 装货 (load), and shows
                // the dispatch time.
                case 10://已调度

                    mHolder.tvCloseOrder.setVisibility(View.VISIBLE);
                    mHolder.tvPickupOrder.setVisibility(View.VISIBLE);
                    mHolder.tvPickupOrder.setText("装货");
                    mHolder.tvTimeStatus.setText("派单时间：" + mWaybill.getAllString("createTime"));
                    mHolder.tvMaterialName.setText(mWaybill.getAllString("goodName") + " | " + mWaybill.getAllString("preloadNums") + unit);
                    break;
                // Loaded: pickup becomes 卸货 (unload) and edit-load is shown. The quantity switches
                // to loadNums.
                case 20://已装货
                    mHolder.tvPickupOrder.setVisibility(View.VISIBLE);
                    mHolder.tvEditLoad.setVisibility(View.VISIBLE);
                    mHolder.tvPickupOrder.setText("卸货");
                    mHolder.tvTimeStatus.setText("装货时间：" + mWaybill.getAllString("loadTime"));
                    mHolder.tvMaterialName.setText(mWaybill.getAllString("goodName") + " | " + mWaybill.getAllString("loadNums") + unit);

                    break;
                // Unloaded: only pickup is shown, labelled 重新上传 (upload again), with the unload
                // time and unloadNums.
                case 30:
                    mHolder.tvPickupOrder.setVisibility(View.VISIBLE);
                    mHolder.tvPickupOrder.setText("重新上传");
                    mHolder.tvTimeStatus.setText("卸货时间：" + mWaybill.getAllString("unloadTime"));
                    mHolder.tvMaterialName.setText(mWaybill.getAllString("goodName") + " | " + mWaybill.getAllString("unloadNums") + unit);
                    break;
                // Any other status code shows no buttons and uses the creation time with
                // unloadNums.
                default:
                    mHolder.tvTimeStatus.setText("创建时间：" + mWaybill.getAllString("createTime"));
                    mHolder.tvMaterialName.setText(mWaybill.getAllString("goodName") + " | " + mWaybill.getAllString("unloadNums") + unit);
                    break;
            }

            mHolder.tvDispatchOrder.setText("调度人:" + mWaybill.getAllString("creatorName"));
            // Only when the Service map's pubicFreight is 1 is the price shown, formatted by
            // DataMap; any other value masks it as "**".
            if (mService.getInteger("pubicFreight") == 1) {
                mHolder.tvPricePlan.setText(mWaybill.getDoubleDecimalString("goodsPrice"));
            } else {
                mHolder.tvPricePlan.setText("**");
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Without a listener, every click on a row or button is dropped.
        if (clickListener == null) {
            return;
        }
        // itemView clicks come in with the row root's own id, so they reach onItemClick only if
        // adapter_order_item's root has id rl_order_item. A click on any other id matches no case
        // and does nothing.
        switch (v.getId()) {
            case R.id.rl_order_item:
                // The cast is unchecked; it holds because onBindViewHolder tags every listened
                // view with the row's DataMap.
                clickListener.onItemClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_accounting_order:
                clickListener.onAccountingClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_close_order:
                clickListener.onCloseClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_pickup_order:
                clickListener.onPickupClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_edit_load:
                clickListener.onEditLoadClick((DataMap<String, Object>) v.getTag());
                break;
            case R.id.tv_code_home:
                clickListener.onQrCodeClick((DataMap<String, Object>) v.getTag());
                break;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row's layout params are resolved.
        View view = inflater.inflate(R.layout.adapter_order_item, parent, false);
        return new OrderViewHolder(view);
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_plan_number)
        public TextView tvPlanNumber;
        @BindView(R.id.tv_first_car_code)
        public TextView tvFirstCarCode;
        @BindView(R.id.tv_car_code)
        public TextView tvCarCode;
        @BindView(R.id.tv_path_name)
        public TextView tvPathName;
        @BindView(R.id.tv_statue_name)
        public TextView tvStatueName;
        @BindView(R.id.tv_start_city)
        public TextView tvStartCity;
        @BindView(R.id.tv_start_address)
        public TextView tvStartAddress;
        @BindView(R.id.iv_right_hint)
        public ImageView ivRightHint;
        @BindView(R.id.tv_end_city)
        public TextView tvEndCity;
        @BindView(R.id.tv_end_address)
        public TextView tvEndAddress;
        @BindView(R.id.rl_address_layout)
        public RelativeLayout rlAddressLayout;
        @BindView(R.id.tv_material_name)
        public MarqueeText tvMaterialName;
        @BindView(R.id.tv_dispatch_order)
        public MarqueeText tvDispatchOrder;
        @BindView(R.id.tv_time_status)
        public MarqueeText tvTimeStatus;
        @BindView(R.id.tv_price_hint1)
        public BoldTextView tvPriceHint1;
        @BindView(R.id.tv_price_plan)
        public BoldTextView tvPricePlan;
        @BindView(R.id.tv_close_order)
        public TextView tvCloseOrder;
        @BindView(R.id.tv_accounting_order)
        public TextView tvAccountingOrder;
        @BindView(R.id.tv_pickup_order)
        public TextView tvPickupOrder;
        @BindView(R.id.tv_edit_load)
        public TextView tvEditLoad;
        @BindView(R.id.ll_button_layout)
        public LinearLayout llButtonLayout;
        /**
         * Bound to id tv_code_home; onClick uses that id to route clicks to onQrCodeClick.
         */
        @BindView(R.id.tv_code_home)
        public TextView tvQrCode;
        @BindView(R.id.tv_price_unit)
        public TextView tvPriceUnit;

        public OrderViewHolder(View view) {
            super(view);
            // ButterKnife finds the generated OrderListAdapter$OrderViewHolder_ViewBinding and
            // fills the fields above. The returned Unbinder is not kept, so the fields stay set
            // for the holder's whole life.
            ButterKnife.bind(this, view);
        }
    }
}
