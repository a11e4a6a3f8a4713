/*
 * Collects a phone number and an SMS code for a protocol-signing step. Tapping the send-code label
 * posts the account id, a form id and the phone number to the signing endpoint. On success, the
 * returned data becomes verifyToken and a 360-second countdown disables the label. Tapping the add
 * button, once a code is typed and a token exists, opens WebViewActivity in mode 5 with the token
 * followed by the code as its address. It then closes this screen.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.EditTextPhone;

import app.ui.base.BaseActivity;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ZjSignActivity extends BaseActivity {

    @BindView(R.id.tv_verify_hint)
    public TextView tvVerifyHint;
    @BindView(R.id.et_bank_card_tel)
    public EditTextPhone etBankCardTel;
    @BindView(R.id.et_resetting_verify)
    public EditText etVerify;
    @BindView(R.id.tv_resetting_phone_verify)
    public TextView tvSendCode;

    /**
     * Stays null until a code request succeeds, and the add button refuses to continue without it.
     * A later successful request overwrites it.
     */
    public String verifyToken;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ZjSignActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise update views
        // after the screen is gone.
        countDownTimer.cancel();
        countDownTimer = null;
    }

    //360秒
    public CountDownTimer countDownTimer = new CountDownTimer(360000, 1000) {
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder; for example, 359500 ms shows as 359.
            tvSendCode.setText((millisUntilFinished / 1000) + "秒后重试");
            tvSendCode.setEnabled(false);
            tvVerifyHint.setVisibility(View.VISIBLE);
        }

        public void onFinish() {
            countDownTimer.cancel();
            tvSendCode.setText("获取验证码");
            tvSendCode.setEnabled(true);
            tvVerifyHint.setVisibility(View.GONE);
        }
    };


    @OnClick({R.id.tv_resetting_phone_verify, R.id.btn_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                if (ViewUtil.isNull(etVerify)) return;
                if (verifyToken != null) {
                    // The token and the typed code are joined with no separator to form the page
                    // address.
                    WebViewActivity.start(ZjSignActivity.this, verifyToken + ViewUtil.getViewString(etVerify), 5);
                    finish();
                } else {
                    showToast("请先发短信获取信息");
                }
                break;
            case R.id.tv_resetting_phone_verify:
                if (!etBankCardTel.getPhoneText().isEmpty()) {
                    requestVerifyCode((etBankCardTel.getPhoneText()));
                } else {
                    showToast("请输入手机号！");
                }
                break;
        }

    }

    public final void requestVerifyCode(String tel) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("id", Constant.mPreManager.getVAccountId());
        httpParams.put("formId", 1080133);
        httpParams.put("tel", tel);
        OkGo.post("https://app.freight-service.example/v1/app/act/signProtocol").params(httpParams)
                .execute(new JsonCallback<QueryMsg<Object>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        // Both a code of 1 and non-null data are required. Otherwise the message
                        // is shown and verifyToken keeps its previous value.
                        if (response.body().getCode() == 1 && response.body().data != null) {
                            verifyToken = response.body().data.toString();
                            // The timer is null only after onDestroy, so this skips starting it
                            // when the response arrives after the screen is destroyed.
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                            showToast("验证码发送成功,20分钟有效，请勿重复发送");
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        showToast(errorMsg);
                    }

                    @Override
                    public void onFail(int reason, String errorMsg) {
                        showToast(errorMsg);
                    }
                });
    }


    @Override
    public void initView() {
        refreshStatusBar();
        setToolbarTitle("协议签署");
        // Prefills the field with the stored user's phone number.
        etBankCardTel.setText((Constant.mPreManager.getUserTel()));
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_zj;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }
}
