/*
 * Registers a new carrier account. On start, initData fetches a registration template into
 * registData. The user requests an SMS code, and a success starts a 60-second resend countdown.
 * Tapping register validates the form, writes the entered values into the template's carrier maps
 * and posts the whole template as JSON. A successful registration stores the phone number as both
 * the saved tel and the saved user name, then closes the screen, while the password fields show a
 * pass or fail icon as the user types.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.PatternUtil;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.EditTextPhone;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.net.bean.QueryMsg;

import java.util.HashMap;

public class RegistActivity extends BaseActivity {
    @BindView(R.id.et_user_name)
    public EditText edUserName;
    @BindView(R.id.ed_tel)
    public EditTextPhone edTel;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.tv_login_type)
    public TextView tvLoginType;
    @BindView(R.id.ed_password)
    public EditText edPassword;
    @BindView(R.id.ed_password2)
    public EditText edPassword2;
    @BindView(R.id.tv_regist)
    public TextView tvRegist;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    /**
     * Registration template from loadRegistData; it stays null until that request succeeds, and
     * submitRegist refuses to send while it is null. Its "carrier" and "carrierInfo" maps are
     * filled in place at submit time.
     */
    public DataMap<String, Object> registData;
    /**
     * Resend lock for the SMS button, running 60 s with a tick each second and started only after
     * a code request succeeds. onTick shows whole seconds left by integer division, so 42500 ms
     * becomes 42, and keeps the button disabled; onFinish restores the label and re-enables it.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvSendCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
            tvSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            tvSendCode.setText("获取验证码");
            tvSendCode.setEnabled(true);
        }
    };

    /**
     * 启动页面
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegistActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 提交注册
     */
    public final void submitRegist() {
        // Checks run in this order and stop at the first failure: name, phone, both passwords,
        // that the two passwords match, the password pattern, then the SMS code. The isNull checks
        // show nothing from this method itself.
        if (ViewUtil.isNull(edUserName)) {
            return;
        }
        if (ViewUtil.isNull(edTel)) {
            return;
        }
        if (ViewUtil.isNull(edPassword)) {
            return;
        }
        if (ViewUtil.isNull(edPassword2)) {
            return;
        }
        if (!ViewUtil.getViewString(edPassword2).equals(ViewUtil.getViewString(edPassword))) {
            showToast("密码输入不一致");
            return;
        }
        // Only the confirmation is tested against the pattern, since it already equals the first
        // password at this point.
        if (!PatternUtil.isPassWordRule(ViewUtil.getViewString(edPassword2))) {
            showToast("密码应由大小字母数字组成，长度为8-20位");
            return;
        }

        if (ViewUtil.isNull(etCode)) {
            return;
        }
        // Without the template there are no nested carrier maps to fill below.
        if (registData == null) {
            showToast("请重新进入页面加载数据");
            return;
        }
        // Both userName and tel take edTel's phone text, while loginName takes the typed user
        // name, and carrierInfo gets groupId 0. The whole template, including any other fields the
        // server sent, is then serialized into one "json" form parameter.
        HashMap<String, Object> carrier = registData.getMap("carrier");
        HashMap<String, Object> carrierInfo = registData.getMap("carrierInfo");
        carrierInfo.put("groupId", 0);
        carrier.put("userName", edTel.getPhoneText());
        carrier.put("loginName", ViewUtil.getViewString(edUserName));
        carrier.put("pwd", ViewUtil.getViewString(edPassword));
        carrier.put("tel", edTel.getPhoneText());
        carrier.put("sms", ViewUtil.getViewString(etCode));
        registData.put("carrier", carrier);
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", GsonUtils.toJson(registData));

        // On success the phone number is saved as both the stored tel and the stored user name
        // before the screen closes; errors and failures go to JsonCallback's default handling.
        OkGo.<QueryMsg<Object>>post("https://app.freight.example/carrier/doRegist")
                .params(httpParams)
                .execute(new JsonCallback<QueryMsg<Object>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> queryMsgHttpResponse, String msg) {
                        showToast(msg);
                        Constant.mPreManager.setUserTel(edTel.getPhoneText());
                        Constant.mPreManager.setUserName(edTel.getPhoneText());
                        finish();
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
     * 发送验证码
     */
    public final void sendSmsCode(String tel) {
        // Posts only the phone number. The countdown starts only on success, so a failed request
        // leaves the button enabled for another try; errors and failures are also shown as a toast
        // after the base handling.
        HttpParams httpParams = new HttpParams();
        httpParams.put("tel", tel);

        OkGo.<QueryMsg<String>>post("https://app.freight.example/login/registerSmsCode")
                .params(httpParams)
                .execute(new JsonCallback<QueryMsg<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<String>> queryMsgHttpResponse, String msg) {
                        showToast(msg);
                        // onDestroy nulls countDownTimer, so a response arriving after the screen
                        // is gone skips the start.
                        if (countDownTimer != null) {
                            countDownTimer.start();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        showToast(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks from touching the button after teardown, and the null
        // lets late SMS callbacks see that the screen is gone.
        super.onDestroy();
        countDownTimer.cancel();
        countDownTimer = null;
    }

    @OnClick({R.id.iv_close_login, R.id.tv_send_code, R.id.tv_regist})
    public void onViewClicked(View view) {
        // Receives clicks from the close, send-code and register views, as wired by
        // RegistActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.iv_close_login:
                finish();
                break;
            case R.id.tv_regist:
                submitRegist();
                break;
            case R.id.tv_send_code:
                // No code request is sent while TextUtil.isEtNull reports the phone field empty.
                if (TextUtil.isEtNull(edTel)) {
                    return;
                }
                sendSmsCode(edTel.getPhoneText());
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_regist2;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initView() {
        super.initView();
        // The close button is handed to setupStatusBar because this screen has no toolbar.
        setupStatusBar(findViewById(R.id.iv_close_login));
        tvLoginType.setSelected(true);
    }

    @Override
    public void initData() {
        // Fetches the registration template that submitRegist needs.
        loadRegistData();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Live check for each password field: the left lock icon stays, and the right icon
        // switches to the correct mark when the text meets PatternUtil.isPassWordRule and to the
        // close mark otherwise. The icons are only visual, and submitRegist checks again.
        edPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatternUtil.isPassWordRule(s.toString())) {
                    edPassword.setCompoundDrawables(ViewUtil.getDrawble(RegistActivity.this, R.mipmap.login_lock_icon), null, ViewUtil.getDrawble(RegistActivity.this, R.mipmap.w_correct_icon), null);
                } else {
                    edPassword.setCompoundDrawables(ViewUtil.getDrawble(RegistActivity.this, R.mipmap.login_lock_icon), null, ViewUtil.getDrawble(RegistActivity.this, R.mipmap.w_close_icon), null);
                }
            }
        });
        edPassword2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (PatternUtil.isPassWordRule(s.toString())) {
                    edPassword2.setCompoundDrawables(ViewUtil.getDrawble(RegistActivity.this, R.mipmap.login_lock_icon), null, ViewUtil.getDrawble(RegistActivity.this, R.mipmap.w_correct_icon), null);
                } else {
                    edPassword2.setCompoundDrawables(ViewUtil.getDrawble(RegistActivity.this, R.mipmap.login_lock_icon), null, ViewUtil.getDrawble(RegistActivity.this, R.mipmap.w_close_icon), null);
                }
            }
        });
    }


    /**
     * Posts with no parameters and keeps the response data as registData. Until this succeeds,
     * every register tap stops at the null check in submitRegist.
     */
    public void loadRegistData() {
        HttpParams httpParams = new HttpParams();
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/carrier/getRegister")
                .params(httpParams)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> queryMsgHttpResponse, String msg) {
                        registData = queryMsgHttpResponse.body().getData();
                        LogUtils.e(registData.toString());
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
}
