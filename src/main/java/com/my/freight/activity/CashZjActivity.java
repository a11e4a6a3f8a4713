/*
 * Runs a withdrawal screen that moves a user's balance to one of their bound bank cards. Setup
 * builds a bank-card picker and a pay-password dialog, fetches a form template into formData,
 * shows the balance passed in the "money" extra, and loads the user's cards, selecting the first.
 * Each onResume asks the server whether a pay password exists and stores the answer in hasPayPwd.
 * The submit button checks formData, the chosen card, and the amount against the balance, then
 * either prompts the user to set a password or opens the password dialog. That dialog's onPay
 * calls submitCash, which writes the card serial, amount and password into the template, posts it
 * as JSON, and finishes the screen on success.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.bean.BandCardBean;
import com.my.freight.bean.Bankcard;
import com.my.freight.common.util.Constant;
import com.my.freight.common.view.BoldTextView;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import app.data.PayAccount;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import com.my.freight.common.widget.dialog.PayPwdDialog;

import java.util.HashMap;
import java.util.List;

public class CashZjActivity extends BaseActivity {
    @BindView(R.id.cash_bank)
    TextView cashBank;
    @BindView(R.id.et_cash_price)
    EditText etCashPrice;
    @BindView(R.id.tv_cash_exchange)
    BoldTextView tvCashExchange;
    @BindView(R.id.tv_cash_all)
    TextView tvCashAll;
    @BindView(R.id.btn_cash)
    Button btnCash;
    /**
     * Created once in initView; its onPay callback is the only path into submitCash.
     */
    private PayPwdDialog payPwdDialog;
    /**
     * Null until the loadFormEntity response arrives, and the submit button refuses to proceed
     * while it is null; submitCash fills its "vaccountRecord" and "carrier" maps and sends the
     * whole map.
     */
    private DataMap<String, Object> formData;
    /**
     * Starts false, so until checkPayPwd succeeds the submit flow shows the set-password prompt
     * instead of the password dialog.
     */
    private Boolean hasPayPwd = false;
    private List<BandCardBean> bandCards;//银行卡列表
    private BandCardBean selectedCard;//当前选择的银行卡
    /**
     * Its options are the bandCards list, which is set again each time the card label is tapped.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView<BandCardBean> cardPicker;
    /**
     * Serial of the currently chosen card, copied from its Bankcard and sent as
     * vaccountRecord.bindingTxSn.
     */
    private String bindingTxSn;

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
        return R.layout.activity_cash;
    }

    /**
     * No "money" extra is added, so getStringExtra returns null for the balance label and for the
     * "all" button.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CashZjActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The money string becomes the displayed balance, the value the "all" button copies into the
     * amount field, and the upper bound in the submit check.
     */
    public static void startWithMoney(Activity activity, String money) {
        Intent intent = new Intent(activity, CashZjActivity.class);
        intent.putExtra("money", money);
        activity.startActivity(intent);
    }

    /**
     * Posts only the form id and keeps the returned data map as the template for submitCash; on
     * error or failure JsonCallback's default handling runs and formData stays unchanged.
     */
    protected void loadFormEntity() {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();

        //模型id
        params.put("formId", 1360131);

        com.lzy.okgo.OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.cargo.example/v1/app/model/loadEntity").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                formData = response.body().getData();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }

    /**
     * Searches the card form by the logged-in identity id; the list feeds both the initial
     * selection and the picker.
     */
    private void loadBankCards() {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();

        //模型id
        params.put("formId", 1360411);

        params.put("identityId", Constant.mPreManager.getIdentityId());

        com.lzy.okgo.OkGo.<RowListMsg<List<BandCardBean>>>post("https://api.cargo.example/v1/app/model/doSearchByForm").params(params).execute(new JsonCallback<RowListMsg<List<BandCardBean>>>(this, true) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<RowListMsg<List<BandCardBean>>> response, String message) {
                bandCards = response.body().getData();
                // A null or empty list leaves no card selected and the label untagged, so submit
                // then asks the user to choose a card.
                if (bandCards != null && bandCards.size() > 0) {
                    selectedCard = bandCards.get(0);
                    Bankcard bankcard = selectedCard.getBankcard();
                    bindingTxSn = bankcard.getBindingTxSn();
                    // Keeps the last four digits, e.g. account "6222001234567890" gives "7890" and
                    // the label reads "BankName(7890)"; this needs an account number of at least
                    // four characters, or substring throws.
                    String str = bankcard.getBankAccountNumber().substring(bankcard.getBankAccountNumber().length() - 4, bankcard.getBankAccountNumber().length());
                    cashBank.setText(bankcard.getBankName() + "(" + str + ")");
                    // The tag only has to be non-null; the submit check uses it to tell whether a
                    // card is chosen.
                    cashBank.setTag(bankcard.getBankId());
                    cashBank.setTag(bankcard.getBankId());
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }

    //提现
    private void submitCash(String payPwd) {
        // An empty password is rejected before any request is built.
        if (TextUtils.isEmpty(payPwd)) {
            showToast("请输入支付密码");
            return;
        }
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();

        //模型id
        params.put("formId", 1360131);

        // 关联信息
        HashMap<String, Object> vaccountRecord = formData.getMap("vaccountRecord");
        HashMap<String, Object> carrier = formData.getMap("carrier");

        vaccountRecord.put("bindingTxSn", bindingTxSn);
        // The amount is sent as the trimmed text the user typed, not as the parsed number used in
        // the submit check.
        vaccountRecord.put("dealAmount", etCashPrice.getText().toString().trim());

        // 支付密码
        carrier.put("payPwd", payPwd);

        // 转 json
        params.put("json", GsonUtils.toJson(formData));

        // On success it shows the server message, posts MessageEvent(630) on the default EventBus
        // for any subscriber, and closes the screen; errors keep the screen open so the user can
        // retry.
        com.lzy.okgo.OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.cargo.example/v1/app/model/doUpsert").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                DataMap<String, Object> queryData = response.body().getData();
                showToast(message);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(630));
                finish();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }

    /**
     * Handles only request code 1006 with RESULT_OK, reading the card from the "bankmap" JSON
     * extra and showing it as bank name plus the last four characters of bindBankAccount, with
     * bindId as the tag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 1006) {
                DataMap<String, Object> map = GsonUtils.fromJson(data.getStringExtra("bankmap"), new com.google.gson.reflect.TypeToken<DataMap<String, Object>>() {
                }.getType());
                String str = map.getAllString("bindBankAccount").substring(map.getAllString("bindBankAccount").length() - 4, map.getAllString("bindBankAccount").length());
                cashBank.setText(map.getAllString("bankName") + "(" + str + ")");
                cashBank.setTag(map.getInteger("bindId"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from SettingPayPwdActivity refreshes hasPayPwd before
        // the next submit.
        checkPayPwd();
    }

    @Override
    public void initData() {
        // The balance label is filled from the launch extra, not from a server request.
        tvCashExchange.setText(getIntent().getStringExtra("money"));
        loadBankCards();
    }

    /**
     * Builds the picker and the password dialog once; both are reused on every tap.
     */
    @Override
    public void initView() {
        refreshStatusBar();
        toolbar.setTitleNameColor(R.color.white);
        toolbar.setLeftImage(R.mipmap.pf_white_back);
        RelativeLayout titleBar = toolbar;
        getActivityContext();
        titleBar.setBackground(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.rec_blue_gradient));
        setToolbarTitle("提现");
        loadFormEntity();
        //init picker
        com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes bandCards, the same list passed to setPicker just before show,
                // so the index lines up with the list.
                BandCardBean cardBean = bandCards.get(options1);
                Bankcard bankcard = cardBean.getBankcard();
                bindingTxSn = bankcard.getBindingTxSn();
                String str = bankcard.getBankAccountNumber().substring(bankcard.getBankAccountNumber().length() - 4, bankcard.getBankAccountNumber().length());
                cashBank.setText(bankcard.getBankName() + "(" + str + ")");
                cashBank.setTag(bankcard.getBankId());
            }
        });
        builder.setTitleText("选择银行卡");
        cardPicker = builder.build();
        //init pwd dialog
        payPwdDialog = new PayPwdDialog(this);
        payPwdDialog.setTitle("请输入密码");
        payPwdDialog.setListener(new PayPwdDialog.OnPayListener() {
            @Override
            public void onPay(Dialog dialog, String inputPassword, PayAccount payInfo) {
                // The dialog is dismissed right after the request is started, without waiting for
                // the response.
                submitCash(inputPassword);
                dialog.dismiss();
            }

            @Override
            public void onSetPwd(Dialog dialog) {
                // Opens the password setup screen with the argument 2, the same one the
                // set-password prompt uses.
                SettingPayPwdActivity.start(CashZjActivity.this, 2);
            }

            @Override
            public void onResult(Dialog dialog, boolean isShown) {

            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        etCashPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    double exchange = Double.valueOf(tvCashExchange.getText().toString());
                    double cash = Double.valueOf(editable.toString());
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * 检查是否设置过支付密码
     */
    private void checkPayPwd() {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        // Sends no parameters and stores the returned Boolean directly into hasPayPwd.
        com.lzy.okgo.OkGo.<QueryMsg<Boolean>>post("https://api.cargo.example/login/checkPayPwd").params(params).execute(new JsonCallback<QueryMsg<Boolean>>(this, true) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<QueryMsg<Boolean>> response, String message) {
                hasPayPwd = response.body().getData();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }

    /**
     * Handles the three views whose clicks the generated binding routes here.
     */
    @OnClick({R.id.cash_bank, R.id.tv_cash_all, R.id.btn_cash})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cash_bank:
                if (bandCards != null) {
                    // The list is set on each open, so the picker always shows the cards from the
                    // latest load.
                    cardPicker.setPicker(bandCards);
                    cardPicker.show();
                } else {
                    showToast("数据加载异常，请返回重试");
                }
                break;
            case R.id.tv_cash_all:
                // Copies the whole balance from the launch extra into the amount field.
                etCashPrice.setText(getIntent().getStringExtra("money"));
                break;
            case R.id.btn_cash:
                // Checks run in order: template loaded, card chosen, amount entered, then the
                // numeric checks; the first check that fails shows its toast and stops.
                if (formData == null) {
                    showToast("数据加载异常，请返回重试");
                    return;
                }
                if (cashBank.getTag() == null) {
                    showToast("请选择提现到的银行卡");
                } else if (TextUtils.isEmpty(etCashPrice.getText().toString().trim())) {
                    showToast("请输入提现金额");
                } else {
                    // Compares numerically, e.g. balance "100.00" with amount "150" is refused as
                    // more than the balance, amount "0" is refused, and amount "80" passes.
                    try {
                        double exchange = Double.valueOf(tvCashExchange.getText().toString());
                        double cash = Double.valueOf(etCashPrice.getText().toString());
                        if (cash == 0) {
                            showToast("提现金额不能为0");
                            return;
                        } else if (cash > exchange) {
                            showToast("提现金额大于余额，不允许提现");
                            return;
                        }
                    } catch (Exception e) {

                    }
                    // Without a pay password the user is offered the setup screen; with one, the
                    // password dialog shows the amount and collects the password for submitCash.
                    if (!hasPayPwd) {
                        //支付密码对话框
                        ConfirmDialog confirmDialog = new ConfirmDialog(this);
                        confirmDialog.setPositiveText("确定");
                        confirmDialog.setTitle("支付密码");
                        confirmDialog.setMessage("您还未设置支付密码，请设置密码。");
                        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog, boolean confirmByUser) {
                                if (confirmByUser) {
                                    SettingPayPwdActivity.start(CashZjActivity.this, 2);//未设置支付密码
                                }
                            }
                        });
                        confirmDialog.show();
                    } else {
                        payPwdDialog.setAmount(etCashPrice.getText().toString());
                        payPwdDialog.show();
                    }
                }
                break;
        }
    }
}
