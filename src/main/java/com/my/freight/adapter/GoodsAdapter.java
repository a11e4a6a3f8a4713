/*
 * Lists freight offers, each a DataMap of nested maps such as Freight, TmsOrder, Route, load and
 * unload areas, Logistics, Service and Unit, formatted into the row's TextViews.
 * onCreateViewHolder inflates item_goods2. onBindViewHolder fills the row and attaches the adapter
 * as click listener on the grab button and phone field, tagging them with the whole item and the
 * TmsOrder map. onClick sends grab clicks to the registered OnRobClickListener. Phone clicks open
 * one shared dialog whose stored data is read back when the user confirms dialing.
 */
package com.my.freight.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ToastUtils;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.widget.dialog.AgreementDialog;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> implements View.OnClickListener {
    public Context context;
    public List<DataMap<String, Object>> goodsList;
    public OnRobClickListener robClickListener;
    /**
     * One dialog instance serves all rows: each phone click replaces its message and data before
     * showing it.
     */
    public AgreementDialog callDialog;
    public GoodsAdapter(Context cxt, List<DataMap<String, Object>> goodsList) {
        this.context = cxt;
        this.goodsList = goodsList;
        //拨号对话框
        callDialog = new AgreementDialog(context);
        callDialog.setTitle("拨号");
        callDialog.setCancelText("取消拨号");
        callDialog.setConfirmText("立即拨打");
        // On confirm, the dialog's data is the row's TmsOrder map set in onClick; its "orderTel"
        // is URI-encoded into a tel: URI for ACTION_DIAL, which opens the dialer without placing
        // the call. FLAG_ACTIVITY_NEW_TASK lets the start work when context is not an Activity.
        callDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog builder, boolean isAgree) {
                if (isAgree) {
                    DataMap dataMap = (DataMap) callDialog.getData();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + Uri.encode(dataMap.getAllString("orderTel")));
                    intent.setData(data);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return goodsList == null ? 0 : goodsList.size();
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final DataMap<String, Object> dataItem = goodsList.get(i);//获取某项货源所有数据
        DataMap<String, Object> freigt = dataItem.getMap("Freight");
        DataMap<String, Object> tmsOder = dataItem.getMap("TmsOrder");//订单
        DataMap<String, Object> route = dataItem.getMap("Route");//路线
        DataMap<String, Object> loadArea = dataItem.getMap("loadArea");//装货地
        DataMap<String, Object> sendArea = dataItem.getMap("unloadArea");//卸货地
        DataMap<String, Object> logistics = dataItem.getMap("Logistics");//物流公司
        DataMap<String, Object> service = dataItem.getMap("Service");//服务
        DataMap<String, Object> goods = dataItem.getMap("Goods");//货物
        DataMap<String, Object> orderPay = dataItem.getMap("OrderPay");//支付方式
        DataMap<String, Object> unit = dataItem.getMap("Unit");//订单包含的单位
        String goodsUnitName = "";
        // goodsUnit 5 shows the per-vehicle suffix "/车" and leaves goodsUnitName empty; any other
        // value uses Unit's unitName, which is also appended to the weight figures below.
        if (freigt.getInteger("goodsUnit")!=5){
            goodsUnitName = unit.getAllString("unitName");
            holder.tvPricehint2.setText("/"+goodsUnitName);
        }else{
            holder.tvPricehint2.setText("/车");
        }
        // Both clickable views route to this adapter's onClick; the tags carry what it needs, the
        // full item for grabbing and the TmsOrder map for the phone dialog.
        holder.tvRobBill.setOnClickListener(this);
        holder.tvRobBill.setTag(dataItem);
        holder.tvUserTel.setOnClickListener(this);
        holder.tvUserTel.setTag(tmsOder);
        // payType 1 shows "自营" and every other value "网货".
        if (freigt.getInteger("payType")==1){
            holder.tvPayMent.setText("自营");//支付方式
        }else{
            holder.tvPayMent.setText("网货");//支付方式
        }
        // orderTansport 2 shows "甩箱" and all other values "普货".
        if (tmsOder.getInteger("orderTansport") ==2){
            holder.tvGoodType.setText("甩箱");
        }else{
            holder.tvGoodType.setText("普货");
        }
        String num = tmsOder.getAllString("code");
        holder.tvPlanNum.setText("计划号:"+num);//计划号
        holder.tvPathName.setText("线路 | "+route.getAllString("routeName"));

        holder.tvGroupName.setText(logistics.getAllString("logisticsName"));//物流圈
        holder.tvStartProvince.setText(loadArea.getAllString("areaDesc"));//装货地
        holder.tvEndProvince.setText(sendArea.getAllString("areaDesc"));//卸货地
        // The unit price is shown only when Service's pubicFreight is 1; otherwise the fixed text
        // "时价" replaces it.
        if (service.getInteger("pubicFreight") ==1){
            holder.tvPriceHome.setText(freigt.getDoubleDecimalString("payUnitPrice"));
        }else{
            holder.tvPriceHome.setText("时价");
        }
        holder.tvGoodsName.setText(tmsOder.getAllString("goodsName"));//物品
        // Remaining stock is totalStock minus totalSendnums, e.g. 100 total and 30 sent gives 70,
        // both figures followed by the unit name chosen above.
        holder.tvWaitWeight.setText("总货"+tmsOder.getDoubleDecimalString("totalStock")+goodsUnitName+" | 剩余"+ TextUtil.getDouble(tmsOder.getDouble("totalStock")-tmsOder.getDouble("totalSendnums"))+goodsUnitName);//剩余货物
        // Distance is hidden when routeMiles is exactly 0, and otherwise shown with a "/Km"
        // suffix.
        if (route.getDouble("routeMiles")!=0){
            holder.tvDistance.setVisibility(View.VISIBLE);
            holder.tvDistance.setText(TextUtil.getDouble(route.getDouble("routeMiles"))+"/Km");
        }else {
            holder.tvDistance.setVisibility(View.GONE);
        }
        holder.tvPublicTime.setText("发布 | "+tmsOder.getAllString("createTime"));//发布时间
        String tel = tmsOder.getAllString("orderTel");
        // Numbers longer than 7 characters are masked to their first 3 and last 4 characters, e.g.
        // "12345678901" becomes "123****8901"; shorter ones hide the field, which also removes its
        // click target.
        if (!tel.isEmpty()&&tel.length()>7){
            holder.tvUserTel.setVisibility(View.VISIBLE);
            holder.tvUserTel.setText(tel.substring(0,3)+"****"+tel.substring(tel.length()-4,tel.length()));//联系电话
        }else {
            holder.tvUserTel.setVisibility(View.GONE);

        }
    }
    @Override
    public void onClick(View view) {
        //如果接口没有初始化，直接return，不会调用下面的代码
        if (robClickListener == null) {
            // With no listener set, onClick returns here, so neither the grab click nor the phone
            // dialog does anything.
            return;
        }
        switch (view.getId()) {
            case R.id.tv_rob_bill:{
                robClickListener.onRobClick((DataMap<String, Object>) view.getTag());
                break;
            }
            case R.id.tv_user_tel:{
                // The dialog opens only when the stored id number in Constant.mPreManager is
                // non-empty, otherwise a toast asks for identity verification; setData must come
                // before show so the confirm handler reads this row's number.
                if (!Constant.mPreManager.getIdNumber().isEmpty()){
                    DataMap tmsOder = (DataMap) view.getTag();
                    callDialog.setMessage("电话："+tmsOder.getAllString("orderTel"));
                    callDialog.setData(tmsOder);
                    callDialog.show();
                }else {
                    ToastUtils.showToast(context,"请先进行身份认证");
                }
                break;


            }
        }
    }
    /**
     * 订单抢单详情的接口
     */
    public interface OnRobClickListener {
        void onRobClick(DataMap<String, Object> dataItem);
    }
    public void setOnRobClickListener(OnRobClickListener listener) {
        this.robClickListener = listener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取Item的View视图，并进行绑定
        View mView = LayoutInflater.from(context).inflate(R.layout.item_goods2, parent , false);
        // The holder's constructor runs ButterKnife.bind, which fills all fifteen annotated fields
        // through GoodsAdapter$ViewHolder_ViewBinding.
        return new ViewHolder(mView);
    }
    /**
     * 内部类，绑定控件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_plan_number)
        public TextView tvPlanNum;
        @BindView(R.id.tv_payment)
        public TextView tvPayMent;
        @BindView(R.id.tv_group_name)
        public TextView tvGroupName;
        @BindView(R.id.tv_goodtype_name)
        public TextView tvGoodType;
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
        public TextView tvPriceHome;//价格
        @BindView(R.id.tv_price_hint2)
        public TextView tvPricehint2;//价格后面的提示
        @BindView(R.id.tv_user_tel)
        public TextView tvUserTel;//联系方式


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
