/*
 * Shows one waybill's details. The order arrives as a JSON string in the launching Intent and is
 * parsed into a DataMap. Its nested maps then fill the text views and five lists, each shown
 * through a RecyclerView adapter. initData only has something to show after initView has parsed
 * the extra into orderDetail and created the adapters that showOrderDetail notifies.
 * showOrderDetail only appends to the field lists, so each call adds rows on top of what earlier
 * calls left. The JSON is read once, from the Intent.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.my.freight.R;
import com.my.freight.bean.ShowNodeBean;
import com.my.freight.bean.TimeNodeBean;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.ScrollRecycleView;
import com.my.freight.view.MyLinearLayout;

import com.my.freight.adapter.ShowNodeAdapter;
import com.my.freight.adapter.ImageGridAdapter;
import com.my.freight.adapter.TimeNodeAdapter;
import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import app.net.crypto.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseActivity {

    @BindView(R.id.ll_order_detail)
    public MyLinearLayout mLlOrderDetail;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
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
    @BindView(R.id.tv_time_status)
    public MarqueeText tvTimeStatus;
    @BindView(R.id.tv_dispatch_order)
    public MarqueeText tvDispatchOrder;
    @BindView(R.id.tv_order_type)
    public TextView tvOrderType;
    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;
    @BindView(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @BindView(R.id.rl_boxnum_layout)
    public RelativeLayout rvBoxNumLayout;
    @BindView(R.id.tv_boxnum_table)
    public TextView tvBoxNumTable;

    @BindView(R.id.rl_paymentway_layout)
    public RelativeLayout rvPaymentWayLayout;
    @BindView(R.id.tv_paymentway_table)
    public TextView tvPaymentWayTable;

    @BindView(R.id.tv_desc_table)
    public TextView tvDescTable;

    @BindView(R.id.rv_goods_msg)
    public RecyclerView mRvGoodsMsg;
    @BindView(R.id.recyclerView_timenode)
    public ScrollRecycleView mRecyclerView;
    @BindView(R.id.rlv_image)
    public RecyclerView rlvImage;
    @BindView(R.id.rlv_charge)
    public RecyclerView rlvImage2;
    @BindView(R.id.recyclerView_chargenode)
    public ScrollRecycleView recyclerViewChargenode;

    public ShowNodeAdapter goodsAdapter;
    public ArrayList<ShowNodeBean> showNodes = new ArrayList<>();

    public TimeNodeAdapter timeNodeAdapter;
    public List<TimeNodeBean> timeNodes = new ArrayList<>();
    public TimeNodeAdapter chargeNodeAdapter;
    public List<TimeNodeBean> chargeNodes = new ArrayList<>();

    public ImageGridAdapter loadImageAdapter;
    public List<String> loadImages = new ArrayList<>();

    public ImageGridAdapter unloadImageAdapter;
    public List<String> unloadImages = new ArrayList<>();

    /**
     * Parsed Intent payload. It stays null until initView runs, and showOrderDetail returns at
     * once while it is null.
     */
    public DataMap<String, Object> orderDetail;

    /**
     * Passes the order as a JSON string under the "orderdetailmap" extra key. That key must match
     * the one read back in initView, otherwise initView finds no extra to parse.
     */
    public static void start(Activity a, String orderdetailmap) {
        Intent intent = new Intent(a, OrderDetailActivity.class);
        intent.putExtra("orderdetailmap", orderdetailmap);
        a.startActivity(intent);
    }


    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_order_detail;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initData() {
        showOrderDetail(orderDetail);
    }

    /**
     * Pulls the nested maps from fixed top-level keys. Most views draw on Waybill, TmsOrder picks
     * the order type and whether the box-number row shows, Service decides whether the freight
     * price is shown, and Logistics and Unit are read as well.
     */
    public final void showOrderDetail(DataMap<String, Object> orderDetail) {
        if (orderDetail == null) {
            return;
        }
        DataMap<String, Object> freightMap = orderDetail.getMap("Freight");
        DataMap<String, Object> orderTypeMap = orderDetail.getMap("OrderType");
        DataMap<String, Object> routeMap = orderDetail.getMap("Route");
        DataMap<String, Object> serviceMap = orderDetail.getMap("Service");
        DataMap<String, Object> tmsOrderMap = orderDetail.getMap("TmsOrder");
        DataMap<String, Object> truckCostBillMap = orderDetail.getMap("TruckCostBill");
        DataMap<String, Object> waybillMap = orderDetail.getMap("Waybill");
        DataMap<String, Object> waybillStatusMap = orderDetail.getMap("WaybillStatus");

        DataMap<String, Object> logistics = orderDetail.getMap("Logistics");
        DataMap<String, Object> unit = orderDetail.getMap("Unit");

        String goodsUnit = unit.getAllString("goodsUnit");
        tvGroupName.setText(logistics.getAllString("logisticsName"));
        tvGoodsName.setText(waybillMap.getAllString("goodName"));


        tvOrderNum.setText("运单编号：" + waybillMap.getAllString("billCode"));
        String truckCode = waybillMap.getAllString("truckCode");
        // The plate is split so its first character gets its own view: for "X12345",
        // tvFirstCarCode shows "X" and tvCarCode shows "12345". An empty code leaves both views as
        // the layout set them.
        if (!truckCode.isEmpty()) {
            tvFirstCarCode.setText(truckCode.substring(0, 1));
            tvCarCode.setText(truckCode.substring(1, truckCode.length()));
        }


        tvStartCity.setText(waybillMap.getAllString("loadAddress"));
        // The full load and unload addresses go into the city views, and the separate address
        // views are hidden.
        tvStartAddress.setVisibility(View.GONE);
        tvEndCity.setText(waybillMap.getAllString("unloadAddress"));
        tvEndAddress.setVisibility(View.GONE);

        tvTimeStatus.setText(waybillMap.getAllString("createTime") + "创建");
        tvDispatchOrder.setText("调度人:" + waybillMap.getAllString("creatorName"));
        // 甩箱 / 普货
        if (tmsOrderMap.getInteger("orderTansport") == 2) tvOrderType.setText("甩箱");
        else tvOrderType.setText("普货");
        // 收款方是我的为"本人"      为车队长时为"车队长:xxxxx"
        if (waybillMap.getInteger("paymentWay") == 1) tvPaymentWayTable.setText("本人");
        else if (waybillMap.getInteger("paymentWay") == 2)
            tvPaymentWayTable.setText("车队长:" + waybillMap.getAllString("goodsPayeeName"));
        else tvPaymentWayTable.setText("未知");


        //preloadNums 配送量

        showNodes.add(new ShowNodeBean("配送量", waybillMap.getAllString("preloadNums")));
//        goodsPrice 运费单价, pubicFreight 不为 1 时隐藏
        if (serviceMap.getInteger("pubicFreight") == 1)
            showNodes.add(new ShowNodeBean("运费单价", "¥" + waybillMap.getDoubleDecimalString("goodsPrice")));
        else
            showNodes.add(new ShowNodeBean("运费单价", "¥**"));
//        loadNums 提货量             天蓝色color:4D86FD
        showNodes.add(new ShowNodeBean("提货量", R.color.blue_4D86FD, waybillMap.getDoubleDecimalString("loadNums")));
//        unloadNums 卸货量           橙色 FB7E2B
        showNodes.add(new ShowNodeBean("卸货量", R.color.color_FB7E2B, waybillMap.getDoubleDecimalString("unloadNums")));

//        insuranceUnitPrice    保费单价
        showNodes.add(new ShowNodeBean("保费单价", waybillMap.getDoubleDecimalString("insuranceUnitPrice")));
//        shippingAdvanceAmt  预付金额
        showNodes.add(new ShowNodeBean("预付金额", waybillMap.getDoubleDecimalString("shippingAdvanceAmt")));

//        deficitRise          负值为亏吨, 否则为涨吨
        if (waybillMap.getDouble("deficitRise") >= 0) {
            // A zero or positive deficitRise counts as a rise. For 2.5 the "亏吨" row shows "0.00"
            // and the "涨吨" row shows 2.5 formatted by getDoubleDecimalString. Exactly zero also
            // lands in this branch.
            showNodes.add(new ShowNodeBean("亏吨", R.color.blue_4D86FD, "0.00"));
            showNodes.add(new ShowNodeBean("涨吨", R.color.color_FB7E2B, waybillMap.getDoubleDecimalString("deficitRise")));

        } else {
            // For a negative value its absolute value goes to the "亏吨" row through
            // TextUtil.getDouble, so -1.5 is passed as 1.5, and "涨吨" is fixed at "0.00". Both
            // branches add exactly two rows in the same order, so every call adds eight entries to
            // showNodes.
            showNodes.add(new ShowNodeBean("亏吨", R.color.blue_4D86FD, TextUtil.getDouble(Math.abs(waybillMap.getDouble("deficitRise")))));
            showNodes.add(new ShowNodeBean("涨吨", R.color.color_FB7E2B, "0.00"));

        }


        // 甩箱的时候有,否则没有
//        箱号    containerCode
        if (tmsOrderMap.getInteger("orderTansport") == 2) {
            // Uses the same orderTansport == 2 test that picks the order-type label above. Any
            // other value hides the whole row.
            rvBoxNumLayout.setVisibility(View.VISIBLE);
            tvBoxNumTable.setText(waybillMap.getAllString("containerCode"));
        } else rvBoxNumLayout.setVisibility(View.GONE);

//        备注
        tvDescTable.setText(waybillMap.getAllString("waybillDesc"));
//        loadPoundImg   提货小票
        String load = waybillMap.getAllString("loadPoundImg");
        // The images come as a comma-separated list. String.split drops trailing empty pieces, so
        // "a.jpg,b.jpg," gives two entries, but "a.jpg,,b.jpg" keeps an empty string between them.
        if (load != null && !load.isEmpty()) {
            String[] infoarr = load.split(",");
            for (int i = 0; i < infoarr.length; i++) {
                loadImages.add(infoarr[i]);
            }
        }
//        unloadPoundImg 卸货小票
        String unload = waybillMap.getAllString("unloadPoundImg");
        // Parsed the same way as the load images, into the list behind the second image grid.
        if (unload != null && !unload.isEmpty()) {
            String[] infoarr = unload.split(",");
            for (int i = 0; i < infoarr.length; i++) {
                unloadImages.add(infoarr[i]);
            }
        }

        // Both image adapters are refreshed even when nothing was added. This needs initView to
        // have created them, or the calls would have no adapter to reach.
        loadImageAdapter.notifyDataSetChanged();
        unloadImageAdapter.notifyDataSetChanged();
//        billStatus 10: 只显示接单时间
//        20: 显示接单、提货时间
//        其他: 接单、提货、卸货时间都显示


        int billStatus = waybillMap.getInteger("billStatus");
        // Status 10 adds one row and 20 adds two. Every other value adds the same two rows plus
        // the unload time.
        switch (billStatus) {
            case 10: {
                timeNodes.add(new TimeNodeBean("接单时间", waybillMap.getAllString("createTime")));
            }
            // Each case's break sits after its block. Without it, status 10 would fall into case
            // 20's block and add two more rows.
            break;
            case 20: {
                timeNodes.add(new TimeNodeBean("接单时间", waybillMap.getAllString("createTime")));
                timeNodes.add(new TimeNodeBean("提货时间", waybillMap.getAllString("loadTime")));

            }
            break;
            default: {
                timeNodes.add(new TimeNodeBean("接单时间", waybillMap.getAllString("createTime")));
                timeNodes.add(new TimeNodeBean("提货时间", waybillMap.getAllString("loadTime")));
                // The unload time goes into chargeNodes, so it shows in recyclerViewChargenode
                // rather than in the main time list.
                chargeNodes.add(new TimeNodeBean("卸货时间", waybillMap.getAllString("unloadTime")));
            }
            break;
        }

        // Both time lists are refreshed together, even when the status left chargeNodes empty.
        timeNodeAdapter.notifyDataSetChanged();
        chargeNodeAdapter.notifyDataSetChanged();

    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("运单详情");
        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Reads the extra written by start. The TypeToken gives Gson the full generic type
        // DataMap<String, Object> to build.
        String orderdetailmap = getIntent().getStringExtra("orderdetailmap");
        orderDetail = (DataMap<String, Object>) GsonUtils.fromJson(orderdetailmap, new TypeToken<DataMap<String, Object>>() {
        }.getType());

        // Four-column grid for the eight figure entries that showOrderDetail adds per call.
        GridLayoutManager gridlayoutManager = new GridLayoutManager(this, 4);
        mRvGoodsMsg.setLayoutManager(gridlayoutManager);
        goodsAdapter = new ShowNodeAdapter(this, showNodes);
        mRvGoodsMsg.setAdapter(goodsAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        timeNodeAdapter = new TimeNodeAdapter(this, timeNodes);
        mRecyclerView.setAdapter(timeNodeAdapter);

        // Load images go to rlvImage and unload images to rlvImage2, both in three-column grids.
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(this, 3);
        rlvImage.setLayoutManager(gridlayoutmanager);
        loadImageAdapter = new ImageGridAdapter(this, loadImages, false, 5);
        rlvImage.setAdapter(loadImageAdapter);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(RecyclerView.VERTICAL);
        recyclerViewChargenode.setLayoutManager(layoutManager1);

        // chargeNodes gets at most one row, the unload time, and only for billStatus values other
        // than 10 and 20.
        chargeNodeAdapter = new TimeNodeAdapter(this, chargeNodes);
        recyclerViewChargenode.setAdapter(chargeNodeAdapter);

        GridLayoutManager gridlayoutmanager1 = new GridLayoutManager(this, 3);
        rlvImage2.setLayoutManager(gridlayoutmanager1);
        unloadImageAdapter = new ImageGridAdapter(this, unloadImages, false, 5);
        rlvImage2.setAdapter(unloadImageAdapter);

    }


}
