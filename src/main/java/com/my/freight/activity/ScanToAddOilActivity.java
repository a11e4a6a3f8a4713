/*
 * Loads a shop by the shopId passed to start, shows its goods and the user's trucks, and pays for
 * fuel with a payment password. The shop response fills shared state: orderBean and the
 * shopConsume, carrier and carrierAccount maps nested inside it. showShopInfo reads that state,
 * and submitPayment writes into it before posting the whole orderBean as JSON. Two text watchers
 * keep the money and quantity fields in step, and each is detached while the other field has focus
 * so they do not feed back into each other. onResume re-checks whether a payment password exists,
 * which decides whether tapping pay opens the password dialog or a prompt to set one.
 */
package com.my.freight.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ImageGlideUtil;
import com.my.freight.common.util.StringUtil;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;

import com.my.freight.common.bean.DataMap;
import app.data.PayAccount;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.base.BaseActivity;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import com.my.freight.common.widget.dialog.PayPwdDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ScanToAddOilActivity extends BaseActivity {

    @BindView(R.id.shopName)
    public BoldTextView shopName;
    @BindView(R.id.shopAddress)
    public TextView shopAddress;
    @BindView(R.id.etOilPrice)
    public MyEditText etOilPrice;
    @BindView(R.id.etGunNo)
    public MyEditText etGunNo;
    @BindView(R.id.etCheckName)
    public MyEditText etCheckName;
    @BindView(R.id.selectCars)
    public SelectionView selectCars;
    @BindView(R.id.etAddMoney)
    public MyEditText etAddMoney;
    @BindView(R.id.etAddWeight)
    public MyEditText etAddWeight;
    @BindView(R.id.totalMoney)
    public TextView totalMoney;
    @BindView(R.id.totalUnit)
    public TextView totalUnit;
    @BindView(R.id.viewLine)
    public View viewLine;
    @BindView(R.id.payAccount)
    public TextView payAccount;
    @BindView(R.id.payNow)
    public TextView payNow;
    @BindView(R.id.payLayout)
    public RelativeLayout payLayout;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.ivCover)
    public ImageView ivCover;
    @BindView(R.id.tvUnitPrice)
    public TextView tvUnitPrice;
    @BindView(R.id.tvUnitMoney)
    public TextView tvUnitMoney;
    @BindView(R.id.tvUnitGood)
    public TextView tvUnitGood;
    @BindView(R.id.selectGood)
    public SelectionView selectGood;

    /**
     * The carrier's trucks from the shop response, turned into the car selector's items by
     * showShopInfo.
     */
    public List<DataMap<String, Object>> trunks;
    public DataMap<String, Object> shopInfo;
    /**
     * Nested inside orderBean, so the values submitPayment puts here are part of the JSON that is
     * posted.
     */
    public DataMap<String, Object> consumeMap;
    /**
     * Also nested in orderBean; submitPayment adds the password and user phone here.
     */
    public DataMap<String, Object> carrierMap;
    /**
     * Supplies lngAmount, the available balance that the entered money is checked against before
     * paying.
     */
    public DataMap<String, Object> carrierAccountMap;
    public List<SelectItem> carItems = new ArrayList<>();
    public List<SelectItem> goodsItems = new ArrayList<>();
    /**
     * Updated on each car selection, though submitPayment reads the selector's text directly.
     */
    public String truckNum;
    public DataMap<String, Object> orderBean;
    public PayPwdDialog payDialog;


    /**
     * Stays false until checkPayPwd succeeds and replaces it with the server's answer.
     */
    public Boolean hasPayPwd = false;
    /**
     * Both watchers are kept in fields so the focus listeners can remove and re-add the same
     * instances.
     */
    public TextWatcher weightWatcher;
    public TextWatcher moneyWatcher;


    /**
     * Checks in order that data is loaded, a car and a good are chosen, money and quantity are
     * entered, and the money fits the balance. Each failed check shows a toast and stops.
     */
    @OnClick({R.id.payNow})
    public void onBindClick(View view) {
        switch (view.getId()) {
            case R.id.payNow:
                if (orderBean == null) {
                    showToast("数据加载异常，请返回重试");
                    return;
                }
                if (shopInfo == null) {
                    showToast("请重新获取数据");
                    return;
                }

                if (selectCars.getTitlevalueView().getTag() == null) {
                    showToast("请选择车辆");
                    return;
                }

                if (selectGood.getTitlevalueView().getTag() == null) {
                    showToast("请选择商品");
                    return;
                }

                if (TextUtils.isEmpty(etAddMoney.getText().toString())) {
                    showToast("请输入加油金额");
                    return;
                }

                if (TextUtils.isEmpty(etAddWeight.getText().toString())) {
                    showToast("请输入加注数量");
                    return;
                }

                // Compares the typed money with the lngAmount balance. For example, 300 against a
                // balance of 250 is rejected.
                if (Double.parseDouble(etAddMoney.getText().toString()) > carrierAccountMap.getDouble("lngAmount")) {
                    showToast("加注金额超出您的可用余额，请重新输入金额");
                    return;
                }


                // With no password set, confirming the dialog opens SettingPayPwdActivity. On
                // return, onResume refreshes hasPayPwd.
                if (!hasPayPwd) {
                    ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setPositiveText("确定");
                    dialog.setTitle("支付密码");
                    dialog.setMessage("您还未设置支付密码，请设置密码。");
                    dialog.setOnConfirmListener((dialog1, isConfirm) -> {
                        if (isConfirm) {
                            SettingPayPwdActivity.start(ScanToAddOilActivity.this, 2);
                        }
                    });
                    dialog.show();
                    return;
                }

                payDialog = new PayPwdDialog(this);
                payDialog.setTitle("请输入支付密码");
                // totalMoney mirrors the money field after either watcher runs, so the dialog
                // shows the amount being paid.
                payDialog.setAmount(totalMoney.getText().toString());
                payDialog.setListener(new PayPwdDialog.OnPayListener() {
                    @Override
                    public void onPay(Dialog dialog, String pwd, PayAccount payAccount) {
                        // An empty password makes submitPayment show a toast without sending, but
                        // the dialog is dismissed either way.
                        submitPayment(pwd);
                        dialog.dismiss();
                    }

                    @Override
                    public void onResult(Dialog dialog, boolean isConfirm) {

                    }

                    @Override
                    public void onSetPwd(Dialog dialog) {
                        SettingPayPwdActivity.start(ScanToAddOilActivity.this, 2);
                    }
                });
                payDialog.show();
                break;
        }
    }


    /**
     * Copies the chosen car and good and the entered values into consumeMap, and the password and
     * user phone into carrierMap. It then posts orderBean, which contains both maps.
     */
    public final void submitPayment(String pwd) {
        if (TextUtils.isEmpty(pwd)) {
            showToast("请输入支付密码");
            return;
        }

        HttpParams params = new HttpParams();
        carrierMap.put("payPwd", pwd);
        consumeMap.put("truckNum", selectCars.getTitlevalueView().getText().toString());
        consumeMap.put("goodsName", selectGood.getTitlevalueView().getText().toString());
        // The tag is the wrapper built in showShopInfo, whose "value" entry holds the server's
        // original goods record.
        DataMap map = (DataMap<String, Object>) selectGood.getTitlevalueView().getTag();
        DataMap<String, Object> good = map.getMap("value");
        consumeMap.put("goodsId", good.getAllString("goodsId"));
        // The goodsUnit key receives the goods price, while unit receives the goods unit name.
        consumeMap.put("goodsUnit", good.getAllString("goodsPrice"));
        consumeMap.put("unit", good.getAllString("goodsUnit"));
        consumeMap.put("discountId", good.getAllString("discountId"));
        consumeMap.put("discountName", good.getAllString("discountName"));

        consumeMap.put("goodsNum", etAddWeight.getText().toString());
        consumeMap.put("billAmount", etAddMoney.getText().toString());
        // Gun number and checker name are added only when entered; otherwise those keys keep
        // whatever the server sent.
        if (!TextUtils.isEmpty(etGunNo.getText())) {
            consumeMap.put("gunNum", etGunNo.getText().toString());
        }
        if (!TextUtils.isEmpty(etCheckName.getText())) {
            consumeMap.put("checkerName", etCheckName.getText().toString());
        }

        carrierMap.put("userTel", Constant.mPreManager.getUserTel());

        params.put("formId", 2030121);
        // Serialized only after the edits above, so the request carries the password, selections
        // and amounts.
        params.put("json", GsonUtils.toJson(orderBean));
        PostRequest postRequest = OkGo.post("https://app.freight.example/v1/app/model/doUpsert").params(params);
        postRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(ScanToAddOilActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> data = response.body().getData();
                // The server message is shown whether or not the payment succeeded.
                showToast(msg);
                // Only a true status posts the 2008 event, opens the record details with the
                // returned data, and closes this screen.
                if (response.body().isStatus()) {
                    EventBus.getDefault().post(new MessageEvent(2008));
                    OilRecordDetailsActivity.start(ScanToAddOilActivity.this, 1, GsonUtils.toJson(data));
                    finish();
                }
            }


            @Override
            public void onFail(int code, String error) {
                super.onFail(code, error);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so hasPayPwd is current after the user returns from setting a
        // password.
        checkPayPwd();
    }

    @Override
    public void initData() {
        // Reads the extra that start puts into the intent.
        String shopId = getIntent().getStringExtra("shopId");
        loadShop(shopId);
    }

    @Override
    public boolean isEventBusEnabled() {
        // This screen posts events on EventBus after a payment but does not subscribe to any.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_to_add_oil;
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
    public void initView() {
        super.initView();
        setToolbarTitle("油气站");
        refreshStatusBar();
        // TYPE_NULL stops keyboard input into the price field, which is filled only when a good is
        // selected.
        etOilPrice.setInputType(InputType.TYPE_NULL);

    }

    @SuppressLint("CheckResult")
    @Override
    public void initListener() {
        super.initListener();

        ImmersionBar barUtil = ImmersionBar.with(this);
        barUtil.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean keyboardShown, int keyboardHeight) {
                // The pay bar is hidden while the keyboard is shown and returns when it closes.
                payLayout.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
            }
        });
        barUtil.keyboardEnable(true);
        barUtil.init();

        selectCars.setOnItemClickListener(new SelectionView.ItemClickListener() {
            @Override
            public void onItemClick(SelectionView view, Object tag) {
                truckNum = view.getTitlevalueView().getText().toString();
            }
        });
        // Choosing a good sets its price and unit labels and clears money, quantity and total, so
        // no amount computed at an old price remains.
        selectGood.setOnItemClickListener(new SelectionView.ItemClickListener() {
            @Override
            public void onItemClick(SelectionView view, Object tag) {
                DataMap<String, Object> map = (DataMap<String, Object>) tag;
                etOilPrice.setText(map.getMap("value").getAllString("goodsPrice"));
                tvUnitPrice.setText("元/" + map.getMap("value").getAllString("goodsUnit"));
                tvUnitGood.setText(map.getMap("value").getAllString("goodsUnit"));
                etAddMoney.setText("");
                etAddWeight.setText("");
                totalMoney.setText("0");
            }
        });
        // Recomputes money from quantity times price whenever the quantity changes.
        weightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skips empty text and text ending in ".", so typing "12." waits for more digits.
                // It also skips zero or negative values and does nothing until a price is known.
                if (!TextUtils.isEmpty(s)) {
                    if (!s.toString().endsWith(".")) {
                        if (Double.parseDouble(s.toString()) > 0) {
                            if (TextUtils.isEmpty(etOilPrice.getText())) {
                                return;
                            }
                            BigDecimal price = new BigDecimal(Double.parseDouble(etOilPrice.getText().toString()));
                            BigDecimal weight = new BigDecimal(Double.parseDouble(s.toString()));

                            // For example, a price of 7.5 and a quantity of 20 set the total to
                            // the formatted value of 150.
                            totalMoney.setText(StringUtil.getBigDecimalValue(price.multiply(weight).doubleValue()) + "");
                            // Writes the money field only when it differs, which avoids an extra
                            // change event for an equal value.
                            if (!etAddMoney.getText().toString().equals(totalMoney.getText().toString())) {
                                // 不相等
                                etAddMoney.setText(totalMoney.getText().toString());
                            }
                        }

                    }
                }
            }
        };

        etAddWeight.addTextChangedListener(weightWatcher);
        // While money is focused, the weight watcher is removed so the quantity that moneyWatcher
        // writes does not recompute money. It is re-added when focus leaves.
        etAddMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAddWeight.removeTextChangedListener(weightWatcher);
                } else {
                    etAddWeight.addTextChangedListener(weightWatcher);
                }
            }
        });
        // This is the mirror case: the money watcher is removed while quantity is focused. It is
        // assigned below, before any focus change can occur.
        etAddWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAddMoney.removeTextChangedListener(moneyWatcher);
                } else {
                    etAddMoney.addTextChangedListener(moneyWatcher);
                }
            }
        });
        // Recomputes quantity from money divided by price whenever the money changes.
        moneyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    if (!s.toString().endsWith(".")) {
                        if (Double.parseDouble(s.toString()) > 0) {
                            if (TextUtils.isEmpty(etOilPrice.getText())) {
                                return;
                            }
                            BigDecimal price = new BigDecimal(Double.parseDouble(etOilPrice.getText().toString()));
                            BigDecimal money = new BigDecimal(Double.parseDouble(s.toString()));
                            // Acts only when the money differs from the total, so a value equal to
                            // the total, such as one just written by the weight watcher, does not
                            // recompute quantity.
                            if (!s.toString().equals(totalMoney.getText().toString())) {
                                totalMoney.setText(s);
                                // Rounds to 3 decimals, half up. For example, 100 at a price of
                                // 7.5 gives 13.333.
                                etAddWeight.setText(money.divide(price, 3, BigDecimal.ROUND_HALF_UP).toString());
                            }

                        }
                    }
                }
            }
        };
        // Initial attachment. Together with the weight watcher attached earlier, both watchers are
        // active until a field gains focus.
        etAddMoney.addTextChangedListener(moneyWatcher);

    }

    /**
     * Sends no parameters and, on success, stores the server's boolean as hasPayPwd. Failures go
     * to the callback's inherited handling.
     */
    public final void checkPayPwd() {
        HttpParams params = new HttpParams();
        PostRequest postRequest = OkGo.post("https://app.freight.example/login/checkPayPwd").params(params);
        postRequest.execute(new JsonCallback<QueryMsg<Boolean>>(ScanToAddOilActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Boolean>> response, String msg) {
                hasPayPwd = response.body().getData();
            }


            @Override
            public void onFail(int code, String error) {
                super.onFail(code, error);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

    /**
     * Sends the shopId and the current user's id as carrierId. On success it splits the response
     * into trunks, shopInfo, orderBean and the maps nested in orderBean, then shows them. Until
     * this completes, onBindClick stops at its orderBean or shopInfo check.
     */
    public void loadShop(String shopId) {
        HttpParams params = new HttpParams();
        params.put("shopId", shopId);
        params.put("carrierId", Constant.mPreManager.getUserId());
        PostRequest postRequest = OkGo.post("https://app.freight.example/v1/app/shop/consumeByQRCode").params(params);
        postRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(ScanToAddOilActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> data = response.body().getData();
                trunks = data.getList("trunks");
                shopInfo = data.getMap("shopInfo");
                orderBean = data.getMap("bean");
                consumeMap = orderBean.getMap("shopConsume");
                carrierMap = orderBean.getMap("carrier");
                carrierAccountMap = orderBean.getMap("carrierAccount");
                // 展示车辆
                showShopInfo(shopInfo);
            }


            @Override
            public void onFail(int code, String error) {
                super.onFail(code, error);
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }
        });
    }

    /**
     * Reads consumeMap for the pay account, so it must run after loadShop has set that map, as
     * loadShop does.
     */
    public final void showShopInfo(DataMap<String, Object> shopInfo) {
        if (!TextUtils.isEmpty(shopInfo.getAllString("shopPicUrl"))) {
            prepareImageLoading();
            ImageGlideUtil.instance(this).loadUrlImage(shopInfo.getAllString("shopPicUrl"), ivCover, R.mipmap.home_shopping_icon);
        }

        shopName.setText(shopInfo.getAllString("shopName"));
        shopAddress.setText(shopInfo.getAllString("shopAddress"));

        payAccount.setText("支付账号  " + consumeMap.getAllString("payAccountCode"));

        // Each truck becomes a SelectItem whose name and value are both the plate number. With
        // exactly one truck, its plate is also put into the selector's text.
        if (trunks != null) {
            carItems.clear();
            for (DataMap<String, Object> item : trunks) {
                DataMap<String, Object> car = new DataMap();
                car.put("name", item.getAllString("truckPlateNum"));
                car.put("value", item.getAllString("truckPlateNum"));

                carItems.add(new SelectItem(car.getAllString("name"), car));
            }
            selectCars.setListBottomData(carItems);
            if (trunks.size() == 1) {
                selectCars.getTitlevalueView().setText(trunks.get(0).getAllString("truckPlateNum"));
            }
        }

        if (shopInfo != null) {

            // Each good is wrapped with its goodsName as the label and the whole record under
            // "value". The goods listener and submitPayment read that record through
            // getMap("value").
            goodsItems.clear();
            List<DataMap<String, Object>> goodInfo = shopInfo.getList("goodsInfo");
            for (DataMap<String, Object> item : goodInfo) {
                DataMap<String, Object> good = new DataMap();
                good.put("name", item.getString("goodsName"));
                good.put("value", item);
                goodsItems.add(new SelectItem(good.getAllString("name"), good));
            }
            selectGood.setListBottomData(goodsItems);
        }
    }


    /**
     * Puts the shopId extra that initData reads to load the shop.
     */
    public static void start(Activity activity, String shopId) {
        Intent intent = new Intent(activity, ScanToAddOilActivity.class);
        intent.putExtra("shopId", shopId);
        activity.startActivity(intent);
    }
}
