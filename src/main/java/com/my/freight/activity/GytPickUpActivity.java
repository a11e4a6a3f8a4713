/*
 * Shows one waybill's loading or unloading record and lets the driver edit and submit it when the
 * server allows. The launcher passes the waybill as a JSON string plus an input type (1 loading, 2
 * unloading). initView parses the JSON and builds both photo grids; initData fills every field,
 * locks them all and sends two requests. loadDetails fetches the bean that submit later edits and
 * posts back, and queryGroupStatus decides whether the fields and the submit button unlock again.
 * Picked photos pass through onActivityResult to uploadImage, and a one-shot location fix kept in
 * Constant serves as the fallback for the coordinates submit sends.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.util.inputFilter.NumberInputFilter;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.tableview.TitleRowEditView;

import org.greenrobot.eventbus.EventBus;

import com.my.freight.adapter.ImageGridAdapter;
import com.my.freight.common.util.ImageSelector;
import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.net.bean.QueryMsg;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds two parallel field groups: the unsuffixed views for loading and the views ending in 2 for
 * unloading. initData shows only the group that matches inputType.
 */
public class GytPickUpActivity extends BaseActivity {

    //输入类型：1装货，2卸货
    public int inputType;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    @BindView(R.id.iv_right_hint)
    public ImageView ivRightHint;
    @BindView(R.id.tv_start_city)
    public TextView tvStartCity;
    @BindView(R.id.tv_start_address)
    public TextView tvStartAddress;
    @BindView(R.id.tv_end_city)
    public TextView tvEndCity;
    @BindView(R.id.tv_end_address)
    public TextView tvEndAddress;
    @BindView(R.id.tv_time_status)
    public MarqueeText tvTimeStatus;
    @BindView(R.id.tv_dispatch_order)
    public MarqueeText tvDispatchOrder;
    @BindView(R.id.trv_mao_num)
    public TitleRowEditView trvMaoNum;
    @BindView(R.id.trv_pi_num)
    public TitleRowEditView trvPiNum;
    @BindView(R.id.rv_pick_num)
    public TitleRowEditView rvPickNum;
    @BindView(R.id.rv_puck_number)
    public TitleRowEditView rvPuckNumber;
    @BindView(R.id.tv_pick_hint)
    public TextView tvPickHint;
    @BindView(R.id.ll_materal_layout)
    public LinearLayout llMateralLayout;
    @BindView(R.id.rl_file_layout)
    public RelativeLayout rlFileLayout;
    @BindView(R.id.rlv_image)
    public RecyclerView rlvImage;
    @BindView(R.id.tv_hint)
    public TextView tvHint;

    @BindView(R.id.trv_mao_num2)
    public TitleRowEditView trvMaoNum2;
    @BindView(R.id.trv_pi_num2)
    public TitleRowEditView trvPiNum2;
    @BindView(R.id.rv_pick_num2)
    public TitleRowEditView rvPickNum2;
    @BindView(R.id.rv_puck_number2)
    public TitleRowEditView rvPuckNumber2;
    @BindView(R.id.tv_pick_hint2)
    public TextView tvPickHint2;
    @BindView(R.id.ll_materal_layout2)
    public LinearLayout llMateralLayout2;
    @BindView(R.id.rl_file_layout2)
    public RelativeLayout rlFileLayout2;
    @BindView(R.id.rlv_image2)
    public RecyclerView rlvImage2;
    @BindView(R.id.tv_hint2)
    public TextView tvHint2;

    //箱号模块
    @BindView(R.id.rl_box_num)
    public RelativeLayout rlBoxNum;
    @BindView(R.id.trv_box_num)
    public TitleRowEditView trvBoxNum;
    @BindView(R.id.tv_contract_hint)
    public BoldTextView tvContractHint;
    @BindView(R.id.tv_contract_hint2)
    public BoldTextView tvContractHint2;

    /**
     * Shared by both photo grids; which list a picked image lands in is decided by isLoadMode, not
     * by the picker.
     */
    public ImageSelector imagePicker;
    /**
     * Image urls for the loading grid; loadAdapter renders this same list object, so every change
     * needs a notify call on that adapter.
     */
    public List<String> loadPictures = new ArrayList<>();
    /**
     * Image urls for the unloading grid, rendered by loadAdapter2 in the same way.
     */
    public List<String> unloadPictures = new ArrayList<>();
    public ImageGridAdapter loadAdapter;
    public ImageGridAdapter loadAdapter2;
    /**
     * Set by each grid's add button just before picking; true routes the next upload result to
     * loadPictures, false to unloadPictures.
     */
    public boolean isLoadMode;

    /**
     * Stays null until loadDetails succeeds, and submit refuses to run while it is null.
     */
    public DataMap<String, Object> detailBean;//详情model
    /**
     * Parsed in initView from the selfHashMap extra; initData reads its Waybill, Contract and
     * OrderPlan maps.
     */
    public DataMap<String, Object> pageData;//上个页面的model
    /**
     * Last parsed values of the four weight rows, starting at 0; the text listeners update them
     * and the refresh methods derive net quantities from them.
     */
    public double loadTare;
    public double loadGross;
    public double unloadTare;
    public double unloadGross;
    /**
     * Second map from the details response; it is only handed to onDataReady.
     */
    public DataMap<String, Object> detailData;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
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
    public int getLayoutId() {
        return R.layout.activity_order_pickup;
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to 0 when the extra is missing, in which case initData takes neither the
        // loading nor the unloading branch, so no details are fetched.
        inputType = getIntent().getIntExtra("inputType", 0);
        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // JSON written by start; the TypeToken keeps the generic DataMap type so nested objects
        // come back as maps that getMap can read.
        String selfHashMap = getIntent().getStringExtra("selfHashMap");
        Type typeToken = new TypeToken<DataMap<String, Object>>() {
        }.getType();
        pageData = (DataMap<String, Object>) GsonUtils.fromJson(selfHashMap, typeToken);
        imagePicker = new ImageSelector(this);
        //图片相关。
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rlvImage.setLayoutManager(layoutManager);
        loadAdapter = new ImageGridAdapter(this, loadPictures, true, 5);
        rlvImage.setAdapter(loadAdapter);

        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        rlvImage2.setLayoutManager(layoutManager2);
        loadAdapter2 = new ImageGridAdapter(this, unloadPictures, true, 5);
        rlvImage2.setAdapter(loadAdapter2);

        // The same number filter is installed on both quantity rows, which refreshLoadWeight and
        // refreshUnloadWeight also write into.
        rvPickNum.getValueView().setFilters(new InputFilter[]{new NumberInputFilter(this, 200.00, false)});
        rvPickNum2.getValueView().setFilters(new InputFilter[]{new NumberInputFilter(this, 200.00, false)});
        LogUtils.d("非高德定位:" + Constant.upLat + ":" + Constant.upLon);
        // startLocation declares Exception; a failure here is only printed, and the Constant
        // coordinates keep their previous values.
        try {
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        // Both branches send the license from the previous page, so the details and group-status
        // requests concern the same waybill; the status request asks about unloading only when
        // inputType is 2.
        if (inputType == 1) {
            setToolbarTitle("编辑装货");
            loadDetails(3050953, pageData.getAllString("license"));
            llMateralLayout.setVisibility(View.VISIBLE);
            llMateralLayout2.setVisibility(View.GONE);
            tvSure.setText("装货");
            DataMap<String, Object> waybill = pageData.getMap("Waybill");
            String contractId = waybill.getAllString("contractId");
            queryGroupStatus(false, contractId);
        } else if (inputType == 2) {
            setToolbarTitle("卸货");
            loadDetails(3050931, pageData.getAllString("license"));
            llMateralLayout.setVisibility(View.GONE);
            llMateralLayout2.setVisibility(View.VISIBLE);
            tvSure.setText("卸货");
            DataMap<String, Object> waybill = pageData.getMap("Waybill");
            String contractId = waybill.getAllString("contractId");
            queryGroupStatus(true, contractId);
        }

        // Everything below fills both groups from the passed waybill, including the hidden one,
        // and then locks every input; only queryGroupStatus unlocks them later.
        if (null != pageData) {
            DataMap<String, Object> waybill = pageData.getMap("Waybill");
            DataMap<String, Object> contract = pageData.getMap("Contract");
            DataMap<String, Object> logistics = pageData.getMap("Logistics");
            DataMap<String, Object> orderPlan = pageData.getMap("OrderPlan");
            String goodsUnit = waybill.getAllString("goodsUnit");
            String waybill_billCode = waybill.getAllString("billCode");
            tvOrderNum.setText("运单编号：" + waybill_billCode);
            String truckCodeStr = waybill.getAllString("truckCode");
            // Splits the plate into its first character and the rest; for example "A12345" shows
            // "A" and "12345".
            if (!truckCodeStr.isEmpty()) {
                tvFirstCarCode.setText(truckCodeStr.substring(0, 1));
                tvCarCode.setText(truckCodeStr.substring(1, truckCodeStr.length()));
            }

            //设置起始地点，目的地
            tvStartCity.setText(contract.getAllString("saleName"));
            tvStartAddress.setText(waybill.getAllString("loadingAddress"));
            tvEndCity.setText(contract.getAllString("purchaseName"));
            tvEndAddress.setText(waybill.getAllString("unloadAddress"));
            //设置创建时间
            String waybill_createTime = waybill.getAllString("createTime");
            tvTimeStatus.setText(waybill_createTime + "创建");
            String orderDispatcherName = waybill.getAllString("creatorName");
            tvDispatchOrder.setText("调度人:" + orderDispatcherName);

            //毛数，皮数
            trvMaoNum.setValue(waybill.getAllString("loadGross"));
            trvPiNum.setValue(waybill.getAllString("loadTare"));
            //提货数量、磅单号
            rvPickNum.setValue(waybill.getAllString("loadNums"));
            rvPuckNumber.setValue(waybill.getAllString("loadPound"));

            //图片相关
            String waybill_loadPoundImg = waybill.getAllString("loadPoundImg");
            String[] split = waybill_loadPoundImg.split(",");
            for (int i = 0; i < split.length; i++) {
                if (!split[i].isEmpty()) {
                    loadPictures.add(split[i]);
                }
            }
            loadAdapter.notifyDataSetChanged();

            //毛数，皮数
            trvMaoNum2.setValue(waybill.getAllString("unloadGross"));
            trvPiNum2.setValue(waybill.getAllString("unloadTare"));
            rvPickNum2.setValue(waybill.getAllString("unloadNums"));
            rvPuckNumber2.setValue(waybill.getAllString("unloadPound"));
            //图片相关
            String waybill_unloadPoundImg = waybill.getAllString("unloadPoundImg");
            // Only the whole string is checked for emptiness here; each comma-separated piece is
            // then added as it is.
            if (null != waybill_unloadPoundImg && !waybill_unloadPoundImg.isEmpty()) {
                String[] unloadSplit = waybill_unloadPoundImg.split(",");
                for (int i = 0; i < unloadSplit.length; i++) {
                    unloadPictures.add(unloadSplit[i]);
                }
            }
            loadAdapter2.notifyDataSetChanged();

            //不同物流模块。
            Integer types = orderPlan.getInteger("orderTansportId");
            if (types.intValue() != 1) {
                rlBoxNum.setVisibility(View.VISIBLE);
                trvBoxNum.setValue(waybill.getAllString("containerCode"));

                if (inputType == 2) {
                    rvPickNum2.setisShowStar(false);
                    tvContractHint2.setCompoundDrawables(null, null, null, null);
                }
            }

            //订单详情界面，点击事件置为不可用。
            tvSure.setVisibility(View.GONE);
            trvMaoNum.setIsInput(false);
            trvPiNum.setIsInput(false);
            rvPickNum.setIsInput(false);
            rvPuckNumber.setIsInput(false);
            loadAdapter.setEditable(false);

            trvMaoNum2.setIsInput(false);
            trvPiNum2.setIsInput(false);
            rvPickNum2.setIsInput(false);
            rvPuckNumber2.setIsInput(false);
            loadAdapter2.setEditable(false);
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping the right side of the container row starts a QR scan; the result comes back
        // through onActivityResult with request code 2223.
        trvBoxNum.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(2223);
            }
        });

        //毛数数字输入事件
        trvMaoNum.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View v, Editable editable, boolean showTipDialog, boolean isFocusLost) {
                if (isFocusLost) return;
                try {
                    loadGross = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    loadGross = 0.0;
                }
                refreshLoadWeight();
            }
        });
        trvPiNum.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View v, Editable editable, boolean showTipDialog, boolean isFocusLost) {
                if (isFocusLost) return;
                try {
                    loadTare = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    loadTare = 0.0;

                }
                refreshLoadWeight();
            }
        });

        trvMaoNum2.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View v, Editable editable, boolean showTipDialog, boolean isFocusLost) {
                if (isFocusLost) return;
                try {
                    unloadGross = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    unloadGross = 0.0;
                }
                refreshUnloadWeight();
            }
        });
        trvPiNum2.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View v, Editable editable, boolean showTipDialog, boolean isFocusLost) {
                if (isFocusLost) return;
                try {
                    unloadTare = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    unloadTare = 0.0;

                }
                refreshUnloadWeight();
            }
        });

        // Deleting removes the url at that position and notifies just that item; adding marks the
        // loading grid as the upload target before opening the picker.
        loadAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onDeleteClick(int index) {
                loadPictures.remove(index);
                loadAdapter.notifyItemRemoved(index);
            }

            @Override
            public void onAddClick() {
                isLoadMode = true;
                imagePicker.selectImage(null);
            }
        });
        // Same as the loading grid but aimed at unloadPictures; setting isLoadMode to false sends
        // the next upload result here.
        loadAdapter2.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onDeleteClick(int index) {
                unloadPictures.remove(index);
                loadAdapter2.notifyItemRemoved(index);
            }

            @Override
            public void onAddClick() {
                isLoadMode = false;
                imagePicker.selectImage(null);
            }
        });
    }

    /**
     * Net loading quantity is gross minus tare, passed through TextUtil.getDouble; for example
     * 35.5 gross and 12.0 tare give 23.5, and with only gross entered the tare is still 0, so the
     * full gross is shown.
     */
    public final void refreshLoadWeight() {
        rvPickNum.setValueNotCount(TextUtil.getDouble(loadGross - loadTare));
    }

    /**
     * Same derivation for the unloading rows, writing into rvPickNum2.
     */
    public final void refreshUnloadWeight() {
        rvPickNum2.setValueNotCount(TextUtil.getDouble(unloadGross - unloadTare));
    }

    /**
     * Created by startLocation and released in onDestroy.
     */
    public AMapLocationClientOption locationOption = null;
    private AMapLocationClient locationClient;
    //声明定位回调监听器
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation == null) {
                return;
            }
            if (amapLocation.getErrorCode() != 0) {
                LogUtils.d("位置更新fail:" + amapLocation.getErrorCode() + amapLocation.getErrorInfo());
                return;
            }
            Constant.amapUpLat = amapLocation.getLatitude();
            Constant.amapUpLon = amapLocation.getLongitude();
            if (amapLocation != null) {
                LogUtils.d("位置更新成功:" + amapLocation.getLatitude() + amapLocation.getLongitude() + "\n提货地址："
                        + amapLocation.getProvince() + " " + amapLocation.getCity() + " " + amapLocation.getAddress());
            }
        }
    };

    /**
     * Requests a single high-accuracy fix through the context held in Constant; the result arrives
     * only through locationListener.
     */
    public void startLocation() throws Exception {
        locationClient = new AMapLocationClient(Constant.mContext);
        //初始化client
        locationClient.setLocationListener(locationListener);
        //获取一次单次定位
        locationOption = new AMapLocationClientOption();
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(false);
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    /**
     * Writes the edited values into the waybill map inside detailBean and posts the whole bean as
     * JSON, so loadDetails must have succeeded first.
     */
    public final void submit() {
        if (null == detailBean) {
            showToast("请重新加载页面");
            return;
        }
        // A visible container row must be filled before anything else is checked, for both input
        // types.
        if (rlBoxNum.getVisibility() == View.VISIBLE && ViewUtil.isNull(trvBoxNum)) {
            return;
        }
        // The puts below change this map inside detailBean, so they change what GsonUtils.toJson
        // later serializes.
        HashMap waybillMap = detailBean.getMap("waybill");
        HttpParams params = new HttpParams();
        String images = "";
        // Loading always requires a quantity and at least one photo.
        if (inputType == 1) {
            if (ViewUtil.isNull(rvPickNum)) return;
            if (loadPictures.size() == 0) {
                showToast("请添加提货单");
                return;
            }
            params.put("formId", 3050953);
            waybillMap.put("loadNums", ViewUtil.getViewString(rvPickNum));

            // Gross and tare are written only when their rows are visible; otherwise the values
            // already in the bean are sent unchanged.
            if (trvMaoNum.getVisibility() == View.VISIBLE) {
                waybillMap.put("loadGross", ViewUtil.getViewString(trvMaoNum));
            }
            if (trvPiNum.getVisibility() == View.VISIBLE) {
                waybillMap.put("loadTare", ViewUtil.getViewString(trvPiNum));
            }
            waybillMap.put("loadTime", TimeUtil.getNowStr());
            waybillMap.put("loadPound", ViewUtil.getViewString(rvPuckNumber));
            // Urls are joined with a trailing comma that is then cut off, so [a, b] becomes "a,b,"
            // and then "a,b"; loadPictures is non-empty here, so the string is never empty.
            for (String s : loadPictures) {
                images += s + ",";
            }
            if (null != images && !images.isEmpty()) {
                waybillMap.put("loadPoundImg", images.substring(0, images.length() - 1));
            }
            // Coordinates prefer Constant.upLat and upLon and fall back to the AMap fix when they
            // are 0.
            waybillMap.put("loadLat", Constant.upLat != 0 ? Constant.upLat : Constant.amapUpLat);
            waybillMap.put("loadLon", Constant.upLon != 0 ? Constant.upLon : Constant.amapUpLon);
        } else {
            // For unloading, the quantity and photo checks run only when the container row is
            // hidden, so container orders can submit without them.
            if (rlBoxNum.getVisibility() == View.GONE) {
                if (ViewUtil.isNull(rvPickNum2)) return;
                if (unloadPictures.size() == 0) {
                    showToast("请添加卸货单");
                    return;
                }
            }
            params.put("formId", 3050931);
            waybillMap.put("unloadNums", ViewUtil.getViewString(rvPickNum2));
            if (trvMaoNum2.getVisibility() == View.VISIBLE) {
                waybillMap.put("unloadGross", ViewUtil.getViewString(trvMaoNum2));
            }
            if (trvPiNum2.getVisibility() == View.VISIBLE) {
                waybillMap.put("unloadTare", ViewUtil.getViewString(trvPiNum2));
            }
            waybillMap.put("unloadTime", TimeUtil.getNowStr());
            waybillMap.put("unloadPound", ViewUtil.getViewString(rvPuckNumber2));
            for (String s : unloadPictures) {
                images += s + ",";
            }
            if (null != images && !images.isEmpty()) {
                waybillMap.put("unloadPoundImg", images.substring(0, images.length() - 1));
            }
            waybillMap.put("unloadLat", Constant.upLat != 0 ? Constant.upLat : Constant.amapUpLat);
            waybillMap.put("unloadLon", Constant.upLon != 0 ? Constant.upLon : Constant.amapUpLon);
        }
        // The container code is sent for either input type whenever its row is shown.
        if (rlBoxNum.getVisibility() == View.VISIBLE) {
            waybillMap.put("containerCode", ViewUtil.getViewString(trvBoxNum));
        }
        params.put("json", GsonUtils.toJson(detailBean));
        ((PostRequest) OkGo.post("https://api.freight.example/v1/app/model/doUpsert").params(params)).execute(new JsonCallback<QueryMsg<Object>>(this, true) {
            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                if (inputType == 1) {
                    EventBus.getDefault().post(new MessageEvent(605));
                } else {
                    EventBus.getDefault().post(new MessageEvent(606));
                }
                finish();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. 1000 reads the camera file at
        // ImageSelector.cameraImagePath, 100 resolves the gallery uri, and 2223 is the container-code
        // scan started from the row's right side.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                Uri uri = Uri.fromFile(new File(ImageSelector.cameraImagePath));
                final String pa = uri.getPath();
                uploadImage(pa);
            } else if (requestCode == 100) {
                final String pa = ImageSelector.getImagePath(this, data.getData());
                uploadImage(pa);
            } else if (requestCode == 2223) {
                // A scan result without an Intent is rejected with a toast; a missing HmsScan or
                // an empty value leaves the container field unchanged.
                if (data == null) {
                    showToast("二维码有误，请重试");
                    return;
                }
                // 获取解析结果。
                HmsScan obj = data.getParcelableExtra(ScanUtil.RESULT);
                String result = "";
                if (obj != null) {
                    result = obj.getOriginalValue();
                }
                if (!result.isEmpty()) {
                    trvBoxNum.setValue(result);
                }
            }
        }
    }

    /**
     * Only the submit button is bound here.
     */
    @OnClick({R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                submit();
                break;
        }
    }


    /**
     * Compresses the image before uploading it. Success needs both a body and code 1; the returned
     * url then goes to the list chosen by isLoadMode, read when the response arrives rather than
     * when the picker opened.
     */
    public void uploadImage(String pa) {
        HttpParams params = new HttpParams();
        params.put("file", PickImage.compressImage(pa, 200));//压缩图片
        params.put("type", 100);
        PostRequest request = OkGo.post("https://api.freight.example/v1/file/upload").params(params);
        dismissLoading();
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(final Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                // getData may be null, and in that case the else branch shows the retry toast
                // instead of reading a url.
                DataMap<String, Object> body = response.body().getData();
                if (null != body && response.body().getCode() == 1) {
                    //isLoadMode 目的只是为了辨别当前是哪个adapter。
                    if (isLoadMode) {
                        loadPictures.add(body.getAllString("url"));
                        loadAdapter.notifyDataSetChanged();
                    } else {
                        unloadPictures.add(body.getAllString("url"));
                        loadAdapter2.notifyDataSetChanged();
                    }
                } else {
                    GytPickUpActivity.this.dismissLoading();
                    ToastUtils.showToast(GytPickUpActivity.this, "图片上传失败，请重试");
                }

            }
        });
    }

    /**
     * From Android M on, the scanner opens only when PermissionsUtils.requestPermission returns
     * true for the listed storage, camera and location permissions; otherwise a toast points the
     * user to the settings. Older versions scan directly, and both paths accept only QR codes.
     */
    public final void startScan(int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            list.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            list.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            list.add(PermissionsUtils.CAMERA);
            list.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            if (PermissionsUtils.requestPermission(this, list)) {
                ScanUtil.startScan(GytPickUpActivity.this, requestCode, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
            } else {
                showToast("请到设置，权限管理，进行相机，定位的授权");
            }
        } else {
            ScanUtil.startScan(GytPickUpActivity.this, requestCode, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        }
    }


    /**
     * Asks whether the contract's group status allows editing; unLoad is true for unloading. Only
     * a true sysGroupStatus changes anything, showing the submit button and unlocking the current
     * inputType's fields. Any other answer leaves the page read-only as initData left it.
     */
    public void queryGroupStatus(boolean unLoad, String contractId) {
        HttpParams params = new HttpParams();
        params.put("unLoad", unLoad);
        params.put("contractId", contractId);

        ((PostRequest) OkGo.post("https://api.freight.example/v1/app/gyt/bill/getSysGroupStatus").params(params)).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(final Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> data = response.body().getData();
                boolean sysGroupStatus = data.getBoolean("sysGroupStatus");
                if (sysGroupStatus) {
                    tvSure.setVisibility(View.VISIBLE);
                    if (inputType == 1) {
                        trvMaoNum.setIsInput(true);
                        trvPiNum.setIsInput(true);
                        rvPickNum.setIsInput(true);
                        rvPuckNumber.setIsInput(true);
                        loadAdapter.setEditable(true);
                    } else if (inputType == 2) {
                        trvMaoNum2.setIsInput(true);
                        trvPiNum2.setIsInput(true);
                        rvPickNum2.setIsInput(true);
                        rvPuckNumber2.setIsInput(true);
                        loadAdapter2.setEditable(true);
                    }
                }
            }
        });
    }


    //获取基础资料、订单详情
    public void loadDetails(int key, String license) {
        // key is sent as formId and license as dataLicense. The response's bean map becomes
        // detailBean, which submit edits and posts back, and its data map is passed to
        // onDataReady.
        HttpParams params = new HttpParams();
        params.put("formId", key);
        params.put("dataLicense", license);
        ((PostRequest) OkGo.post("https://api.freight.example/v1/app/model/doSearchDetails").params(params)).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(final Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> data = response.body().getData();
                detailBean = data.getMap("bean");
                detailData = data.getMap("data");
                onDataReady(detailData);
            }
        });
    }

    //详情数据加载完成后的回调
    public final void onDataReady(DataMap<String, Object> detailData) {
    }

    @Override
    public void onDestroy() {
        // Stops and releases the location client before the base class tears down, and nulls it so
        // a second call skips this block.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Launch entry point. selfHashMap must be the waybill JSON that initView parses; inputType 1
     * opens loading and 2 opens unloading. Any other value shows the locked record without
     * fetching details.
     */
    public static void start(Activity ctx, String selfHashMap, int inputType) {
        Intent intent = new Intent(ctx, GytPickUpActivity.class);
        intent.putExtra("selfHashMap", selfHashMap);
        intent.putExtra("inputType", inputType);
        ctx.startActivity(intent);
    }
}
