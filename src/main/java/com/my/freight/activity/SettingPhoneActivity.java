/*
 * Lets the user change their phone number in two passes through the same screen, chosen by the
 * intentType extra. With type 0 the stored number is shown read-only, and a code is sent to it and
 * then checked. If the check passes, the screen reopens itself with type 1 and closes. With type 1
 * the user types a new number, requests a code for it and submits both; a confirm dialog then
 * saves the number locally and logs out. A 60-second countdown and the codeSending flag block
 * repeated code requests while the countdown runs.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.EditTextPhone;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.common.bean.event.ErrorCodeEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.ui.base.BaseActivity;
import com.my.freight.common.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * desc   : 更改手机号
 */

public class SettingPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_setting_phone_verify)
    public TextView tvSettingPhoneVerify;
    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.et_setting_phone)
    public EditTextPhone etSettingPhone;
    @BindView(R.id.et_setting_verify)
    public EditText etSettingVerify;
    @BindView(R.id.tv_setting_phone)
    public TextView tvSettingPhone;
    @BindView(R.id.tv_verify_code)
    public TextView tvVerifyCode;

    /**
     * 0 verifies the current number, 1 binds a new one, and it is -1 when the extra is missing;
     * any value other than 0 makes the next button call bindNewPhone.
     */
    public int intentType;
    /**
     * Set true on each countdown tick and cleared by onFinish or onDestroy; while it is set,
     * tapping the verify label only shows a toast.
     */
    public boolean codeSending;

    /**
     * 验证码重新获取倒计时
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            codeSending = true;
            tvSettingPhoneVerify.setText((l / 1000) + "S");
        }

        @Override
        public void onFinish() {
            countDownTimer.cancel();
            codeSending = false;
            tvSettingPhoneVerify.setText("获取验证码");
        }
    };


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
        return R.layout.activity_setting_phone_now;
    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar(toolbar);
        toolbar.setBackgroundResource(R.color.white);
    }

    public static void start(Activity activity, int intentType) {
        Intent intent = new Intent(activity, SettingPhoneActivity.class);
        // The extra key must match the one read in initData, otherwise the screen falls back to
        // -1.
        intent.putExtra("intentType", intentType);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        intentType = getIntent().getIntExtra("intentType", -1);
        if (intentType == 0) {
            setToolbarTitle("验证当前手机号");
            btnNext.setText("下一步");
            // Prefills the number stored in preferences and makes the field non-focusable, so only
            // the saved number can be verified in this step.
            etSettingPhone.setText(Constant.mPreManager.getUserTel());
            etSettingPhone.setFocusable(false);
            tvSettingPhone.setText("手机号");
            etSettingPhone.setHint("请输入手机号");
        } else if (intentType == 1) {
            setToolbarTitle("验证新手机号");
            btnNext.setText("确定");
            tvSettingPhone.setText("新手机号");
            etSettingPhone.setHint("请输入新手机号");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps onTick from writing to the label after the screen is gone.
        countDownTimer.cancel();
        codeSending = false;
    }

    /**
     * 发送验证码
     */
    public final void sendVerifyCode(final String phone) {
        // Requests an SMS code for the given number by GET. Only a successful reply starts the
        // countdown, so after a failed request the label can be tapped again at once; error and
        // failure handling is left to JsonCallback.
        HttpParams params = new HttpParams();
        params.put("mobile", phone);
        OkGo.<QueryMsg<String>>get("https://api.freight.example/v1/ali/sendSms").params(params).
                execute(new JsonCallback<QueryMsg<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<String>> response, String msg) {
                        showToast("验证码发送成功");

                        countDownTimer.start();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }

    /**
     * 验证手机验证码接口，通过后进入验证新手机号页面
     */
    public final void verifySmsCode(String telNum, String code) {
        // Posts the number and the typed code for checking; on success this screen opens a fresh
        // copy of itself with type 1 and finishes, so going back skips the verified step.
        HttpParams params = new HttpParams();
        params.put("mobile", telNum);
        params.put("smsCode", code);
        OkGo.<QueryMsg<String>>post("https://api.freight.example/v1/ali/checkSms").params(params)
                .execute(new JsonCallback<QueryMsg<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<String>> response, String msg) {
                        start(SettingPhoneActivity.this, 1);
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });

    }

    /**
     * 修改用户手机号接口
     */
    public final void bindNewPhone() {
        // Stops before any request when ViewUtil.isNull reports the phone field.
        if (ViewUtil.isNull(etSettingPhone)) {
            return;
        }

        // Sends the new number, read through getPhoneText, and the typed code in one POST.
        OkGo.<QueryMsg<Object>>post("https://api.freight.example/login/bindingMobile")
                .params("tel", etSettingPhone.getPhoneText())
                .params("smsCode", ViewUtil.getViewString(etSettingVerify))
                .execute(new JsonCallback<QueryMsg<Object>>(this, false) {
                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        // The dialog is the only reaction to success; the number is saved and the
                        // session ended only from its listener.
                        final ConfirmDialog confirmDialog = new ConfirmDialog(SettingPhoneActivity.this);
                        confirmDialog.setPositiveText("确定");
                        confirmDialog.setTitle("提示");
                        confirmDialog.setMessage("手机号更换成功");
                        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(Dialog dialog, boolean cancel) {
                                // Acts only when the listener passes cancel as true: the new
                                // number is written to preferences first and logout runs after, so
                                // the stored value is updated even if logout fails.
                                if (cancel) {
                                    Constant.mPreManager.setUserTel(etSettingPhone.getPhoneText());
                                    logout();
                                }
                            }
                        });
                        confirmDialog.show();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });

    }

    /**
     * 退出登录
     */
    public final void logout() {
        // Ends the session on the server. Only on success is local user info cleared, an
        // ErrorCodeEvent with code -99 posted on the default EventBus and this screen closed;
        // errors go to JsonCallback's handling.
        OkGo.<QueryMsg<HashMap<String, Object>>>get("https://api.freight.example/login/loginOut").execute(new JsonCallback<QueryMsg<HashMap<String, Object>>>(SettingPhoneActivity.this, false) {
            @Override
            public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                Constant.mPreManager.clearUserInfo();
                EventBus.getDefault().post(new ErrorCodeEvent(-99));
                finish();
            }

            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });
    }

    @OnClick({R.id.tv_setting_phone_verify, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_phone_verify:

                // Guards against a second request while the countdown runs.
                if (this.codeSending) {
                    showToast("验证码已发送");
                    return;
                }

                // Nothing is sent when TextUtil.isEtNull reports the phone field.
                if (TextUtil.isEtNull(etSettingPhone)) {
                    return;
                }
                sendVerifyCode(etSettingPhone.getPhoneText());
                break;

            case R.id.btn_next:
                // Both the number and the code must pass TextUtil.isEtNull before anything is
                // sent.
                if (TextUtil.isEtNull(etSettingPhone)) {
                    return;
                }

                if (TextUtil.isEtNull(etSettingVerify)) {
                    return;
                }

                // Type 0 checks the code against the current number; every other type, including
                // -1, binds the field's number as the new one.
                if (intentType == 0) {
                    verifySmsCode(etSettingPhone.getPhoneText(), ViewUtil.getViewString(etSettingVerify));
                } else {
                    bindNewPhone();
                }
                break;
            default:
                break;
        }
    }
}
