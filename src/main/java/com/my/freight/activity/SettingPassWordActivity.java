/*
 * Lets the user change the login password using the old one, or reset it using phone and SMS code,
 * chosen by the intentType extra. initView binds views and clicks, and initData hides the unused
 * section and sets the title. onClick validates input before sendSmsCode or resetPwd calls the
 * server. A successful SMS request starts a 60-second countdown that blocks repeated sends; a
 * successful password change saves the new password locally, posts an event and closes the page.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PatternUtil;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.EditTextPhone;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import app.net.bean.QueryMsg;
import app.ui.base.BaseActivity;

/**
 * 登录密码：intentType 1 修改（原密码），2 忘记密码（手机号 + 验证码）
 */
public class SettingPassWordActivity extends BaseActivity implements View.OnClickListener {

    public LinearLayout llOldPwd;
    public EditText etOldPwd;
    public LinearLayout llResetting;
    public EditTextPhone etPhone;
    public EditText etVerify;
    public TextView tvVerify;
    public EditText etNewPwd;
    public EditText etNewPwdAgain;

    /**
     * 1 means change with the old password; any other value is treated as reset.
     */
    public int intentType;
    /**
     * Set by the timer's ticks and cleared when it finishes; while true, the send button only
     * shows a toast.
     */
    public boolean isCountingDown;

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        // This page posts to EventBus but does not subscribe to events.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pass_word;
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        llOldPwd = findViewById(R.id.ll_old_pwd);
        etOldPwd = findViewById(R.id.et_old_pwd);
        llResetting = findViewById(R.id.ll_resetting);
        etPhone = findViewById(R.id.et_resetting_phone);
        etVerify = findViewById(R.id.et_resetting_verify);
        tvVerify = findViewById(R.id.tv_resetting_phone_verify);
        etNewPwd = findViewById(R.id.et_new_pwd);
        etNewPwdAgain = findViewById(R.id.et_new_pwd_again);
        tvVerify.setOnClickListener(this);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // A missing extra defaults to change-password mode.
        intentType = getIntent().getIntExtra("intentType", 1);
        if (intentType == 1) {
            llResetting.setVisibility(View.GONE);
            setToolbarTitle("修改登录密码");
        } else {
            llOldPwd.setVisibility(View.GONE);
            // The stored user phone is prefilled for reset.
            etPhone.setText(Constant.mPreManager.getUserTel());
            setToolbarTitle("忘记密码");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise update views of a destroyed page.
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_resetting_phone_verify:
                if (isCountingDown) {
                    showToast("验证码已发送");
                    return;
                }
                // Each emptiness check returns early when it reports true, so only the first
                // failing field stops the action.
                if (TextUtil.isEtNull(etPhone)) return;
                sendSmsCode(etPhone.getPhoneText());
                break;
            case R.id.btn_sure:
                if (intentType == 1) {
                    if (TextUtil.isEtNull(etOldPwd)) return;
                } else {
                    if (TextUtil.isEtNull(etPhone)) return;
                    if (TextUtil.isEtNull(etVerify)) return;
                }
                if (TextUtil.isEtNull(etNewPwd)) return;
                if (TextUtil.isEtNull(etNewPwdAgain)) return;
                String pwd = ViewUtil.getViewString(etNewPwd);
                // The confirmation is compared before the pattern rule, so a mismatch is reported
                // first.
                if (TextUtil.isStrEq(pwd, ViewUtil.getViewString(etNewPwdAgain), "两次输入密码不匹配")) return;
                if (!PatternUtil.isPassWordRule(pwd)) {
                    showToast("密码应由大小字母数字组成，长度为8-20位");
                    return;
                }
                resetPwd(pwd);
                break;
        }
    }

    /**
     * 60 seconds with 1-second ticks; for example, 59999 ms remaining shows 59S. The timer is
     * started only after the server accepts the SMS request.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCountingDown = true;
            tvVerify.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            isCountingDown = false;
            tvVerify.setText("获取验证码");
        }
    };

    public final void resetPwd(String pwd) {
        HttpParams params = new HttpParams();
        // Change mode sends the old password and reset mode sends phone and code; both add the new
        // password and key PWD and post to the same endpoint.
        if (intentType == 1) {
            params.put("oldUserPwd", ViewUtil.getViewString(etOldPwd));
        } else {
            params.put("tel", etPhone.getPhoneText());
            params.put("smsCode", ViewUtil.getViewString(etVerify));
        }
        params.put("pwd", pwd);
        params.put("key", "PWD");
        OkGo.<QueryMsg<HashMap<String, Object>>>post("https://service.example/login/forgetPwd").params(params)
                .execute(new JsonCallback<QueryMsg<HashMap<String, Object>>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                        showToast(msg);
                        // The new password is stored locally only after the server reports
                        // success.
                        Constant.mPreManager.setUserPwd(pwd);
                        // Notifies default-bus subscribers with event 2008 before the page closes.
                        EventBus.getDefault().post(new MessageEvent(2008));
                        finish();
                    }
                });
    }

    public final void sendSmsCode(String tel) {
        HttpParams params = new HttpParams();
        params.put("mobile", tel);
        OkGo.<QueryMsg<String>>post("https://service.example/v1/ali/sendSms").params(params)
                .execute(new JsonCallback<QueryMsg<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<String>> response, String msg) {
                        showToast(msg);
                        countDownTimer.start();
                    }
                });
    }

    /**
     * type becomes intentType: 1 opens change mode, anything else opens reset.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SettingPassWordActivity.class);
        intent.putExtra("intentType", type);
        activity.startActivity(intent);
    }
}
