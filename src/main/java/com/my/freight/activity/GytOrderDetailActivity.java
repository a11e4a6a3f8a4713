/*
 * Shows one waybill's details on a read-only screen. openDetail starts the screen with the waybill
 * serialized as a JSON string. initView parses that string into orderDetailMap and attaches
 * adapters to four lists. initData then passes the map to fillOrderDetail, which fills the text
 * views and appends entries to the goods, time-node and two image lists. Each list is shared
 * between its field and its adapter, so entries added later appear once that adapter is notified.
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

import com.my.freight.R;
import com.my.freight.bean.ShowNodeBean;
import com.my.freight.bean.TimeNodeBean;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.ScrollRecycleView;
import com.my.freight.view.MyLinearLayout;

import com.my.freight.adapter.ImageGridAdapter;
import com.my.freight.adapter.ShowNodeAdapter;
import com.my.freight.adapter.TimeNodeAdapter;
import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import app.net.crypto.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class GytOrderDetailActivity extends BaseActivity {

  /**
   * GytOrderDetailActivity_ViewBinding assigns the view fields below by id and nulls them on
   * unbind, so they can only be used between those two calls.
   */
  @BindView(R.id.ll_order_detail) public MyLinearLayout mLlOrderDetail;
  @BindView(R.id.tv_order_num) public TextView tvOrderNum;
  @BindView(R.id.tv_first_car_code) public TextView tvFirstCarCode;
  @BindView(R.id.tv_car_code) public TextView tvCarCode;
  @BindView(R.id.tv_start_city) public TextView tvStartCity;
  @BindView(R.id.tv_start_address) public TextView tvStartAddress;
  @BindView(R.id.iv_right_hint) public ImageView ivRightHint;
  @BindView(R.id.tv_end_city) public TextView tvEndCity;
  @BindView(R.id.tv_end_address) public TextView tvEndAddress;
  @BindView(R.id.tv_time_status) public MarqueeText tvTimeStatus;
  @BindView(R.id.tv_dispatch_order) public TextView tvDispatchOrder;
  @BindView(R.id.tv_order_type) public TextView tvOrderType;
  @BindView(R.id.tv_group_name) public TextView tvGroupName;
  @BindView(R.id.tv_goods_name) public TextView tvGoodsName;
  @BindView(R.id.rl_boxnum_layout) public RelativeLayout rvBoxNumLayout;
  @BindView(R.id.tv_boxnum_table) public TextView tvBoxNumTable;
  @BindView(R.id.rl_paymentway_layout) public RelativeLayout rvPaymentWayLayout;
  @BindView(R.id.tv_paymentway_table) public TextView tvPaymentWayTable;
  @BindView(R.id.tv_desc_table) public TextView tvDescTable;

  @BindView(R.id.rv_goods_msg) public RecyclerView mRvGoodsMsg;
  @BindView(R.id.recyclerView_timenode) public ScrollRecycleView mRecyclerView;
  @BindView(R.id.rlv_image) public RecyclerView rlvImage;
  @BindView(R.id.rlv_charge) public RecyclerView rlvImage2;
  @BindView(R.id.recyclerView_chargenode) public ScrollRecycleView recyclerViewChargenode;


  /**
   * Parsed from the "orderdetailmap" intent extra in initView; fillOrderDetail reads the nested
   * maps "waybill", "contract", "logistics" and "orderPlan" from it.
   */
  public DataMap<String, Object> orderDetailMap;

  public ShowNodeAdapter goodsAdapter;
  /**
   * Backing list for goodsAdapter; fillOrderDetail appends eight tiles to it on each call.
   */
  public ArrayList<ShowNodeBean> showNodes = new ArrayList<>();

  public TimeNodeAdapter timeNodeAdapter;
  /**
   * Backing list for timeNodeAdapter, holding one to three entries depending on billStatus.
   */
  public List<TimeNodeBean> timeNodes = new ArrayList<>();

  /**
   * 提货及卸货磅单图片
   */
  public ImageGridAdapter loadImageAdapter;
  public List<String> loadImages = new ArrayList<>();

  public ImageGridAdapter chargeImageAdapter;
  /**
   * Unloading weigh-ticket image paths, shown by chargeImageAdapter in rlvImage2.
   */
  public List<String> unloadImages = new ArrayList<>();


  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void initData() {
    // Uses the map parsed in initView, so initView must have run before this call; a null map
    // returns early and leaves every view at its layout default.
    fillOrderDetail(orderDetailMap);
  }

  @Override
  public void initView() {
    super.initView();

    setToolbarTitle("运单详情");

    setupStatusBar(toolbar);

    toolbar.setBackgroundColor(getResources().getColor(R.color.white));

    // This key must match the one written by openDetail.
    String orderdetailmapStr = getIntent().getStringExtra("orderdetailmap");
    orderDetailMap = GsonUtils.fromJson(orderdetailmapStr, new TypeToken<DataMap<String, Object>>() {
    }.getType());

    //商品信息设置
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
    // With four columns, the eight tiles added by fillOrderDetail lay out as two rows.
    mRvGoodsMsg.setLayoutManager(gridLayoutManager);
    goodsAdapter = new ShowNodeAdapter(this, showNodes);
    mRvGoodsMsg.setAdapter(goodsAdapter);

    //运单节点设置
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
    mRecyclerView.setLayoutManager(linearLayoutManager);
    timeNodeAdapter = new TimeNodeAdapter(this, timeNodes);
    mRecyclerView.setAdapter(timeNodeAdapter);


    //磅单图片
    rlvImage.setLayoutManager(new GridLayoutManager(this, 3));
    // Each adapter gets the same list instance that fillOrderDetail later appends to, so these
    // lists must not be replaced by new objects after this point.
    loadImageAdapter = new ImageGridAdapter(this, loadImages, false, 5);
    rlvImage.setAdapter(loadImageAdapter);

    rlvImage2.setLayoutManager(new GridLayoutManager(this, 3));
    chargeImageAdapter = new ImageGridAdapter(this, unloadImages, false, 5);
    rlvImage2.setAdapter(chargeImageAdapter);

    // Nothing in this class fills this list, so it is kept hidden.
    recyclerViewChargenode.setVisibility(View.GONE);
  }

  /**
   * Copies the waybill fields into the views and lists. No list is cleared first, so calling this
   * again with the same map adds another full set of tiles, time nodes and images.
   */
  public final void fillOrderDetail(DataMap<String, Object> waybillInfo) {

    if (waybillInfo == null) {
      return;
    }

    DataMap<String, Object> waybill = waybillInfo.getMap("waybill");
    DataMap<String, Object> contrac = waybillInfo.getMap("contract");
    DataMap<String, Object> logist = waybillInfo.getMap("logistics");
    DataMap<String, Object> orderPlan = waybillInfo.getMap("orderPlan");

    String element = waybill.getAllString("goodsUnit");

    tvGroupName.setText(logist.getAllString("logisticsName"));

    tvGoodsName.setText(waybill.getAllString("goodsName"));               //货物名称

    tvOrderNum.setText("运单编号：" + waybill.getAllString("billCode"));       //运单编号

    String truckCode = waybill.getAllString("truckCode");
    // Splits the plate so its first character sits in its own view: "A12345" gives "A" and
    // "12345". An empty code leaves both views unchanged.
    if (!truckCode.isEmpty()) {

      tvFirstCarCode.setText(truckCode.substring(0, 1));
      tvCarCode.setText(truckCode.substring(1, truckCode.length()));
    }

    tvStartCity.setText(contrac.getAllString("saleName"));
    tvStartAddress.setText(waybill.getAllString("loadingAddress"));

    tvEndCity.setText(contrac.getAllString("purchaseName"));
    tvEndAddress.setText(waybill.getAllString("unloadAddress"));

    tvTimeStatus.setText(waybill.getAllString("createTime") + "创建");


    tvDispatchOrder.setText("调度人:" + waybill.getAllString("creatorName"));


    // An orderTansportId of 1 is labelled 普货, and every other value is labelled 甩箱. The same test
    // later decides whether the container row is shown.
    if (orderPlan.getInteger("orderTansportId") == 1) {
      tvOrderType.setText("普货");
    } else {
      tvOrderType.setText("甩箱");
    }

    // 1 shows 本人, 2 shows 车队长 followed by goodsPayeeName, and any other value shows 未知.
    if (waybill.getInteger("paymentWay") == 1) {
      tvPaymentWayTable.setText("本人");
    } else if (waybill.getInteger("paymentWay") == 2) {
      tvPaymentWayTable.setText("车队长:" + waybill.getAllString("goodsPayeeName"));
    } else {
      tvPaymentWayTable.setText("未知");
    }


    // Amounts are read as decimal strings; only goodsPrice gets the ¥ prefix below.
    String a0 = waybill.getDoubleDecimalString("preloadNums");
    String b0 = waybill.getDoubleDecimalString("goodsPrice");
    String c0 = waybill.getDoubleDecimalString("loadNums");
    String d0 = waybill.getDoubleDecimalString("unloadNums");
    String e0 = waybill.getDoubleDecimalString("insuranceUnitPrice");
    String f0 = waybill.getDoubleDecimalString("shippingAdvanceAmt");

    // The order of these adds sets the tile order in the four-column grid. These six fill the
    // first row and half of the second, and the two deficit tiles complete the second row.
    showNodes.add(new ShowNodeBean("预装量", a0));
    showNodes.add(new ShowNodeBean("运费单价", "¥" + b0));
    showNodes.add(new ShowNodeBean("提货量", R.color.blue_4D86FD, c0));
    showNodes.add(new ShowNodeBean("卸货量", R.color.color_FB7E2B, d0));
    showNodes.add(new ShowNodeBean("保费单价", e0));
    showNodes.add(new ShowNodeBean("预付金额", f0));


    //非负数显示在涨吨，负数取绝对值显示在亏吨
    if (waybill.getDouble("deficitRise") >= 0) {

      showNodes.add(new ShowNodeBean("亏吨", R.color.blue_4D86FD, "0.00"));
      showNodes.add(new ShowNodeBean("涨吨", R.color.color_FB7E2B, waybill.getDoubleDecimalString("deficitRise")));
    } else {

      showNodes.add(new ShowNodeBean("亏吨", R.color.blue_4D86FD, TextUtil.getDouble(Math.abs(waybill.getDouble("deficitRise")))));
      showNodes.add(new ShowNodeBean("涨吨", R.color.color_FB7E2B, "0.00"));
    }


    //普货隐藏集装箱号一栏
    if (orderPlan.getInteger("orderTansportId") == 1) {  //普货

      // The container-code row is shown only when orderTansportId is not 1, and then it displays
      // containerCode.
      rvBoxNumLayout.setVisibility(View.GONE);
    } else { //甩箱

      rvBoxNumLayout.setVisibility(View.VISIBLE);
      tvBoxNumTable.setText(waybill.getAllString("containerCode"));
    }


    tvDescTable.setText(waybill.getAllString("waybillDesc"));


    //提货图片
    String loadImageStr = waybill.getAllString("loadPoundImg");
    // The image field holds comma-separated paths, so "a.jpg,b.jpg" becomes two entries.
    // String.split drops trailing empty pieces, so "a.jpg," gives a single entry.
    if (loadImageStr != null && !loadImageStr.isEmpty()) {

      String[] loadImageArray = loadImageStr.split(",");
      for (int i = 0; i < loadImageArray.length; i++) {
        loadImages.add(loadImageArray[i]);
      }
    }

    //卸货图片
    String unloadImageStr = waybill.getAllString("unloadPoundImg");
    if (unloadImageStr != null && !unloadImageStr.isEmpty()) {

      String[] unloadImageArray = unloadImageStr.split(",");
      for (int i = 0; i < unloadImageArray.length; i++) {
        unloadImages.add(unloadImageArray[i]);
      }
    }

    // Both image adapters are refreshed only after both lists are filled.
    loadImageAdapter.notifyDataSetChanged();
    chargeImageAdapter.notifyDataSetChanged();


    //时间节点显示
    int orderStatus = waybill.getInteger("billStatus");

    switch (orderStatus) {

      case 1:

        timeNodes.add(new TimeNodeBean("接单时间", waybill.getAllString("createTime")));
        break;
      case 2:

        timeNodes.add(new TimeNodeBean("接单时间", waybill.getAllString("createTime")));
        timeNodes.add(new TimeNodeBean("提货时间", waybill.getAllString("loadTime")));
        break;
      case 3:

        timeNodes.add(new TimeNodeBean("接单时间", waybill.getAllString("createTime")));
        timeNodes.add(new TimeNodeBean("提货时间", waybill.getAllString("loadTime")));
        timeNodes.add(new TimeNodeBean("卸货时间", waybill.getAllString("unloadTime")));
        break;
      default:

        timeNodes.add(new TimeNodeBean("接单时间", waybill.getAllString("createTime")));
        timeNodes.add(new TimeNodeBean("提货时间", waybill.getAllString("loadTime")));
        timeNodes.add(new TimeNodeBean("卸货时间", waybill.getAllString("unloadTime")));
        break;
    }
    timeNodeAdapter.notifyDataSetChanged();


  }

  @Override
  public int getLayoutId() {
    // Every id looked up in GytOrderDetailActivity_ViewBinding must exist in this layout.
    return R.layout.acitivty_order_detail;
  }


  @Override
  public boolean isEventBusEnabled() {
    return false;
  }


  @Override
  public boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public boolean isImmersiveEnabled() {
    return true;
  }

  /**
   * Starts this screen with the waybill JSON under "orderdetailmap". The string must deserialize
   * into the nested map shape that fillOrderDetail reads.
   */
  public static void openDetail(Activity activity, String wayBillDetailMapStr) {
    Intent intent = new Intent(activity, GytOrderDetailActivity.class);
    intent.putExtra("orderdetailmap", wayBillDetailMapStr);
    activity.startActivity(intent);
  }
}
