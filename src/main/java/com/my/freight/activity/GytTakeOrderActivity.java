/*
 * Runs the screen where a driver takes a freight plan, either grabbed from a list (the plan
 * arrives as JSON) or accepted after scanning a code (the payload is split on "SP-"). initView
 * reads the intent and starts the loading chain: loadPlanByQrCode turns a code into planMap,
 * loadPlanDetails fetches orderBean and planDetail, and showPlanInfo fills the views and starts
 * the truck and bank-card requests. The payee list comes either from planDetail or from
 * loadPayees. The chosen vehicle, payee and bank card live as tags on the SelectionView value
 * views, and submitOrder reads them into orderBean's maps before posting it. contractInfo is
 * loaded in initData, reloaded on resume until its code is 2, and gates both the contract link and
 * submission.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.util.inputFilter.NumberInputFilter;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;
import com.my.freight.common.view.tableview.TitleRowEditView;

import com.my.freight.adapter.ImageGridAdapter;
import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.AgreementDialog;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.util.ImageSelector;
import app.util.DistanceUtils;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Listens to its own payer checkbox through onCheckedChanged, so that one toggle decides whether
 * the payee selector or the bank-card selector is shown and which branch submitOrder uses.
 */
public class GytTakeOrderActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_addr_send)
    public TextView tvAddrSend;
    @BindView(R.id.tc_carcood_order)
    public SelectionView tcvCarcoodOrder;
    @BindView(R.id.tv_tel_group)
    public TextView tvTel;
    @BindView(R.id.tv_addr_end)
    public TextView tvAddrEnd;
    @BindView(R.id.tv_distance)
    public TextView tvDistance;
    @BindView(R.id.tv_my_distance)
    public TextView tvMyDistance;
    @BindView(R.id.tv_info_send)
    public TextView tvInfoSend;
    @BindView(R.id.tv_info_end)
    public TextView tvInfoEnd;
    @BindView(R.id.tv_all_weight)
    public MarqueeText tvAllWeight;
    @BindView(R.id.tv_wait_weight)
    public MarqueeText tvWaitWeight;
    @BindView(R.id.tc_cap_ture_select)
    public SelectionView tcvCapTureSelect;
    @BindView(R.id.tv_plan_number)
    public TextView tvPlanNumber;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tv_loadtime_time)
    public TextView tvLoadtimeTime;
    @BindView(R.id.tv_line_name)
    public TextView tvLineName;
    @BindView(R.id.tv_info_price)
    public TextView tvInfoPrice;
    @BindView(R.id.tv_price_send)
    public TextView tvPriceSend;
    @BindView(R.id.tv_group_name)
    public TextView tvGroupName;
    @BindView(R.id.tv_goods_name)
    public TextView tvGoodsName;
    @BindView(R.id.tv_plan_type)
    public TextView tvPlanType;
    @BindView(R.id.cb_contract)
    public CheckBox cbContract;
    @BindView(R.id.rv_pick_num)
    public TitleRowEditView rvPickNum;
    @BindView(R.id.rv_image)
    public RecyclerView rlvImage;
    @BindView(R.id.rv_puck_number)
    public TitleRowEditView rvPuckNumber;
    @BindView(R.id.tc_bank_select)
    public SelectionView tcvBankSelect;
    @BindView(R.id.tv_order_price)
    public TextView tvOrderPrice;
    @BindView(R.id.ll_loadtime_layout)
    public LinearLayout llLoadLayout;
    @BindView(R.id.rl_inusrance_layout)
    public RelativeLayout mRlInsuranceLayout;
    @BindView(R.id.tv_contract)
    public TextView tvContract;
    @BindView(R.id.tv_contract_hint)
    public BoldTextView tvContractHint;
    @BindView(R.id.cb_who_pay_type)
    public CheckBox mCbWhoPay;
    @BindView(R.id.rl_box_title_table)
    public RelativeLayout mRlBoxNumTable;
    @BindView(R.id.et_send_weight_table)
    public MyEditText etSendWeight;
    @BindView(R.id.tv_insurance_price)
    public TextView tvInsurancePrice;
    @BindView(R.id.et_box_num_table)
    public MyEditText etBoxNumTable;
    @BindView(R.id.et_desc_title_table)
    public MyEditText etDescTable;


    /**
     * Template from the details response's "bean" entry. submitOrder writes into its "waybill" and
     * "orderPayeer" maps and then serializes the whole map, so it must be non-null before any
     * submit.
     */
    public DataMap<String, Object> orderBean;
    /**
     * Plan row. It is parsed from the intent JSON in grab mode or taken as the first search row in
     * scan mode, and it must hold "license", "TmsOrder" and "OrderLogistics" for loading and
     * submitting to work.
     */
    public DataMap<String, Object> planMap;
    /**
     * The "data" entry of the details response. showPlanInfo, the navigation button and the
     * send-weight watcher all read prices, coordinates and flags from it.
     */
    public DataMap<String, Object> planDetail;

    /**
     * Rebuilt on every successful loadBankCards. Once the plan is loaded, an empty list blocks
     * submitOrder.
     */
    public List<SelectItem> bankCardList = new ArrayList<>();
    /**
     * Holds either a single entry built from the plan's fixed freight payee or the rows returned
     * by loadPayees.
     */
    public List<SelectItem> payeeList = new ArrayList<>();
    public List<SelectItem> truckList = new ArrayList<>();

    private ArrayList<String> fileIds = new ArrayList<String>();
    /**
     * Scan payload split on "SP-". Index 0 is the code that is searched, index 1 is "id##name" for
     * the creator, and index 2 is the info payee id. It is only assigned in scan mode, and
     * submitOrder only reads it in that mode.
     */
    public String[] planParts;

    public AgreementDialog callDialog;//拨电话
    public AgreementDialog noBankCardDialog;//没有银行卡
    public AgreementDialog orderSuccessDialog;//接单成功
    public AgreementDialog contractDialog;//签署合同提醒

    /**
     * Contract status read by its "code": -1 stops with a real-name warning, 0 and 3 prompt
     * signing (3 with the expired text), and 2 opens the PDF from the contract link and stops the
     * reload in onResume.
     */
    public DataMap<String, Object> contractInfo;
    public TimePickerView timePicker;
    public ImageSelector imagePicker;
    /**
     * Uploaded image URLs. The same list is handed to imageAdapter, and the adapter is notified
     * after each add or remove.
     */
    public List<String> imagePaths = new ArrayList<>();
    public ImageGridAdapter imageAdapter;

    /**
     * Unit price after subtracting priceDifference. For example, 120 - 5 gives 115, and a send
     * weight of 30 then shows 3450 in the order price.
     */
    public double goodsUnitPrice;
    /**
     * Set from planDetail's "pubicFreight" == 1. When false, both the unit price and the order
     * price are masked as "**".
     */
    public boolean isPublicFreight;
    /**
     * Becomes true near the end of showPlanInfo. Until then submitOrder skips the payee, bank and
     * card-count checks, and loadBankCards does not show the no-card dialog.
     */
    public boolean hasPlanLoaded;


    /**
     * In grab mode planData must be the plan map as JSON. Otherwise it is the scanned payload,
     * which initView splits on "SP-".
     */
    public static void launch(Activity activity, String planData, boolean isGrab) {
        Intent intent = new Intent(activity, GytTakeOrderActivity.class);
        intent.putExtra("planhashmap", planData);
        intent.putExtra("isgrab", isGrab);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_gyt_creat_order;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }


    /**
     * Checked means pay through the team leader ("队长"): the payee selector is shown and the bank
     * selector hidden. Unchecked means pay to oneself ("本人") and swaps them. submitOrder reads the
     * same checkbox to choose paymentWay 2 or 1.
     */
    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.cb_who_pay_type:
                if (isChecked) {
                    mCbWhoPay.setText("队长");
                    tcvCapTureSelect.setVisibility(View.VISIBLE);
                    tcvBankSelect.setVisibility(View.GONE);
                } else {
                    mCbWhoPay.setText("本人");
                    tcvCapTureSelect.setVisibility(View.GONE);
                    tcvBankSelect.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * One handler for the phone, navigation, submit, load-time and contract views, switching on
     * the clicked view's id.
     */
    @OnClick({R.id.tv_tel_group, R.id.tv_navigation, R.id.tv_sure, R.id.tv_loadtime_time, R.id.tv_contract})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_navigation:
                // A zero value for any of the current coordinates or the loading latitude counts
                // as unknown, so navigation is only attempted once both the device location and
                // the plan's loading point are known.
                if (Constant.upLat == 0 || Constant.upLon == 0 || planDetail == null || planDetail.getDouble("loadingLatitude") == 0) {
                    showToast("获取位置失败，请检查授权");
                } else {
                    openNavigation(Constant.upLat, Constant.upLon, planDetail.getDouble("loadingLatitude"), planDetail.getDouble("loadingLongitude"), planDetail.getAllString("loadingAddress"));
                }
                break;
            case R.id.tv_tel_group:
                callDialog.show();
                break;
            case R.id.tv_sure:
                submitOrder();
                break;
            case R.id.tv_loadtime_time:
                timePicker.show(tvLoadtimeTime);
                break;
            // A missing contractInfo means the request failed or is still pending. Code -1 stops
            // with the real-name warning, and only code 2 opens the contract PDF (mode 4); any
            // other code does nothing here.
            case R.id.tv_contract:
                if (contractInfo == null) {
                    showToast("信息未请求成功，请退出重试");
                    return;
                }
                if (contractInfo.getInteger("code") == -1) {
                    ToastUtils.showToast(getActivityContext(), "未实名认证，协议签署终止！");
                    return;
                }
                if (contractInfo != null && contractInfo.getInteger("code") == 2) {
                    PdfViewActivity.startPdf(this, contractInfo.getAllString("url"), 4);
                }
                break;
        }
    }

    /**
     * After returning from the signing screen the status is fetched again, unless it is already 2.
     * A null contractInfo is left to the request started in initData.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (contractInfo != null && contractInfo.getInteger("code") != 2) {
            loadContract();
        }
    }

    @Override
    public void initData() {
        loadContract();
    }

    /**
     * Grab mode can request details directly because the plan JSON already carries "license". Scan
     * mode first has to resolve the code through loadPlanByQrCode.
     */
    @Override
    public void initView() {
        super.initView();
        toolbar.setBackgroundResource(R.color.white);
        refreshStatusBar();
        if (getIntent().getBooleanExtra("isgrab", false)) {
            setToolbarTitle("抢单");
            // The TypeToken keeps the generic DataMap type, so Gson builds a DataMap rather than a
            // plain map.
            planMap = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("planhashmap"), new TypeToken<DataMap<String, Object>>() {
            }.getType());
            tvSure.setText("立即抢单");
            loadPlanDetails(3051021, planMap.getAllString("license"));
        } else {
            setToolbarTitle("扫码接单");
            tvSure.setText("立即接单");
            // For example, "Q1SP-9##TeamSP-42" splits into ["Q1", "9##Team", "42"]. Only "Q1" is
            // searched now; the other parts are used by submitOrder.
            String[] imagesUri = getIntent().getStringExtra("planhashmap").split("SP-");
            planParts = imagesUri;
            String json_planMap = imagesUri[0];
            loadPlanByQrCode(json_planMap);
        }
        PickerOptions pickerOptions = new PickerOptions(2);
        // The picker's type array selects which columns appear; here year, month, day, hour and
        // minute are shown and seconds are hidden.
        pickerOptions.type = new boolean[]{true, true, true, true, true, false};
        pickerOptions.context = this;
        pickerOptions.textContentCancel = "取消";
        pickerOptions.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                // The picked time is written both as the text and as the tag of whichever TextView
                // the picker was shown for, which here is tvLoadtimeTime.
                String mDate = TimeUtil.getSecond(date);
                if (view instanceof TextView) {
                    ((TextView) view).setText(mDate);
                    view.setTag(mDate);
                }
            }
        };
        timePicker = new TimePickerView(pickerOptions);
        timePicker.setTitleText("请选择时间");
        // Dialing dialog. showPlanInfo sets its message and data to the plan's service number, and
        // confirming opens the dialer rather than placing the call.
        callDialog = new AgreementDialog(this);
        callDialog.setTitle("拨号");
        callDialog.setCancelText("取消拨号");
        callDialog.setConfirmText("立即拨打");
        callDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isConsent) {
                if (isConsent) {
                    String data = (String) callDialog.getData();
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // Uri.encode keeps characters such as '#' from being read as a URI fragment,
                    // so the full number reaches the dialer.
                    Uri uri = Uri.parse("tel:" + Uri.encode(data));
                    intent.setData(uri);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        // Shown after a successful submit. Confirming posts MessageEvent(604) on the default
        // EventBus for other subscribers, since this screen turns EventBus off, and then closes
        // the screen.
        orderSuccessDialog = new AgreementDialog(this);
        orderSuccessDialog.setCancelText("取消");
        orderSuccessDialog.setConfirmText("确定");
        orderSuccessDialog.setTitle(getIntent().getBooleanExtra("isgrab", false) ? "抢单" : "接单");
        orderSuccessDialog.setMessage(getIntent().getBooleanExtra("isgrab", false) ? "抢单成功,请到运单-提货中查看吧！" : "接单成功，请到运单-提货中查看吧！");
        orderSuccessDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isConsent) {
                if (isConsent) {
                    EventBus.getDefault().post(new MessageEvent(604));
                    finish();
                }
            }
        });
        // Shown by loadBankCards when the card list comes back empty after the plan has loaded.
        // Confirming opens the bank-binding screen.
        noBankCardDialog = new AgreementDialog(this);
        noBankCardDialog.setCancelText("取消");
        noBankCardDialog.setConfirmText("确定");
        noBankCardDialog.setTitle("银行卡");
        noBankCardDialog.setMessage("您还没有银行卡，或者审核状态未通过，请检查银行卡！");
        noBankCardDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isConsent) {
                if (isConsent) {
                    DriverBandBankActivity.start((Activity) GytTakeOrderActivity.this);
                }
            }
        });
        // loadContract and submitOrder replace its message with the unsigned or expired text
        // before showing it. Confirming opens the contract PDF in mode 2.
        contractDialog = new AgreementDialog(this);
        contractDialog.setCancelText("取消");
        contractDialog.setConfirmText("确定");
        contractDialog.setTitle("合同提醒");
        contractDialog.setMessage("您还未签署合同，请签署合同！");
        contractDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isConsent) {
                if (isConsent) {
                    PdfViewActivity.startPdf(GytTakeOrderActivity.this, contractInfo.getAllString("url"), 2);
                }
            }
        });
        imagePicker = new ImageSelector(this);
        // A three-column grid of uploaded images, backed by imagePaths.
        GridLayoutManager layoutManager2 = new GridLayoutManager(this, 3);
        rlvImage.setLayoutManager(layoutManager2);
        imageAdapter = new ImageGridAdapter(this, imagePaths, true, 5);

        rlvImage.setAdapter(imageAdapter);

        rvPickNum.getValueView().setFilters(new InputFilter[]{new NumberInputFilter(this, 200, false)});
    }

    /**
     * Relies on initView having already created imageAdapter, because the image listener is
     * attached to it here.
     */
    @Override
    public void initListener() {
        super.initListener();
        mCbWhoPay.setOnCheckedChangeListener(this);
        etSendWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty or non-numeric text, including a lone ".", falls back to 0, so the price
                // fields show zero instead of throwing.
                double weightSend;
                try {
                    weightSend = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    weightSend = 0;
                }

                if (mRlInsuranceLayout.getVisibility() == View.VISIBLE) {
                    // The insurance fee is recomputed only while the insurance row is visible. For
                    // example, a unit price of 2.5 and a weight of 30 give 75.
                    tvInsurancePrice.setText(TextUtil.getDouble(planDetail.getDouble("insuranceUnitPrice") * weightSend));
                }
                // The order price uses goodsUnitPrice as showPlanInfo set it. Prices that are not
                // public stay masked.
                tvOrderPrice.setText(isPublicFreight ? TextUtil.getDouble(goodsUnitPrice * weightSend) : "**");
            }
        });

        imageAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onAddClick() {
                imagePicker.selectImage(null);
            }

            @Override
            public void onDeleteClick(int position) {
                // Removing from the shared list first and then notifying just that position lets
                // the grid update only the deleted cell.
                imagePaths.remove(position);
                imageAdapter.notifyItemRemoved(position);
            }
        });
    }

    /**
     * Posts the carrier id and stores the returned status in contractInfo. Codes 0 and 3 open
     * contractDialog at once, and -1 only warns. Errors and failures are ignored, so contractInfo
     * keeps its previous value, which is null after a failed first load and makes later contract
     * checks ask for a retry.
     */
    public final void loadContract() {
        HttpParams params = new HttpParams();
        params.put("contractBol", true);
        params.put("carrierId", Constant.mPreManager.getUserId());
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/app/carrier/contract/getContractModel").params(params))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String baseModel) {
                        contractInfo = response.body().getData();
                        if (contractInfo != null) {
                            if (contractInfo.getInteger("code") == -1) {
                                ToastUtils.showToast(getActivityContext(), "未实名认证，协议签署终止！");
                                return;
                            }
                            if (contractInfo.getInteger("code") == 0 || contractInfo.getInteger("code") == 3) {//未签署合同
                                String message = contractInfo.getInteger("code") == 3 ? "您的合同已过期，请重新签署合同！" : "您还未签署合同，请签署合同！";
                                contractDialog.setMessage(message);
                                contractDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(String error) {
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                    }
                });

    }

    /**
     * Validation runs in a fixed order: loaded data, send weight, vehicle, payee or bank, card
     * count, identity match, contract status and the agreement checkbox. Each failure shows a
     * toast and returns. Only when every check passes is orderBean posted, and a success shows
     * orderSuccessDialog.
     */
    public final void submitOrder() {
        if (orderBean == null || planMap == null) {
            showToast("请重新加载页面");
            return;
        }

        if (ViewUtil.isNull(etSendWeight)) {
            return;
        }

        // Text like ".5" or "5." is rejected before parsing, and "0" or a negative value fails the
        // <= 0 test. So "1.5" passes but "0.0" does not.
        if (etSendWeight.getText().toString().startsWith(".")
                || etSendWeight.getText().toString().endsWith(".")
                || Double.parseDouble(etSendWeight.getText().toString()) <= 0) {
            showToast("请重新输入配送量");
            return;
        }

        DataMap<String, Object> planMapTms = planMap.getMap("TmsOrder");
        double planRemainNum = planMapTms.getDouble("totalStock");

        // The vehicle selector's tag is only set once a truck is picked, so a null tag means no
        // vehicle was chosen.
        if (tcvCarcoodOrder.getTitlevalueView().getTag() == null) {
            showToast("请选择车辆");
            return;
        }

        // The payee and bank checks apply only after the plan has loaded. The checked branch needs
        // a team-leader payee and the unchecked branch needs a bank account.
        if (mCbWhoPay.isChecked()) {
            if (hasPlanLoaded && tcvCapTureSelect.getTitlevalueView().getTag() == null) {
                showToast("请选择车队长/与车队长未签署协议");
                return;
            }
        } else {
            if (hasPlanLoaded && tcvBankSelect.getTitlevalueView().getTag() == null) {
                showToast("请选择收款账户");
                return;
            }
        }

        if (hasPlanLoaded && bankCardList.size() == 0) {
            showToast("您还没开户或者没有添加银行卡");
            return;
        }
        // Read with the same "name" (plate) and "value" (truckId) keys that loadTrucks puts into
        // each truck entry.
        DataMap<String, Object> car = (DataMap<String, Object>) tcvCarcoodOrder.getTitlevalueView().getTag();

        HttpParams params = new HttpParams();
        params.put("formId", 3051021);
        //预置数据
        HashMap<String, Object> order = orderBean.getMap("waybill");
        HashMap<String, Object> infoPayeer = orderBean.getMap("orderPayeer");

        // 车辆信息
        order.put("truckCode", car.getAllString("name"));
        order.put("billTruck", car.getInteger("value"));//司机端车辆id

        //司机信息
        order.put("driverName", Constant.mPreManager.getDriverName());
        order.put("driverTel", Constant.mPreManager.getUserTel());


        DataMap<String, Object> myAllotmap = planMap.getMap("OrderLogistics");

        order.put("goodId", planMapTms.getInteger("goodsId"));
        order.put("orderId", myAllotmap.getInteger("orderId"));

        // The container code is sent only when the container row is visible, which showPlanInfo
        // sets for plans whose orderTansportId is not 1.
        if (mRlBoxNumTable.getVisibility() == View.VISIBLE) {
            order.put("containerCode", ViewUtil.getViewString(etBoxNumTable));
        }
        order.put("preloadNums", ViewUtil.getViewString(etSendWeight));
        order.put("waybillDesc", ViewUtil.getViewString(etDescTable));


        // 第三人代提
        if (!getIntent().getBooleanExtra("isgrab", false)) {
            order.put("dispatchWay", 3);
            if (planParts.length > 1) {
                String planOwner = planParts[1];
                String[] imagesUri = planOwner.split("##");
                if (imagesUri.length > 1) {
                    order.put("creatorId", imagesUri[0]);
                    order.put("creatorName", imagesUri[1]);
                    order.put("dispatchUser", imagesUri[1]);
                }
            }
            if (planParts.length > 2) {
                String planCarryId = planParts[2];
                infoPayeer.put("infoPayeeId", planCarryId);
            }
        } else {
            order.put("dispatchWay", 2);
        }


        // When a team-leader payee is chosen, paymentWay 2 carries that payee's id and name. If
        // the tag is null, no payment fields are written.
        if (mCbWhoPay.isChecked()) {
            DataMap<String, Object> captionMap = (DataMap) tcvCapTureSelect.getTitlevalueView().getTag();
            if (captionMap != null) {
                //非本人
                order.put("paymentWay", 2);
                order.put("goodsPayeeId", captionMap.getInteger("value"));
                order.put("goodsPayeeName", captionMap.getAllString("name"));
            }
        } else {
            DataMap<String, Object> bankCard = (DataMap) tcvBankSelect.getTitlevalueView().getTag();
            if (bankCard != null) {
                // The bank card is refused only when both identity ids are non-zero and differ.
                // For example, 12 against 0 passes, while 12 against 15 stops the submit.
                if (Constant.mPreManager.getIdentityId() != 0
                        && bankCard.getInteger("identityId") != 0
                        && Constant.mPreManager.getIdentityId() != bankCard.getInteger("identityId")) {
                    showToast("银行卡与本人不一致，请退出刷新重试！");
                    return;
                }
                //本人
                order.put("paymentWay", 1);
                // The payee fields are removed because the waybill map may still hold goodsPayeeId
                // or goodsPayeeName, either from the template or from an earlier team-leader
                // attempt. Without the removal, a self-paid order could carry a stale payee.
                order.remove("goodsPayeeId");
                order.remove("goodsPayeeName");
                order.put("paymentBank", bankCard.getAllString("bankId"));
            }
        }

        // The contract checks repeat loadContract's rules at submit time. A null status, code -1,
        // or code 0 or 3 blocks the order, and the last case reopens the signing prompt.
        if (contractInfo == null) {
            showToast("信息未请求成功，请退出重试");
            return;
        }
        if (contractInfo.getInteger("code") == -1) {
            ToastUtils.showToast(getActivityContext(), "未实名认证，协议签署终止！");
            return;
        }
        if (contractInfo.getInteger("code") == 0 || contractInfo.getInteger("code") == 3) {//未签署合同
            String message = contractInfo.getInteger("code") == 3 ? "您的合同已过期，请重新签署合同！" : "您还未签署合同，请签署合同！";
            contractDialog.setMessage(message);
            contractDialog.show();
            return;
        }
        if (!cbContract.isChecked()) {
            showToast("请选择运单协议");
            return;
        }

        // formId 3051021 is the same id used to load the details, and the entire orderBean is sent
        // as one JSON string.
        params.put("json", GsonUtils.toJson(orderBean));
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/app/model/doUpsert").params(params))
                .execute(new JsonCallback<QueryMsg<Object>>(GytTakeOrderActivity.this, true) {


                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String baseModel) {
                        orderSuccessDialog.show();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        super.onFail(statusCode, msg);
                    }
                });
    }

    /**
     * Requests up to 100 cards filtered by cardStatus 30 and masks each account number. For
     * example, "6222021234567890" becomes "6222 **** **** 7890", and numbers of four digits or
     * fewer are skipped. The selector always receives the rebuilt list, so old options are cleared
     * even when nothing comes back.
     */
    public final void loadBankCards() {
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", 100);
        params.put("cardStatus", 30);
        params.put("formId", 1080331);
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/app/model/doSearchByForm").params(params))
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String baseModel) {
                        List<DataMap<String, Object>> bankList = response.body().getData();
                        bankCardList.clear();
                        if (bankList != null && bankList.size() > 0) {
                            for (DataMap<String, Object> item : bankList) {
                                DataMap<String, Object> bancardItem = item.getMap("Bankcard");
                                String cardCode = bancardItem.getAllString("bankAccountNumber");
                                if (cardCode.length() > 4) {
                                    String tagCode = cardCode.substring(0, 4) + " **** **** " + cardCode.substring(cardCode.length() - 4, cardCode.length());
                                    bankCardList.add(new SelectItem(tagCode, bancardItem));
                                }
                            }
                        } else {
                            // The no-card dialog appears only once the plan is loaded, so a card
                            // response that arrives before the plan does not prompt.
                            if (hasPlanLoaded) {
                                noBankCardDialog.show();
                            }
                        }
                        tcvBankSelect.setListBottomData(bankCardList);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        super.onFail(statusCode, msg);
                    }
                });
    }

    /**
     * Requests up to 200 vehicles and builds one entry per row, with the plate as both the label
     * and "name" and the truckId as "value". The old list is cleared only when data is returned,
     * so a null response leaves the previous options in place.
     */
    public final void loadTrucks() {
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", 200);
        params.put("formId", 1012241);
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/app/model/doSearchByForm").params(params))
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String baseModel) {
                        List<DataMap<String, Object>> truckLists = response.body().getData();
                        if (truckLists != null) {
                            truckList.clear();
                            for (DataMap<String, Object> item : truckLists) {
                                DataMap<String, Object> truckItem = item.getMap("Truck");
                                DataMap<String, Object> carItem = item.getMap("CarrierInfo");
                                DataMap<String, Object> truckResult = new DataMap<>();
                                truckResult.put("name", truckItem.getAllString("truckPlateNum"));
                                truckResult.put("value", carItem.getAllString("truckId"));
                                truckList.add(new SelectItem(truckResult.getAllString("name"), truckResult));
                            }
                        }
                        tcvCarcoodOrder.setListBottomData(truckList);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        super.onFail(statusCode, msg);
                    }
                });
    }

    /**
     * Requests up to 200 payees filtered by payeeContractStatus 3. Each option is labeled
     * "userName / tel" and carries payeeVaccountId as "value", which submitOrder sends as
     * goodsPayeeId.
     */
    public final void loadPayees() {
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", 200);
        params.put("payeeContractStatus", 3);
        params.put("formId", 1090112);
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/app/model/doSearchByForm").params(params))
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String baseModel) {

                        List<DataMap<String, Object>> list = response.body().getData();
                        payeeList.clear();
                        if (list != null && list.size() > 0) {
                            for (DataMap<String, Object> item : list) {
                                DataMap<String, Object> carrier2 = item.getMap("Carrier2");
                                DataMap<String, Object> payeeItem = item.getMap("CarrierPayee");
                                DataMap<String, Object> payeeNewItem = new DataMap<>();
                                payeeNewItem.put("name", carrier2.getAllString("userName"));
                                payeeNewItem.put("value", payeeItem.getInteger("payeeVaccountId"));
                                payeeList.add(new SelectItem(carrier2.getAllString("userName") + " / " + carrier2.getAllString("tel"), payeeNewItem));
                            }
                        }
                        tcvCapTureSelect.setListBottomData(payeeList);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        super.onFail(statusCode, msg);
                    }
                });
    }

    /**
     * Only the first matching row is used; it becomes planMap, and its "license" drives the
     * details request. An empty result, an error or a failure all show the same load-failure toast
     * and stop the chain.
     */
    public final void loadPlanByQrCode(String id) {
        HttpParams params = new HttpParams();
        params.put("qrCode", id);
        params.put("formId", 3020611);
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/app/model/doSearchByForm").params(params))
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String baseModel) {
                        List<DataMap<String, Object>> list = response.body().getData();
                        if (list != null && list.size() > 0) {
                            planMap = list.get(0);
                            loadPlanDetails(3051021, planMap.getAllString("license"));
                        } else {
                            showToast("计划加载失败");
                        }
                    }

                    @Override
                    public void onError(String error) {
                        showToast("计划加载失败");
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        showToast("计划加载失败");
                    }
                });
    }

    /**
     * Splits the response into orderBean ("bean") and planDetail ("data"), then fills the screen.
     * A non-zero freightPayeeId fixes the payee: the checkbox is forced to checked, which through
     * onCheckedChanged shows the payee selector, and is then hidden, and that payee becomes the
     * only option. Otherwise the payee list is fetched with loadPayees.
     */
    public void loadPlanDetails(int formId, String license) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", license);
        params.put("isLcf", 1);
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/app/model/doSearchDetails").params(params))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(GytTakeOrderActivity.this, true) {

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String baseModel) {
                        DataMap<String, Object> order = response.body().getData();
                        orderBean = order.getMap("bean");
                        planDetail = order.getMap("data");
                        showPlanInfo(planDetail);
                        if (planDetail.getInteger("freightPayeeId") != 0) {
                            payeeList.clear();
                            mCbWhoPay.setChecked(true);
                            mCbWhoPay.setVisibility(View.GONE);
                            DataMap<String, Object> payeeNewItem = new DataMap<>();
                            payeeNewItem.put("name", planDetail.getAllString("freightPayee"));
                            payeeNewItem.put("value", planDetail.getInteger("freightPayeeId"));
                            payeeList.add(new SelectItem(planDetail.getAllString("freightPayee"), true, payeeNewItem));
                            tcvCapTureSelect.setListBottomData(payeeList);
                        } else {
                            loadPayees();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        super.onFail(statusCode, msg);
                    }
                });
    }

    /**
     * 判断应用是否已安装
     */
    public final boolean isAppInstalled(String pageName) {
        // Treats the app as installed when the package manager knows the package.
        try {
            // A missing package makes getPackageInfo throw NameNotFoundException, which is mapped
            // to false.
            getPackageManager().getPackageInfo(pageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 导航
     */
    public final void openNavigation(double startlat, double startlon, double endlat, double endlon, String dname) {
        // Builds a route URI from the two coordinate pairs and the destination name. If the map
        // app's package is installed, the route is launched; otherwise a web page is opened in the
        // browser. A malformed URI is only logged and nothing is launched.
        try {

            Intent intent = Intent.getIntent("androidamap://route?sourceApplication=softname&slat=" + startlat + "&slon=" + startlon + "&sname=" + "当前位置&dlat=" + endlat
                    + "&dlon=" + endlon + "&dname=" + dname + "&dev=0&m=0&t=0");
            boolean isInstalled = isAppInstalled("com.autonavi.minimap");
            if (isInstalled) {
                startActivity(intent);
                showToast("高德地图正在启动");
            } else {
                showToast("高德地图没有安装");
                intent = new Intent();
                intent.setData(Uri.parse("http://daohang.amap.com/index.php?id=201&CustomID=C021100013023"));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();

        }
    }

    /**
     * 计划详情
     */
    public final void showPlanInfo(DataMap<String, Object> planInfo) {
        // A null plan returns before the truck and bank-card requests start. Otherwise both
        // requests are issued first and the views are filled while their responses are pending.
        if (planInfo == null) {
            return;
        }
        loadTrucks();
        loadBankCards();

        String goodsUnit = planInfo.getAllString("goodsUnit");
        // A routeMiles of 0 hides the route distance instead of showing "0 km".
        if (planInfo.getDouble("routeMiles") != 0) {
            tvDistance.setText(TextUtil.getDouble(planInfo.getDouble("routeMiles")) + " km");
        } else {
            tvDistance.setVisibility(View.GONE);
        }
        // Without a known device location, the distance to the loading point is masked as "**".
        // Otherwise the straight distance between the two coordinate pairs is shown.
        if (Constant.upLat == 0 || Constant.upLon == 0) {
            tvMyDistance.setText("**");
        } else {
            double distance = DistanceUtils.getDistance(planInfo.getDouble("loadingLatitude"), planInfo.getDouble("loadingLongitude"), Constant.upLat, Constant.upLon);
            tvMyDistance.setText(TextUtil.getDouble(distance) + "km");
        }
        tvInfoSend.setText(planInfo.getAllString("saleName"));
        tvAddrSend.setText(planInfo.getAllString("loadingAddress"));
        tvInfoEnd.setText(planInfo.getAllString("purchaseName"));
        tvAddrEnd.setText(planInfo.getAllString("unloadAddress"));
        tvPlanNumber.setText("计划编号：" + planInfo.getAllString("orderCode"));
        // A totalStock of -1 marks shared stock, so only the amount already sent is shown.
        // Otherwise the total is stock plus loading and the remainder subtracts what was sent. For
        // example, 500 + 100 gives 600, and with 250 sent the remainder is 350.
        if (planInfo.getDouble("totalStock") == -1) {
            tvAllWeight.setText("总货：共享");
            tvWaitWeight.setText("已发：" + planInfo.getDoubleDecimalString("totalSendnums"));
        } else {
            double planCount = planInfo.getDouble("totalStock") + planInfo.getDouble("totalLoading");
            tvAllWeight.setText("总货：" + TextUtil.getDouble(planCount) + goodsUnit);
            tvWaitWeight.setText("剩余：" + TextUtil.getDouble(planCount - planInfo.getDouble("totalSendnums")) + goodsUnit);
        }
        tvGroupName.setText(planInfo.getAllString("logisticsName"));
        tvGoodsName.setText(planInfo.getAllString("goodsName"));
        //刷新拨打电话需要的号码
        tvTel.setText(planInfo.getAllString("serviceTel"));
        callDialog.setMessage(planInfo.getAllString("serviceTel"));
        callDialog.setData(planInfo.getAllString("serviceTel"));
        tvLineName.setText(planInfo.getAllString("routeName"));
        // goodsUnitPrice and isPublicFreight are set before etSendWeight's text is set, because
        // setting that text fires the watcher, which prices the order with these values.
        goodsUnitPrice = planInfo.getDouble("goodsUnitPrice") - planInfo.getDouble("priceDifference");
        isPublicFreight = planInfo.getInteger("pubicFreight") == 1;
        if (isPublicFreight)
            tvPriceSend.setText("¥" + goodsUnitPrice + "元/" + goodsUnit);
        else {
            tvPriceSend.setText("¥ ** 元/" + goodsUnit);
        }
        tvInfoPrice.setText(planInfo.getAllString("infoPayeeFee"));
        // orderTansportId 1 is labeled general cargo ("普货") and hides the container-number row.
        // Any other value is labeled "甩箱" and shows the row, which also decides whether
        // submitOrder sends containerCode.
        if (planInfo.getInteger("orderTansportId") == 1) {
            tvPlanType.setText("普货");
            mRlBoxNumTable.setVisibility(View.GONE);
        } else {
            tvPlanType.setText("甩箱");
            mRlBoxNumTable.setVisibility(View.VISIBLE);
        }

        hasPlanLoaded = true;
        // The preloaded amount is put into the send-weight field, and its watcher then fills the
        // order price.
        etSendWeight.setText(planDetail.getAllString("preloadNums"));
        //保险
        if (planDetail.getInteger("insuranceFalg") != 0) {
            mRlInsuranceLayout.setVisibility(View.VISIBLE);
            tvInsurancePrice.setText(TextUtil.getDouble(planDetail.getDouble("preloadNums") * planDetail.getDouble("insuranceUnitPrice")));
        } else {
            mRlInsuranceLayout.setVisibility(View.GONE);
        }
        // The load-time row is always hidden once a plan is shown.
        llLoadLayout.setVisibility(View.GONE);
    }

    /**
     * Only successful results are handled. Request code 100 resolves the returned content URI to a
     * path, 1000 uses the file at ImageSelector.cameraImagePath, and any other code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String imagePath = null;
            if (requestCode == 100) {
                imagePath = ImageSelector.getImagePath(this, data.getData());
                uploadImage(imagePath);
            } else if (requestCode == 1000) {
                File file = new File(ImageSelector.cameraImagePath);
                imagePath = Uri.fromFile(file).getPath();
                uploadImage(imagePath);
            }
        }
    }

    /**
     * The compressed file is posted with type 100. A success counts only when data is present and
     * the body code is 1, and then the returned URL is appended to imagePaths and the grid is
     * refreshed.
     */
    public void uploadImage(String path) {
        HttpParams params = new HttpParams();
        params.put("file", PickImage.compressImage(path, 200));
        params.put("type", 100);
        ((PostRequest) OkGo.post("https://app.carrier.example/v1/file/upload").params(params))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivityContext(), true) {


                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String succeed) {
                        DataMap<String, Object> map = response.body().getData();
                        if (map == null || response.body().getCode() != 1) {
                            ToastUtils.showToast(getActivityContext(), "图片上传失败，请重试");
                            return;
                        }
                        imagePaths.add(map.getAllString("url"));
                        imageAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int statusCode, String msg) {
                        super.onFail(statusCode, msg);
                    }
                });
    }
}
