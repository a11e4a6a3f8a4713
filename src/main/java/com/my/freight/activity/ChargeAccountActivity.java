/*
 * Shows one waybill's trip details and lets the driver record its truck costs: seven fee rows,
 * start and end mileage, three LNG readings and a note. Waybill details come from JSON in the
 * launching Intent, and switchType picks which keys are read. loadChargeDetail fetches the saved
 * cost record into costBean, and fillCosts copies it into the views. Fee edits arrive through
 * onValueChanged and refresh the running total. submitCostBill writes the view values back into
 * costBean and upserts it. Photo results are routed to whichever row last reported its id through
 * onCallBack.
 */
package com.my.freight.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.view.ExpenseAccountView;
import com.my.freight.view.ExpenseAccountView2;

import app.ui.base.BaseActivity;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.util.ImageSelector;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * Registered as both callback and text-change listener on all nine expense rows, so every row
 * reports into the same shared fields.
 */
public class ChargeAccountActivity extends BaseActivity implements ExpenseAccountView.CallBackListener, ExpenseAccountView.TextChangedListener {

    @BindView(R.id.iv_right_hint)
    public ImageView ivRightHint;
    @BindView(R.id.sv_charge_layout)
    public ScrollView svChargeLayout;
    @BindView(R.id.eav_view_1)
    public ExpenseAccountView2 eavView1;
    @BindView(R.id.eav_view_2)
    public ExpenseAccountView2 eavView2;
    @BindView(R.id.eav_view_3)
    public ExpenseAccountView2 eavView3;
    @BindView(R.id.eav_view_4)
    public ExpenseAccountView2 eavView4;
    @BindView(R.id.eav_view_5)
    public ExpenseAccountView2 eavView5;
    @BindView(R.id.eav_view_6)
    public ExpenseAccountView2 eavView6;
    @BindView(R.id.eav_view_7)
    public ExpenseAccountView2 eavView7;
    @BindView(R.id.eav_view_8)
    public ExpenseAccountView eavView8;
    @BindView(R.id.eav_view_9)
    public ExpenseAccountView eavView9;
    @BindView(R.id.rv_start_lng)
    public TitleRowEditView rvStartLng;
    @BindView(R.id.rv_end_lng)
    public TitleRowEditView rvEndLng;
    @BindView(R.id.rv_add_lng)
    public TitleRowEditView rvAddLng;
    @BindView(R.id.desc_number)
    public TitleRowEditView mDescNumber;
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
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
    @BindView(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_dispatch_order)
    public TextView tvDispatchOrder;
    @BindView(R.id.tv_all_price)
    public TextView mTvAllPrice;
    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * Id of the expense row that last started a photo pick or capture; onActivityResult uses it to
     * decide which row receives the returned image.
     */
    public int currentViewId;
    /**
     * Parsed in initView from the "orderListBean" extra; stays null when the extra is missing or
     * does not parse, and initData then shows nothing.
     */
    public DataMap<String, Object> orderBean;
    /**
     * Server cost record, with the editable fields under "truckCostBill"; null until
     * loadChargeDetail succeeds, and submitCostBill does nothing while it is null.
     */
    public DataMap<String, Object> costBean;
    /**
     * Only 0 is treated as platform data; any other value takes the personal branches in initData
     * and submitCostBill.
     */
    public int switchType=0;//0平台，1个人


    /**
     * Latest amount from each fee row; only these seven make up the total, so the mileage rows
     * never change it.
     */
    public double etcFee; // 路桥费
    public double lngFee; // 天然气
    public double insuranceFee; // 保险费
    public double fineFee; // 罚款
    public double otherFee; // 其它开支
    public double loadFee; // 装货费用
    public double unloadFee; // 卸货费用

    //更新总价
    public final void updateTotalPrice() {
        // Sums the seven fee fields, e.g. etcFee 120.5 plus lngFee 300 with the rest 0 gives
        // 420.5, which TextUtil.getDouble formats. The submitted totalAmount is read back from
        // this text, so it must be refreshed after every fee change.
        mTvAllPrice.setText(TextUtil.getDouble(etcFee
                + lngFee
                + insuranceFee
                + fineFee
                + otherFee
                + loadFee
                + unloadFee));
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_charge;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Turning the bus off does not stop submitCostBill from posting on EventBus.getDefault(),
        // since posting needs no registration.
        return false;
    }

    @Override
    public void initView() {
        super.initView();

        refreshStatusBar();
        setToolbarTitle("记账");
        toolbar.setBackgroundResource(R.color.white);

        // The extra holds JSON text; the TypeToken keeps the generic DataMap type through Gson
        // parsing.
        orderBean = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("orderListBean"),
                new TypeToken<DataMap<String, Object>>() {
                }.getType());
        // Defaults to 0, the platform layout, when the extra is absent.
        switchType = getIntent().getIntExtra("switchType",0);
    }

    @Override
    public void initData() {
        // Relies on initView having already parsed orderBean; with no order, no details are shown
        // and no cost record is fetched.
        if (orderBean != null) {
            if (switchType==0){//平台数据
                DataMap waybillBean = orderBean.getMap("Waybill");
                tvOrderNum.setText("运单编号：" + waybillBean.getAllString("billCode"));
                String truckCode = waybillBean.getAllString("truckCode");
                // The empty check keeps substring from throwing. The first character goes to its
                // own view and the rest to another, e.g. "A12345" becomes "A" and "12345".
                if (!truckCode.isEmpty()) {
                    tvFirstCarCode.setText(truckCode.substring(0, 1));
                    tvCarCode.setText(truckCode.substring(1, truckCode.length()));
                }
                // Platform waybills carry their load and unload places as single strings, so the
                // detail-address views are hidden.
                tvStartCity.setText(waybillBean.getAllString("loadAddress"));//装货城市
                tvStartAddress.setVisibility(View.GONE);//装货地址
                tvEndCity.setText(waybillBean.getAllString("unloadAddress"));//卸货城市
                tvEndAddress.setVisibility(View.GONE);//卸货地址
                tvTimeStatus.setText(waybillBean.getAllString("createTime")+"创建");//创建时间
                tvGoodsName.setText(waybillBean.getAllString("goodName"));//货物名称
                tvDispatchOrder.setText("调度人:" + waybillBean.getAllString("creatorName"));//调度人

                // Both branches fetch the cost record with the same form id and the order's
                // "license" value.
                loadChargeDetail(1020221,orderBean.getAllString("license"));

            }else{//个人数据
                // Personal orders spread their data over "Waybill" and "Contract": the contract
                // supplies the place names and the waybill the detailed addresses. The goods-name
                // key differs from the platform branch ("goodsName" against "goodName").
                DataMap waybillBean = orderBean.getMap("Waybill");
                DataMap<String,Object> contractBean = orderBean.getMap("Contract");
                tvGoodsName.setText(waybillBean.getAllString("goodsName"));//货物名称
                tvOrderNum.setText("运单编号：" +waybillBean.getAllString("billCode"));
                String truckCode = waybillBean.getAllString("truckCode");
                if (!truckCode.isEmpty()) {
                    tvFirstCarCode.setText(truckCode.substring(0, 1));
                    tvCarCode.setText(truckCode.substring(1, truckCode.length()));
                }
                tvStartCity.setText(contractBean.getAllString("saleName"));//源
                tvStartAddress.setText(waybillBean.getAllString("loadingAddress"));//源详细信息
                tvEndCity.setText(contractBean.getAllString("purchaseName"));//目的地
                tvEndAddress.setText(waybillBean.getAllString("unloadAddress"));//目的地详细信息
                tvTimeStatus.setText(waybillBean.getAllString("createTime")+"创建");//创建时间
                tvDispatchOrder.setText("调度人:"+waybillBean.getAllString("creatorName"));//调度人

                DataMap planBean = orderBean.getMap("OrderPlan");
                loadChargeDetail(1020221,orderBean.getAllString("license"));


            }

        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each row reports its view id here before picking a photo, which onActivityResult needs
        // for routing.
        eavView1.setOnCallBackListener(this);
        eavView2.setOnCallBackListener(this);
        eavView3.setOnCallBackListener(this);
        eavView4.setOnCallBackListener(this);
        eavView5.setOnCallBackListener(this);
        eavView6.setOnCallBackListener(this);
        eavView7.setOnCallBackListener(this);
        eavView8.setOnCallBackListener(this);
        eavView9.setOnCallBackListener(this);

        // Amount edits flow into onValueChanged, which updates the matching fee field and the
        // total.
        eavView1.setTextChangedListener(this);
        eavView2.setTextChangedListener(this);
        eavView3.setTextChangedListener(this);
        eavView4.setTextChangedListener(this);
        eavView5.setTextChangedListener(this);
        eavView6.setTextChangedListener(this);
        eavView7.setTextChangedListener(this);
        eavView8.setTextChangedListener(this);
        eavView9.setTextChangedListener(this);
    }

    @OnClick({
            R.id.tv_sure
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                /** 记账提交入口 */
                submitCostBill();
                break;
        }
    }

    /**
     * Gathers every row's current amount and invoice, writes them into the "truckCostBill" map
     * taken from costBean, and posts the whole of costBean as JSON. It therefore needs a cost
     * record already loaded by loadChargeDetail.
     */
    public final void submitCostBill() {
        HttpParams params = new HttpParams();

        // Each row exposes its state as a map with "CostAmount" and "CostInvoice", read as strings
        // below.
        DataMap<String,Object> eavView1Bean = eavView1.getKeepBean();//Etc
        DataMap<String,Object> eavView2Bean = eavView2.getKeepBean();//Ing
        DataMap<String,Object> eavView3Bean = eavView3.getKeepBean();//Bx
        DataMap<String,Object> eavView4Bean = eavView4.getKeepBean();//Kf
        DataMap<String,Object> eavView5Bean = eavView5.getKeepBean();//Qt
        DataMap<String,Object> eavView6Bean = eavView6.getKeepBean();//Zh
        DataMap<String,Object> eavView7Bean = eavView7.getKeepBean();//Xh
        DataMap<String,Object> eavView8Bean = eavView8.getKeepBean();//kslc
        DataMap<String,Object> eavView9Bean = eavView9.getKeepBean();//jslc


        // Skips the upload when the cost record has not loaded, for instance after a failed detail
        // request.
        if (costBean == null) return;
        // The fields are written into this nested map, and it is costBean as a whole that gets
        // serialized afterwards.
        HashMap<String,Object>  truckCostMap = costBean.getMap("truckCostBill");

        truckCostMap.put("costDesc",ViewUtil.getViewString(mDescNumber));
        truckCostMap.put("totalAmount",ViewUtil.getViewString(mTvAllPrice));
        // Server keys are fixed by the record format and must be spelled exactly as here,
        // including the "Invoide" and "Invoic" forms that fillCosts also reads.
        truckCostMap.put("etcAmount",eavView1Bean.getAllString("CostAmount"));
        truckCostMap.put("etcInvoice",eavView1Bean.getAllString("CostInvoice"));
        truckCostMap.put("fineAmount",eavView4Bean.getAllString("CostAmount"));
        truckCostMap.put("fineInvoide",eavView4Bean.getAllString("CostInvoice"));
        truckCostMap.put("insuranceAmount",eavView3Bean.getAllString("CostAmount"));
        truckCostMap.put("insuranceInvoide",eavView3Bean.getAllString("CostInvoice"));
        truckCostMap.put("lngAmount",eavView2Bean.getAllString("CostAmount"));
        truckCostMap.put("lngInvoice",eavView2Bean.getAllString("CostInvoice"));
        truckCostMap.put("otherAmount",eavView5Bean.getAllString("CostAmount"));
        truckCostMap.put("otherInvoic",eavView5Bean.getAllString("CostInvoice"));
        truckCostMap.put("loadAmount",eavView6Bean.getAllString("CostAmount"));
        truckCostMap.put("loadAmountInvoice",eavView6Bean.getAllString("CostInvoice"));
        truckCostMap.put("unloadAmount",eavView7Bean.getAllString("CostAmount"));
        truckCostMap.put("unloadAmountInvoice",eavView7Bean.getAllString("CostInvoice"));
        // The two mileage rows reuse the amount and invoice slots for the reading and its photo.
        truckCostMap.put("startMileage",eavView8Bean.getAllString("CostAmount"));
        truckCostMap.put("startMileagePicture",eavView8Bean.getAllString("CostInvoice"));
        truckCostMap.put("endMileage",eavView9Bean.getAllString("CostAmount"));
        truckCostMap.put("endMileagePicture",eavView9Bean.getAllString("CostInvoice"));//jslc
        // The LNG readings are sent as doubles, not as strings like the fee amounts.
        truckCostMap.put("startLng",ViewUtil.getViewDouble(rvStartLng));
        truckCostMap.put("endLng",ViewUtil.getViewDouble(rvEndLng));
        truckCostMap.put("addLng",ViewUtil.getViewDouble(rvAddLng));


        // billCode is the same in both branches; only platformStatus differs, 1 for platform
        // orders and 2 otherwise.
        if(switchType==0) {
            truckCostMap.put("billCode",orderBean.getMap("Waybill").getAllString("billCode"));
            truckCostMap.put("platformStatus",1);
        }else {
            truckCostMap.put("billCode",orderBean.getMap("Waybill").getAllString("billCode"));
            truckCostMap.put("platformStatus",2);
        }



        // Uses the same form id as loadChargeDetail, so the upsert targets the record that was
        // loaded.
        params.put("formId", 1020221);
        params.put("json", GsonUtils.toJson(costBean));

        OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doUpsert")
                .params(params)
                .execute(new JsonCallback<QueryMsg<Object>>(this, true) {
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

                        // Event code 630 tells listeners elsewhere that a cost record was saved;
                        // the screen then shows the server message and closes.
                        EventBus.getDefault().post(new MessageEvent(630));
                        ChargeAccountActivity.this.showToast(msg);
                        ChargeAccountActivity.this.finish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100://选择照片成功
                    // Request 100 is the gallery pick; the path is resolved from the returned
                    // content URI.
                    String filePath = ImageSelector.getImagePath(this, data.getData());
                    // Routes the image to the row whose id onCallBack recorded last; an id
                    // matching no row drops the image.
                    if (currentViewId == R.id.eav_view_1) {
                        eavView1.removeInvoice(filePath);
                    } else if (currentViewId == R.id.eav_view_2) {
                        eavView2.removeInvoice(filePath);
                    } else if (currentViewId == R.id.eav_view_3) {
                        eavView3.removeInvoice(filePath);
                    } else if (currentViewId == R.id.eav_view_4) {
                        eavView4.removeInvoice(filePath);
                    } else if (currentViewId == R.id.eav_view_5) {
                        eavView5.removeInvoice(filePath);
                    } else if (currentViewId == R.id.eav_view_6) {
                        eavView6.removeInvoice(filePath);
                    } else if (currentViewId == R.id.eav_view_7) {
                        eavView7.removeInvoice(filePath);
                    } else if (currentViewId == R.id.eav_view_8) {
                        eavView8.uploadImage(filePath);
                    } else if (currentViewId == R.id.eav_view_9) {
                        eavView9.uploadImage(filePath);
                    }
                    break;
                case 1000://拍照成功
                    // The camera result takes its path from ImageSelector.cameraImagePath, not from the
                    // returned Intent.
                    String photoPath = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                    // Same routing as the gallery case, using the camera path.
                    if (currentViewId == R.id.eav_view_1) {
                        eavView1.removeInvoice(photoPath);
                    } else if (currentViewId == R.id.eav_view_2) {
                        eavView2.removeInvoice(photoPath);
                    } else if (currentViewId == R.id.eav_view_3) {
                        eavView3.removeInvoice(photoPath);
                    } else if (currentViewId == R.id.eav_view_4) {
                        eavView4.removeInvoice(photoPath);
                    } else if (currentViewId == R.id.eav_view_5) {
                        eavView5.removeInvoice(photoPath);
                    } else if (currentViewId == R.id.eav_view_6) {
                        eavView6.removeInvoice(photoPath);
                    } else if (currentViewId == R.id.eav_view_7) {
                        eavView7.removeInvoice(photoPath);
                    } else if (currentViewId == R.id.eav_view_8) {
                        eavView8.uploadImage(photoPath);
                    } else if (currentViewId == R.id.eav_view_9) {
                        eavView9.uploadImage(photoPath);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Copies a loaded cost record into the views; onSuccess in loadChargeDetail calls it with the
     * freshly stored costBean.
     */
    public final void fillCosts(DataMap<String, Object> costBeanTemp) {

        if (costBeanTemp == null) return;

        // Saved values sit under "truckCostBill", the same nested map submitCostBill later writes
        // into.
        DataMap<String, Object> beanMap = costBeanTemp.getMap("truckCostBill");

        /** signStatus 为 1 时不可编辑 */
        boolean isLocked = beanMap.getInteger("signStatus") == 1;

        // The last argument makes the fee rows editable only while the record is unsigned.
        eavView1.setCost(beanMap.getAllString("etcInvoice"), "路桥费", beanMap.getDouble("etcAmount"), !isLocked);

        eavView2.setCost(beanMap.getAllString("lngInvoice"), "天然气", beanMap.getDouble("lngAmount"), !isLocked);

        eavView3.setCost(beanMap.getAllString("insuranceInvoide"), "保险费", beanMap.getDouble("insuranceAmount"), !isLocked);

        eavView4.setCost(beanMap.getAllString("fineInvoide"), "罚款", beanMap.getDouble("fineAmount"), !isLocked);

        eavView5.setCost(beanMap.getAllString("otherInvoic"), "其他开支", beanMap.getDouble("otherAmount"), !isLocked);

        eavView6.setCost(beanMap.getAllString("loadAmountInvoice"), "装货费用", beanMap.getDouble("loadAmount"), !isLocked);

        eavView7.setCost(beanMap.getAllString("unloadAmountInvoice"), "卸货费用", beanMap.getDouble("unloadAmount"), !isLocked);

        // The mileage rows take no editable flag here; they are locked by the setIsInput calls
        // below.
        eavView8.setCost(beanMap.getAllString("startMileagePicture"), "开始里程", beanMap.getDouble("startMileage"));
        eavView9.setCost(beanMap.getAllString("endMileagePicture"), "结束里程", beanMap.getDouble("endMileage"));
        // A stored 0 shows as a blank field rather than "0", e.g. startLng 0.0 gives "" while 12.5
        // goes through getDoubleDecimalString.
        rvStartLng.setValue(beanMap.getDouble("startLng") == 0d ? "" : beanMap.getDoubleDecimalString("startLng"));
        rvEndLng.setValue(beanMap.getDouble("endLng") == 0d ? "" : beanMap.getDoubleDecimalString("endLng"));
        rvAddLng.setValue(beanMap.getDouble("addLng") == 0d ? "" : beanMap.getDoubleDecimalString("addLng"));

        /** 填充数据 */
        mDescNumber.setValue(beanMap.getAllString("costDesc"));

        // A signed record (signStatus 1) becomes read-only: every input is disabled and the submit
        // button is hidden, so it cannot be changed.
        if (beanMap.getInteger("signStatus") == 1) {
            eavView1.setIsInput(false);
            eavView2.setIsInput(false);
            eavView3.setIsInput(false);
            eavView4.setIsInput(false);
            eavView5.setIsInput(false);
            eavView6.setIsInput(false);
            eavView7.setIsInput(false);
            eavView8.setIsInput(false);
            eavView9.setIsInput(false);
            rvStartLng.setIsInput(false);
            rvEndLng.setIsInput(false);
            rvAddLng.setIsInput(false);
            mDescNumber.setIsInput(false);
            tvSure.setVisibility(View.GONE);

        }
    }


    /**
     * Called by a row before it launches the image picker, so that a later onActivityResult knows
     * its target.
     */
    @Override
    public void onCallBack(int id) {
        currentViewId = id;
    }

    @Override
    public void onValueChanged(View view, Editable editable, Double amount) {
        // Fills the fee field matching the row's id; ids of the mileage rows match no case, so
        // only the total is recomputed for them.
        switch (view.getId()) {
            case R.id.eav_view_1: {
                etcFee = amount;
                break;
            }
            case R.id.eav_view_2: {
                lngFee = amount;
                break;
            }
            case R.id.eav_view_3: {
                insuranceFee = amount;
                break;
            }
            case R.id.eav_view_4: {
                fineFee = amount;
                break;
            }
            case R.id.eav_view_5: {
                otherFee = amount;
                break;
            }
            case R.id.eav_view_6: {
                loadFee = amount;
                break;
            }
            case R.id.eav_view_7: {
                unloadFee = amount;
                break;
            }
        }
        /** 更新总价 */
        updateTotalPrice();
    }

    /**
     * Fetches the cost record for this order and, on success, stores it in costBean and fills the
     * views; until then costBean stays null and submission is skipped.
     */
    public void loadChargeDetail(final int formId, String license){
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", license);
        // Sent as 1 on every detail request; its meaning is defined by the server.
        params.put("isLcf", 1);

        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/doSearchDetails")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(ChargeAccountActivity.this, true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        // The record is read from the "bean" entry of the response data; it
                        // becomes the object that submitCostBill later changes and uploads.
                        costBean= response.body().getData().getMap("bean");
                        fillCosts(costBean);
                    }
                });
    }

}
