/*
 * Lets a driver take a transport plan, either grabbed from a list (the plan arrives as JSON) or
 * scanned from a code (the scanned text arrives and is split on "SP-"). Once the plan is known,
 * the screen is filled from its sub-maps, and requests for trucks, bank cards, payees, contract
 * status and the waybill template with its details start. Each request answers on its own and
 * stores its result in shared fields such as planMap, waybillMap, detailData and contractInfo.
 * submitOrder later reads those fields and the chosen selection tags, validates the form, writes
 * the values into the template and posts it. Submission is refused until both the template and the
 * plan have arrived.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.AgreementDialog;
import app.ui.dialog.bottom.SelectItem;
import app.util.DistanceUtils;

import org.greenrobot.eventbus.EventBus;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One screen serves both the grab flow and the scan flow; the "isgrab" extra picks the flow, and
 * every later branch rereads it.
 */
public class TakeOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * For a grab, requestData must be the plan serialized as JSON with a "license" key. For a
     * scan, it is the raw scanned text. For example, "ABCSP-12##NameSP-99" splits into the plan
     * code "ABC", the creator "12##Name" and the info-fee payee "99".
     */
    public static void start(Activity context, String requestData, boolean isGrab) {
        Intent intent = new Intent(context, TakeOrderActivity.class);
        intent.putExtra("planhashmap", requestData);
        intent.putExtra("isgrab", isGrab);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_creat_order;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Returns false, but the success dialog still posts through EventBus.getDefault()
        // directly.
        return false;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Template returned by loadDetails under "bean". submitOrder writes into its "waybill" and
     * "service" sub-maps and sends the whole map as JSON. It stays null until the details arrive,
     * and submitOrder refuses to run while it is null.
     */
    public DataMap<String, Object> waybillMap;
    //判断是否需要付款
    public boolean needsPayment;
    // 拨号的
    public AgreementDialog callDialog;
    /**
     * Shown after a successful upsert. Confirming posts MessageEvent 604 and closes the screen.
     */
    public AgreementDialog successDialog;
    /**
     * Its message is replaced by loadContract or submitOrder according to the contract code, 0 or
     * 3, before it is shown.
     */
    public AgreementDialog contractDialog;
    @BindView(R.id.tv_tel_group)
    public TextView tvTel;
    @BindView(R.id.tcv_capture_select)
    public SelectionView tcvCapTureSelect;
    @BindView(R.id.tcv_carcood_order)
    public SelectionView tcvCarcoodOrder;
    @BindView(R.id.et_box_num_table)
    public MyEditText etBoxNumTable;
    @BindView(R.id.et_desc_table)
    public MyEditText etDescTable;
    @BindView(R.id.et_send_weight)
    public MyEditText etSendWeight;
    @BindView(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;
    @BindView(R.id.tv_tansport_plan_number)
    public TextView tvPlanNumber;
    @BindView(R.id.tv_plan_type)
    public TextView tvPlanType;
    @BindView(R.id.tv_all_weight)
    public MarqueeText tvAllWeight;
    @BindView(R.id.tv_wait_weight)
    public MarqueeText tvWaitWeight;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_info_sende)
    public TextView tvInfoSend;
    @BindView(R.id.tv_info_end)
    public TextView tvInfoEnd;
    @BindView(R.id.tv_addr_send)
    public TextView tvAddrSend;
    @BindView(R.id.tv_line_name)
    public TextView tvLineName;
    @BindView(R.id.tv_price_send)
    public TextView tvPriceSend;
    @BindView(R.id.tv_info_price)
    public TextView tvInfoPrice;
    @BindView(R.id.tv_addr_end)
    public TextView tvAddrEnd;
    @BindView(R.id.rl_box_num_table)
    public RelativeLayout mRlBoxNumTable;
    // 收款方选择：队长或本人
    @BindView(R.id.cb_who_pay_type)
    public CheckBox mCbWhoPay;
    @BindView(R.id.tv_contract)
    public TextView tvContract;
    @BindView(R.id.cb_contract)
    public CheckBox cbContract;
    @BindView(R.id.ll_contract_layout)
    public LinearLayout llContractLayout;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_my_distance)
    public TextView tvMyDistance;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice; // 运费
    @BindView(R.id.tcv_bank_select)
    public SelectionView tcvBankSelect;
    @BindView(R.id.ll_bank_layout)
    public LinearLayout mLlBankLayout;
    // 是否单车
    public boolean isUnitCar;

    @BindView(R.id.rl_insurance_layout)
    public RelativeLayout mRlInsuranceLayout;
    @BindView(R.id.tv_insurance_price)
    public BoldTextView mTvInsurancePrice;
    // 保险单价
    public double insuranceUnitPrice = 0;

    //运费单价
    public double unitPrice;
    // 是否公开运价
    public boolean isPublicFreight;
    // 我的银行卡列表
    public List<SelectItem> bankCardList = new ArrayList<>();
    // 收款人列表
    public List<SelectItem> payeeList = new ArrayList<>();
    // 车辆列表
    public List<SelectItem> truckList = new ArrayList<>();

    /**
     * Prompts the driver to bind a bank card when the card query returns nothing for an order that
     * needs payment.
     */
    public AgreementDialog bankDialog;

    /**
     * The "data" part of the details response. It supplies the prefilled quantity, the fixed payee
     * and the price and loss fields that submitOrder copies into the waybill.
     */
    public DataMap<String, Object> detailData;
    // 计划详情
    public DataMap<String, Object> planMap;
    // 路由详情
    public DataMap<String, Object> routeMap;
    // 合同详情
    public DataMap<String, Object> contractInfo;
    //扫码内容按 "SP-" 拆分后的各段
    public String[] planCodeParts;

    /**
     * fillOrderInfo returns at once while planMap is null, as in the scan flow before loadPlan
     * answers. loadPlan then fills the view itself through showPlan.
     */
    @Override
    public void initData() {
        fillOrderInfo(planMap);
    }


    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundResource(R.color.white);
        refreshStatusBar();
        // The same extra is read again when the success dialog is set up and when submitOrder
        // chooses the write type.
        boolean isGrab = getIntent().getBooleanExtra("isgrab", false);
        if (isGrab) {
            setToolbarTitle("抢单");
            // Gson needs the anonymous TypeToken subclass to keep the generic DataMap type.
            // Without it, the JSON would come back as a plain map.
            planMap = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("planhashmap"), new TypeToken<DataMap<String, Object>>() {
            }.getType());
            tvSure.setText("立即抢单");
            // The grab flow already has the plan, so it goes straight to the details request. It
            // uses the same form id that submitOrder later sends with the upsert.
            loadDetails(1021122, planMap.getAllString("license"));
        } else {
            setToolbarTitle("扫码接单");
            tvSure.setText("立即接单");
            // The first segment is the plan code sent to loadPlan. The optional second and third
            // segments are read only in submitOrder.
            planCodeParts = getIntent().getStringExtra("planhashmap").split("SP-");
            loadPlan(planCodeParts[0]);
        }
        // The phone number is stored on the dialog by fillOrderInfo through setData. It is read
        // back here only when the driver confirms.
        callDialog = new AgreementDialog(this);
        callDialog.setTitle("拨号");
        callDialog.setCancelText("取消拨号");
        callDialog.setConfirmText("立即拨打");
        callDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    String phone = (String) callDialog.getData();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL only fills in the dialer and does not place the call. Uri.encode
                    // escapes characters such as '#' or spaces so that the number survives as part
                    // of a tel: URI.
                    Uri data = Uri.parse("tel:" + Uri.encode(phone));
                    intent.setData(data);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        successDialog = new AgreementDialog(this);
        successDialog.setCancelText("取消");
        successDialog.setConfirmText("确定");
        // The title and message follow the flow, using the grab wording or the scan wording.
        successDialog.setTitle(getIntent().getBooleanExtra("isgrab", false) ? "抢单" : "接单");
        successDialog.setMessage(getIntent().getBooleanExtra("isgrab", false) ? "抢单成功,请到运单-提货中查看吧！" : "接单成功，请到运单-提货中查看吧！");
        successDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // The event is posted before finish() so that subscribers elsewhere can react
                    // while this screen closes.
                    EventBus.getDefault().post(new MessageEvent(604));
                    finish();
                }
            }
        });
        // Confirming opens the bank-card binding screen. After that, this screen does not reload
        // cards on its own.
        bankDialog = new AgreementDialog(this);
        bankDialog.setCancelText("取消");
        bankDialog.setConfirmText("确定");
        bankDialog.setTitle("银行卡");
        bankDialog.setMessage("您还没有银行卡，或者审核状态未通过，请检查银行卡！");
        bankDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    DriverBandBankActivity.start(TakeOrderActivity.this);
                }
            }
        });
        dismissLoading();
        // Confirming opens the contract PDF from contractInfo's "url" in viewer mode 2. Submission
        // stays blocked until a later contract query reports another code.
        contractDialog = new AgreementDialog(this);
        contractDialog.setCancelText("取消");
        contractDialog.setConfirmText("确定");
        contractDialog.setTitle("合同提醒");
        contractDialog.setMessage("您还未签署合同，请签署合同！");
        contractDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                if (confirm) {
                    //跳转合同界面
                    PdfViewActivity.startPdf(TakeOrderActivity.this, getContractInfo(TakeOrderActivity.this).getAllString("url"), 2);
                }
            }
        });
    }

    /**
     * Wires the payee checkbox to onCheckedChanged and recomputes the prices on each change of the
     * quantity field.
     */
    @Override
    public void initListener() {
        super.initListener();
        mCbWhoPay.setOnCheckedChangeListener(this);
        etSendWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty or unparsable text counts as 0, so clearing the field shows zero prices
                // instead of an error.
                double value = 0d;
                try {
                    value = Double.valueOf(s.toString());
                } catch (Exception e) {
                }
                // The insurance row appears only when the plan gave a positive insurance unit
                // price. For example, 2.5 per unit times a quantity of 30 gives 75, which
                // TextUtil.getDouble formats before "元" is appended.
                if (insuranceUnitPrice > 0) {
                    mRlInsuranceLayout.setVisibility(View.VISIBLE);
                    mTvInsurancePrice.setText(TextUtil.getDouble(insuranceUnitPrice * value) + "元");
                } else {
                    mRlInsuranceLayout.setVisibility(View.GONE);
                }
                // A per-truck plan shows the unit price as the whole freight whatever the
                // quantity. Otherwise the freight is unit price times quantity, for example 120
                // times 30 gives 3600. When the freight is not public, "**" is shown either way.
                if (isUnitCar) {
                    tvOrderPrice.setText(isPublicFreight ? TextUtil.getDouble(unitPrice) : "**");
                } else {
                    tvOrderPrice.setText(isPublicFreight ? TextUtil.getDouble(value * unitPrice) : "**");

                }
            }
        });
    }

    /**
     * Checked means payment goes to a team leader, so the payee selector is shown and the bank
     * selector is hidden. Unchecked means the driver's own card. submitOrder reads the same
     * checkbox to decide which tag it sends.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.cb_who_pay_type) {
            if (isChecked) {
                mCbWhoPay.setText("队长");
                tcvCapTureSelect.setVisibility(View.VISIBLE);
                tcvBankSelect.setVisibility(View.GONE);
            } else {
                mCbWhoPay.setText("本人");
                tcvCapTureSelect.setVisibility(View.GONE);
                tcvBankSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.tv_tel_group, R.id.tv_contract, R.id.tv_navigation, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the dialer prompt with the number that fillOrderInfo stored on the dialog.
            case R.id.tv_tel_group:
                callDialog.show();
                break;
            // Code -1 stops with a toast, and code 2 opens the contract in viewer mode 4. Any
            // other code does nothing here, because the signing prompt comes from loadContract and
            // submitOrder.
            case R.id.tv_contract:
                if (contractInfo == null) {
                    showToast("信息未请求成功，请退出重试");
                    return;
                }
                if (contractInfo.getInteger("code") == -1) {
                    dismissLoading();
                    ToastUtils.showToast(this, "未实名认证，协议签署终止！");
                    return;
                }
                if (contractInfo != null &&
                        contractInfo.getInteger("code") == 2) {
                    //合规继续查看合同
                    PdfViewActivity.startPdf(TakeOrderActivity.this, contractInfo.getAllString("url"), 4);
                }
                break;
            case R.id.tv_navigation:
                // A zero coordinate is treated as unknown, both for the device position kept in
                // Constant and for the loading point. The route must also have loaded.
                if (Constant.upLat == 0 || Constant.upLon == 0 || routeMap == null || routeMap.getDouble("loadingLatitude") == 0) {
                    showToast("获取位置失败，请检查授权");
                    return;
                }
                openMapNavigation(Constant.upLat, Constant.upLon,
                        routeMap.getDouble("loadingLatitude"),
                        routeMap.getDouble("loadingLongitude"), routeMap.getAllString("loadingAddress"));
                break;
            case R.id.tv_sure:
                submitOrder();
                break;
        }
    }

    /**
     * Returning from the contract viewer re-queries the status unless it is already 2. While
     * contractInfo is still null, nothing is requested here; fillOrderInfo does the first query
     * instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 非合规才进行刷新最新接口
        if (contractInfo != null &&
                contractInfo.getInteger("code") != 2) {
            loadContract();
        }
    }

    /**
     * Asks for the current carrier's contract model and stores it through setContractInfo. Code -1
     * ends with a toast. Code 0 or 3 shows contractDialog, with the expired wording for 3 and the
     * unsigned wording for 0. It is called from fillOrderInfo for orders that need payment and
     * from onResume.
     */
    public final void loadContract() {
        HttpParams httpParams = new HttpParams();
        httpParams.put("contractBol", true);
        httpParams.put("carrierId", Constant.mPreManager.getUserId());
        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/carrier/contract/getContractModel")
                .params(httpParams);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> data = response.body().getData();
                setContractInfo(TakeOrderActivity.this, data);
                // A null body leaves contractInfo null, and both onClick and submitOrder treat
                // that as "not loaded yet".
                if (getContractInfo(TakeOrderActivity.this) == null) return;
                // 未实名认证时终止，未签署或已过期时弹窗提示签署合同
                if (getContractInfo(TakeOrderActivity.this).getInteger("code") == -1) {
                    dismissLoading();
                    ToastUtils.showToast(TakeOrderActivity.this, "未实名认证，协议签署终止！");
                } else if (getContractInfo(TakeOrderActivity.this).getInteger("code") == 0 || getContractInfo(TakeOrderActivity.this).getInteger("code") == 3) {
                    // 弹窗文案
                    String message = getContractInfo(TakeOrderActivity.this).getInteger("code") == 3 ? "您的合同已过期，请重新签署合同！" : "您还未签署合同，请签署合同！";
                    contractDialog.setMessage(message);
                    contractDialog.show();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * Static accessor used inside the anonymous callbacks. It returns whatever was last stored,
     * possibly null.
     */
    public static DataMap<String, Object> getContractInfo(TakeOrderActivity activity) {
        return activity.contractInfo;
    }

    /**
     * Stores the value on the given activity and returns that same value.
     */
    public static DataMap<String, Object> setContractInfo(TakeOrderActivity activity, DataMap<String, Object> contractInfo) {
        activity.contractInfo = contractInfo;
        return contractInfo;
    }

    /**
     * Entry point used by loadPlan's callback; it just delegates to fillOrderInfo.
     */
    public static void showPlan(TakeOrderActivity activity, DataMap<String, Object> planMap) {
        activity.fillOrderInfo(planMap);
    }

    /**
     * Reads the TmsOrder, Freight, Service, Route, Logistics and Unit sub-maps and writes them
     * into the views and into the price fields the weight watcher uses. It starts the truck and
     * bank-card queries first, so every call reloads both lists.
     */
    public final void fillOrderInfo(DataMap<String, Object> planMap) {
        if (planMap == null) {
            return;
        }

        loadTrucks();
        loadBankCards();

        DataMap<String, Object> transport = planMap.getMap("TmsOrder");
        DataMap<String, Object> freight = planMap.getMap("Freight");
        DataMap<String, Object> service = planMap.getMap("Service");
        planMap.getMap("Goods");


        // Kept in a field because the navigation button later needs the loading coordinates and
        // address.
        routeMap = planMap.getMap("Route");
        DataMap<String, Object> logisticsData = planMap.getMap("Logistics");
        DataMap<String, Object> UnitData = planMap.getMap("Unit");
        String unitName = "";
        // goodsUnit 5 marks the plan as per-truck, leaving the unit name empty. Any other value
        // appends the Unit map's name to the quantities shown.
        if (freight.getInteger("goodsUnit") != 5) {
            isUnitCar = false;
            unitName = UnitData.getAllString("unitName");
        } else {
            isUnitCar = true;
        }

        // A route mileage of 0 hides the distance label instead of showing "0 km".
        if (routeMap.getDouble("routeMiles") != 0) {
            tvDistance.setText(TextUtil.getDouble(routeMap.getDouble("routeMiles")) + " km");
        } else {
            tvDistance.setVisibility(View.GONE);
        }
        // The distance from the device to the loading point is computed only when both stored
        // coordinates are non-zero. Otherwise "**" is shown.
        if (Constant.upLat == 0 || Constant.upLon == 0) {
            tvMyDistance.setText("**");
        } else {
            double distance = DistanceUtils.getDistance(routeMap.getDouble("loadingLatitude"),
                    routeMap.getDouble("loadingLongitude"),
                    Constant.upLat, Constant.upLon);
            tvMyDistance.setText(TextUtil.getDouble(distance) + "km");
        }
        tvAddrSend.setText(routeMap.getAllString("loadingAddress"));
        tvAddrEnd.setText(routeMap.getAllString("unloadAddress"));
        tvGroupName.setText(logisticsData.getAllString("logisticsName"));
        tvPlanNumber.setText("计划编号：" + transport.getAllString("code"));
        tvAllWeight.setText("总货" + transport.getAllString("totalStock") + unitName);
        // Remaining quantity is the total minus what has been sent, for example 100 − 35 = 65.
        // Because the raw double is concatenated, the label reads "待配65.0" plus the unit, unlike
        // the total, which is shown as the server string.
        double rule = transport.getDouble("totalStock") - transport.getDouble("totalSendnums");
        tvWaitWeight.setText("待配" + rule + unitName);
        tvGoodsName.setText(transport.getAllString("goodsName"));
        tvTel.setText(transport.getAllString("orderTel"));
        // The same number serves as the dialog's text and as the data the dialer uses on confirm.
        callDialog.setMessage(transport.getAllString("orderTel"));
        callDialog.setData(transport.getAllString("orderTel"));
        tvLineName.setText(routeMap.getAllString("routeName"));
        // Stored for the weight watcher, which multiplies it by the entered quantity.
        this.unitPrice = freight.getDouble("payUnitPrice");
        // Only the value 1 under the key "pubicFreight", spelled as it stands, counts as public
        // freight. Any other value hides the price behind "时价" and "**".
        isPublicFreight = service.getInteger("pubicFreight") == 1;
        if (isPublicFreight) {
            String unit = isUnitCar ? "车" : unitName;
            tvPriceSend.setText("¥" + freight.getDoubleDecimalString("payUnitPrice") + "元/" + unit);
        } else {
            tvPriceSend.setText("¥ 时价 ");
        }
        tvInfoPrice.setText(freight.getAllString("infoPrice"));
        //运输方式：2 为甩箱，其余为普货
        if (transport.getInteger("orderTansport") == 2) {
            tvPlanType.setText("甩箱");
            mRlBoxNumTable.setVisibility(View.VISIBLE);
        } else {
            tvPlanType.setText("普货");
            mRlBoxNumTable.setVisibility(View.GONE);
        }


        // payType 1 marks an order with no payment step, so the contract and bank sections are
        // hidden and no contract query is made. Any other value shows both sections, sets
        // needsPayment and loads the contract. needsPayment later gates the payee, bank and card
        // checks in submitOrder and the prompt in loadBankCards.
        if (freight.getInteger("payType") == 1) {
            needsPayment = false;
            llContractLayout.setVisibility(View.GONE);
            mLlBankLayout.setVisibility(View.GONE);
        } else {
            needsPayment = true;
            llContractLayout.setVisibility(View.VISIBLE);
            mLlBankLayout.setVisibility(View.VISIBLE);
            loadContract();
        }
        // The watcher reads this field only on the next text change. In the scan flow, the prefill
        // from loadDetails comes after this call, so the insurance row is computed with the value
        // set here.
        insuranceUnitPrice = freight.getDouble("insuranceUnitPrice");


    }

    /**
     * Checks run in order and each one returns early with a toast: loaded data, quantity, truck,
     * payee or bank, card list, card ownership, then the contract. Only after all of them pass is
     * the filled template posted.
     */
    public final void submitOrder() {
        if (waybillMap == null || planMap == null) {
            showToast("请重新加载页面");
            return;
        }
        if (ViewUtil.isNull(etSendWeight)) return;
        // Rejects a leading or trailing dot and any value of zero or less. For example, "5." and
        // "0" both ask for the quantity again.
        if (etSendWeight.getText().toString().startsWith(".") || etSendWeight.getText().toString().endsWith(".") ||
                Double.parseDouble(etSendWeight.getText().toString()) <= 0) {
            showToast("请重新输入配送量");
            return;
        }


        DataMap<String, Object> orderInfo = planMap.getMap("TmsOrder");
        // A null tag on the selector's value view is taken as no truck chosen.
        if (tcvCarcoodOrder.getTitlevalueView().getTag() == null) {
            showToast("请选择车辆");
            return;
        }
        // The payee or bank account is required only when the order needs payment. Which one is
        // required follows the checkbox.
        if (mCbWhoPay.isChecked()) {
            if (needsPayment && tcvCapTureSelect.getTitlevalueView().getTag() == null) {
                showToast("请选择车队长/与车队长未签署协议");
                return;
            }
        } else {
            if (needsPayment && tcvBankSelect.getTitlevalueView().getTag() == null) {
                showToast("请选择收款账户");
                return;
            }
        }

        // Even with a payee chosen, an order that needs payment is refused while the driver has no
        // usable card in the list.
        if (needsPayment) {
            if (bankCardList.size() == 0) {
                showToast("您还没开户或者没有添加银行卡");
                return;
            }
        }


        // The tag built in loadTrucks: "name" holds the plate number and "value" holds the truck
        // id.
        DataMap<String, Object> truckCode = (DataMap<String, Object>) tcvCarcoodOrder.getTitlevalueView().getTag();

        HttpParams httpParams = new HttpParams();
        // The same form id that loadDetails used to fetch this template.
        httpParams.put("formId", 1021122);
        // From here on, the form values are written into the template's "waybill" and "service"
        // sub-maps, and those sub-maps are sent as part of waybillMap.
        HashMap<String, Object> waybill = waybillMap.getMap("waybill");
        HashMap<String, Object> service = waybillMap.getMap("service");
        waybill.put("truckCode", truckCode.getAllString("name"));
        waybill.put("billTruck", truckCode.getInteger("value"));
        // The driver's name, phone and identity name come from the stored user preferences, not
        // from the form.
        waybill.put("driverName", Constant.mPreManager.getDriverName());
        waybill.put("driverTel", Constant.mPreManager.getUserTel());
        waybill.put("tel", Constant.mPreManager.getUserTel());
        waybill.put("userName", Constant.mPreManager.getIdName());
        // orderId and logisticsId are taken from the plan's OrderLogistics sub-map, and goodsId
        // from TmsOrder.
        DataMap<String, Object> logitics = planMap.getMap("OrderLogistics");
        waybill.put("goodId", orderInfo.getInteger("goodsId"));
        waybill.put("orderId", logitics.getInteger("orderId"));
        // The route, goods, price and loss values are copied as detailData gives them, so
        // detailData must have been loaded with the template.
        waybill.put("routeName", detailData.getAllString("routeName"));
        waybill.put("goodName", detailData.getAllString("goodName"));
        waybill.put("goodsUnitPrice", detailData.getAllString("goodsUnitPrice"));
        waybill.put("goodsPrice", detailData.getAllString("goodsPrice"));

        waybill.put("logisticsId", logitics.getInteger("logisticsId"));
        // Container code, quantity and remark are sent as the raw text from the fields.
        waybill.put("containerCode", ViewUtil.getViewString(etBoxNumTable));
        waybill.put("preloadNums", ViewUtil.getViewString(etSendWeight));
        waybill.put("waybillDesc", ViewUtil.getViewString(etDescTable));

        waybill.put("billStatus", detailData.getInteger("billStatus"));
        waybill.put("shippingAdvanceAmt", detailData.getDouble("preAmount"));
        waybill.put("overflowNums", detailData.getAllString("riseNums"));
        waybill.put("overflowPrice", detailData.getAllString("risePrice"));
        waybill.put("lossNums", detailData.getAllString("lossNums"));
        waybill.put("lossPrice", detailData.getAllString("lossPrice"));
        waybill.put("weightType", detailData.getAllString("freightRule"));
        waybill.put("shippingInfoAmt", detailData.getAllString("infoPrice"));

        // The scan flow writes shippingWriteType 4 and may add the creator and the info-fee payee
        // from the scanned text. The grab flow writes 3.
        if (!getIntent().getBooleanExtra("isgrab", false)) {
            waybill.put("shippingWriteType", 4);
            //计划创建人 "id##名称"
            if (planCodeParts.length > 1) {
                // "12##Name" gives creatorId "12" and creatorName "Name". Both halves must be
                // present, or neither is written.
                String[] strings = planCodeParts[1].split("##");
                if (strings.length > 1) {
                    waybill.put("creatorId", strings[0]);
                    waybill.put("creatorName", strings[1]);
                }
            }
            //信息费收款人Id
            if (planCodeParts.length > 2) {
                // The third scanned segment goes into the service sub-map, not the waybill.
                service.put("infoPayeeId", planCodeParts[2]);
            }
        } else {
            waybill.put("shippingWriteType", 3);
        }


        // 付款方式
        if (mCbWhoPay.isChecked()) {
            // Team-leader payment: paymentWay 2 with the payee id and name from the tag built by
            // loadPayees or loadDetails. When no payee is chosen, these keys are simply not
            // written.
            DataMap<String, Object> tag = (DataMap<String, Object>) tcvCapTureSelect.getTitlevalueView().getTag();
            if (tag != null) {
                waybill.put("paymentWay", 2);
                waybill.put("goodsPayeeId", tag.getInteger("value"));
                waybill.put("goodsPayeeName", tag.getAllString("name"));
            }
        } else {
            DataMap<String, Object> tag = (DataMap<String, Object>) tcvBankSelect.getTitlevalueView().getTag();
            if (tag != null) {
                // 不允许选择非本人的银行卡
                if (Constant.mPreManager.getIdentityId() != 0) {
                    if (tag.getInteger("identityId") != 0 && Constant.mPreManager.getIdentityId() != (tag.getInteger("identityId"))) {
                        showToast("银行卡与本人不一致，请退出刷新重试！");
                        return;
                    }
                }
                // Removing the payee keys means a template that already carries team-leader
                // values, for instance from an earlier attempt in the other mode, does not send
                // them with a bank payment.
                waybill.put("paymentWay", 1);
                waybill.remove("goodsPayeeId");
                waybill.remove("goodsPayeeName");
                waybill.put("paymentBank", tag.getAllString("bankId"));
            }
        }

        // The contract checks apply only when the contract section is visible, which fillOrderInfo
        // allows only for orders that need payment. Unsigned (0) or expired (3) reopens the
        // signing dialog instead of submitting.
        if (llContractLayout.getVisibility() == View.VISIBLE) {
            if (contractInfo == null) {
                showToast("信息未请求成功，请退出重试");
                return;
            }
            if (contractInfo.getInteger("code") == -1) {
                dismissLoading();
                ToastUtils.showToast(this, "未实名认证，协议签署终止！");
                return;
            }
            if (contractInfo.getInteger("code") == 0 || contractInfo.getInteger("code") == 3) {
                // 弹窗文案
                String message = contractInfo.getInteger("code") == 3 ? "您的合同已过期，请重新签署合同！" : "您还未签署合同，请签署合同！";
                contractDialog.setMessage(message);
                contractDialog.show();
                return;
            }
            if (!cbContract.isChecked()) {
                showToast("请选择运单协议");
                return;
            }
        }
        // The whole template, with the changes made above, is serialized into the single "json"
        // parameter.
        httpParams.put("json", GsonUtils.toJson(waybillMap));
        PostRequest<QueryMsg<Object>> request =
                OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doUpsert")
                        .params(httpParams);

        request.execute(new JsonCallback<QueryMsg<Object>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                // On success, the dialog tells the driver where to find the waybill.
                successDialog.show();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }


    /**
     * 加载我的银行卡
     */
    public final void loadBankCards() {
        // Requests at most 100 cards, starting at row 0, filtered by cardStatus 30 under form
        // 1080331.
        HttpParams httpParams = new HttpParams();
        httpParams.put("start", 0);
        httpParams.put("length", 100);
        httpParams.put("cardStatus", 30);
        httpParams.put("formId", 1080331);
        PostRequest<RowListMsg<List<DataMap<String, Object>>>> request =
                OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                        .params(httpParams);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, false) {
            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                List<DataMap<String, Object>> listData = response.body().getData();

                // The list is cleared first so that repeated calls from fillOrderInfo do not
                // duplicate entries.
                bankCardList.clear();
                if (listData != null && listData.size() > 0) {
                    for (DataMap<String, Object> data : listData) {
                        DataMap<String, Object> tag = data.getMap("Bankcard");
                        String accountNumber = tag.getAllString("bankAccountNumber");
                        // Masks the account number down to its first and last four digits. For
                        // example, "6222123412341234" becomes "6222 **** **** 1234". Numbers of
                        // four characters or fewer are left out of the list.
                        if (accountNumber.length() > 4) {
                            String replace = accountNumber.substring(0, 4) + " **** **** " + accountNumber.substring(accountNumber.length() - 4, accountNumber.length());
                            bankCardList.add(new SelectItem(replace, tag));
                        }
                    }
                } else {
                    // needsPayment is read when the response arrives, after fillOrderInfo has
                    // already assigned it for this plan.
                    if (needsPayment) {
                        bankDialog.show();
                    }
                }
                // The selector is given the list even when it is empty, which clears any earlier
                // choices.
                tcvBankSelect.setListBottomData(bankCardList);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * 加载我的车辆
     */
    public final void loadTrucks() {
        // Requests up to 200 trucks, starting at row 0, under form 1012241.
        HttpParams httpParams = new HttpParams();
        httpParams.put("start", 0);
        httpParams.put("length", 200);
        httpParams.put("formId", 1012241);
        PostRequest<RowListMsg<List<DataMap<String, Object>>>> request =
                OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                        .params(httpParams);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                List<DataMap<String, Object>> listData = response.body().getData();
                // A null list leaves the previous entries in place, but the selector is still
                // given them.
                if (listData != null) {
                    truckList.clear();
                    for (DataMap<String, Object> data : listData) {
                        DataMap<String, Object> truckInfo = data.getMap("Truck");
                        DataMap<String, Object> carrierInfo = data.getMap("CarrierInfo");
                        // Builds the tag shape submitOrder reads back: "name" is the plate number
                        // and "value" is the truck id.
                        DataMap<String, Object> truckInfoTag = new DataMap<>();
                        truckInfoTag.put("name", truckInfo.getAllString("truckPlateNum"));
                        truckInfoTag.put("value", carrierInfo.getAllString("truckId"));
                        truckList.add(new SelectItem(truckInfoTag.getAllString("name"), truckInfoTag));
                    }
                }
                tcvCarcoodOrder.setListBottomData(truckList);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * 加载运费收款人
     */
    public final void loadPayees() {
        // Requests up to 200 payees with payeeContractStatus 3 under form 1090112. It is called
        // only when the details carry no fixed payee.
        HttpParams httpParams = new HttpParams();
        httpParams.put("start", 0);
        httpParams.put("length", 200);
        httpParams.put("payeeContractStatus", 3);
        httpParams.put("formId", 1090112);
        PostRequest<RowListMsg<List<DataMap<String, Object>>>> request =
                OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                        .params(httpParams);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, false) {
            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                List<DataMap<String, Object>> listData = response.body().getData();
                payeeList.clear();
                if (listData != null && listData.size() > 0) {
                    for (DataMap<String, Object> data : listData) {
                        // Each row's label is "userName / tel". Its tag holds the name and the
                        // payee account id, which submitOrder sends as goodsPayeeName and
                        // goodsPayeeId.
                        DataMap<String, Object> tag = data.getMap("Carrier2");
                        DataMap<String, Object> value = data.getMap("CarrierPayee");
                        DataMap<String, Object> payeeTag = new DataMap<>();
                        payeeTag.put("name", tag.getAllString("userName"));
                        payeeTag.put("value", value.getInteger("payeeVaccountId"));
                        payeeList.add(new SelectItem(tag.getAllString("userName") + " / " + tag.getAllString("tel"), payeeTag));
                    }
                }
                tcvCapTureSelect.setListBottomData(payeeList);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is turned into false.
     */
    public final boolean isAppInstalled(String uri) {
        try {
            getPackageManager().getPackageInfo(uri, 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 按扫码得到的编码加载计划
     */
    public final void loadPlan(String code) {
        // Searches by the scanned plan code. The first row becomes planMap, fills the view and
        // then starts the details request with its license. An empty result only shows a toast, so
        // submitOrder stays blocked.
        HttpParams httpParams = new HttpParams();
        httpParams.put("orderQrcode", code);
        httpParams.put("formId", 1060611);
        PostRequest<RowListMsg<List<DataMap<String, Object>>>> request =
                OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                        .params(httpParams);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, false) {
            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                List<DataMap<String, Object>> data = response.body().getData();
                if (data != null && data.size() > 0) {
                    planMap = data.get(0);
                    showPlan(TakeOrderActivity.this, planMap);
                    loadDetails(1021122, planMap.getAllString("license"));
                } else {
                    showToast("计划加载失败");
                }

            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }


        });
    }

    /**
     * 加载详情
     */
    public void loadDetails(int formId, String license) {
        // Splits the response into the upsert template ("bean") and the display details ("data").
        // Both are needed by submitOrder.
        HttpParams httpParams = new HttpParams();
        httpParams.put("formId", formId);
        httpParams.put("dataLicense", license);
        httpParams.put("isLcf", 1);
        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/doSearchDetails")
                .params(httpParams);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> data = response.body().getData();
                waybillMap = data.getMap("bean");
                detailData = data.getMap("data");
                // Prefilling the quantity fires the weight watcher, so the freight and insurance
                // labels update from this value.
                etSendWeight.setText(detailData.getAllString("preloadNums"));
                // A non-zero freightPayeeId fixes the payee. setChecked(true) switches to
                // team-leader mode through onCheckedChanged, and hiding the checkbox stops the
                // driver from switching back. The only entry offered is the preselected fixed
                // payee.
                if (detailData.getInteger("freightPayeeId") != 0) {
                    payeeList.clear();
                    mCbWhoPay.setChecked(true);
                    mCbWhoPay.setVisibility(View.GONE);
                    DataMap<String, Object> payeeTag = new DataMap<>();
                    payeeTag.put("name", detailData.getAllString("freightPayeeName"));
                    payeeTag.put("value", detailData.getInteger("freightPayeeId"));
                    payeeList.add(new SelectItem(detailData.getAllString("freightPayeeName"), true, payeeTag));
                    tcvCapTureSelect.setListBottomData(payeeList);
                } else {
                    reloadPayees(TakeOrderActivity.this);
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }


    /**
     * 客户端跳转到高德地图,同时传入目的地坐标
     *
     * @param sourcePointLat        纬度
     * @param sourcePointLon        经度
     * @param targetPointLat        纬度
     * @param targetPointLon        经度
     * @param targrtName            目标地点名
     */

    public final void openMapNavigation(double sourcePointLat, double sourcePointLon,
                                        double targetPointLat, double targetPointLon,
                                        String targrtName) {
        // Builds a route URI from the device position to the loading point, named with the address
        // passed in. It opens the map app if its package is installed. Otherwise it shows a toast
        // and opens a download page through ACTION_VIEW. A malformed URI is only printed.
        try {
            Intent intent = Intent.getIntent(
                    "androidamap://route?" +
                            "sourceApplication=" + "softname" +//第三方调用应用名称
                            "&slat=" + sourcePointLat + //起点纬度
                            "&slon=" + sourcePointLon +//起点经度
                            "&sname=" + "当前位置" + //起点名称
                            "&dlat=" + targetPointLat + //终点纬度,必填
                            "&dlon=" + targetPointLon + //终点经度,必填
                            "&dname=" + targrtName +//终点名称
                            "&dev=0" +
                            "&m=0" +
                            "&t=0");
            if (isAppInstalled("com.autonavi.minimap")) {
                startActivity(intent);
                showToast("高德地图正在启动");
            } else {
                showToast("高德地图没有安装");
                Intent intent2 = new Intent();
                intent2.setData(Uri.parse("http://daohang.amap.com/index.php?id=201&CustomID=C021100013023"));
                intent2.setAction(Intent.ACTION_VIEW);
                startActivity(intent2); //启动调用
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }


    /**
     * Static bridge used from the details callback to start the payee query on the given activity.
     */
    public static void reloadPayees(TakeOrderActivity activity) {
        activity.loadPayees();
    }
}
