/*
 * Lets the user set, change or reset a six-digit payment password on one screen. The mode comes
 * from the "intentType" extra: 0 sets, 1 changes (checking the old password against the stored
 * one), and 2 resets using a phone number and SMS code. Digits are typed on a bottom keypad dialog
 * that appends to one of three string buffers, chosen by lastClickedId, and mirrors that buffer
 * into the matching PasswordInputView. The confirm button validates the buffers for the mode and
 * submits them through resetPayPwd; on success an EventBus event is posted and the screen closes.
 * A 60-second countdown gates re-sending the SMS code.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.view.EditTextPhone;
import com.my.freight.common.view.KeyBoardView;
import com.my.freight.common.view.PasswordInputView;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

public class SettingPayPwdActivity extends BaseActivity {

    @BindView(R.id.tv_setting_phone)
    public TextView tvSettingPhone;
    @BindView(R.id.et_resetting_phone)
    public EditTextPhone etResettingPhone;
    @BindView(R.id.et_resetting_verify)
    public EditText etResettingVerify;
    @BindView(R.id.tv_resetting_phone_verify)
    public TextView tvResettingPhoneVerify;
    @BindView(R.id.ll_resetting)
    public LinearLayout llResetting;
    @BindView(R.id.setting_pwv_pay_old)
    public PasswordInputView settingPwvPayOld;
    @BindView(R.id.ll_setting_cor_pay_pwd)
    public LinearLayout llSettingCorPayPwd;
    @BindView(R.id.tv_setting_cor_pay_pwd)
    public TextView tvSettingCorPayPwd;
    @BindView(R.id.tv_setting_new_pay_pwd)
    public TextView tvSettingNewPayPwd;
    @BindView(R.id.setting_pwv)
    public PasswordInputView settingPwv;
    @BindView(R.id.setting_pwv_ag)
    public PasswordInputView settingPwvAg;
    @BindView(R.id.btn_sure)
    public Button btnSure;
    @BindView(R.id.tv_verify)
    public TextView tvVerify;
    @BindView(R.id.tv_again_pwd)
    public TextView tvAgainPwd;

    /**
     * Digit buffers filled only through the keypad dialog and never longer than six characters; an
     * untouched field stays "", which is what the confirm checks see.
     */
    public String payPwd = "", payPwdAgain = "", oldPayPwd = "";
    /**
     * View id of the password box that opened the keypad; every keypad callback compares against
     * it to pick the buffer to edit, so it is set before showPwdDialog runs.
     */
    public int lastClickedId;
    /**
     * Set on the first countdown tick and cleared by onFinish or onDestroy; while true, another
     * SMS request is refused.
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
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_pay_pwd;
    }

    /**
     * Mode read from the launching intent: 0 set, 1 change, 2 reset; any other value keeps the
     * layout's default visibility and title.
     */
    public int intentType;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is a field built with the activity, so cancel can be called even if no SMS was
        // ever requested.
        countDownTimer.cancel();
        isCountingDown = false;
    }

    @Override
    public void initData() {
        // Expects to be opened through start(), which puts the intentType extra.
        Bundle bundle = getIntent().getExtras();
        intentType = bundle.getInt("intentType");
        if (intentType == 0) {//设置
            llSettingCorPayPwd.setVisibility(View.GONE);//确认原始支付密码
            tvSettingCorPayPwd.setVisibility(View.GONE);
            llResetting.setVisibility(View.GONE);//重置支付密码联系方式
            setToolbarTitle("设置支付密码");
        } else if (intentType == 1) {//修改
            llSettingCorPayPwd.setVisibility(View.VISIBLE);
            tvSettingCorPayPwd.setVisibility(View.VISIBLE);
            llResetting.setVisibility(View.GONE);
            // In change mode the labels switch to the new-password wording, since the old password
            // has its own box.
            tvSettingNewPayPwd.setText(getResources().getString(R.string.setting_pay_pwd_new));
            tvAgainPwd.setText(getResources().getString(R.string.setting_pay_pwds_new));
            setToolbarTitle("修改支付密码");
        } else if (intentType == 2) {//重置
            llResetting.setVisibility(View.VISIBLE);
            llSettingCorPayPwd.setVisibility(View.GONE);
            tvSettingCorPayPwd.setVisibility(View.GONE);
            setToolbarTitle("重置支付密码");
        }
        // All three boxes share the same handler: record which box was tapped, then open the
        // keypad for it.
        settingPwv.setOnClickListener(v -> {
            lastClickedId = v.getId();
            showPwdDialog(v.getId());
        });
        settingPwvAg.setOnClickListener(v -> {
            lastClickedId = v.getId();
            showPwdDialog(v.getId());
        });
        settingPwvPayOld.setOnClickListener(v -> {
            lastClickedId = v.getId();
            showPwdDialog(v.getId());
        });
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        // Pre-fills the reset phone field with the phone number held by the preference manager.
        etResettingPhone.setText(Constant.mPreManager.getUserTel());
    }

    /**
     * Opens a full-width keypad dialog at the bottom of the screen; the id argument is not read by
     * the callbacks, which route input by lastClickedId instead, and each tap on a box builds a
     * new dialog.
     */
    public final void showPwdDialog(int id) {
        final Dialog dialog = new Dialog(this, R.style.Dialog);
        View view = View.inflate(this, R.layout.dialog_psd, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogAnim);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the keypad.
        dialogWindow.setLayout(-1, -2);
        dialog.show();
        dialog.findViewById(R.id.dismiss_dialog).setOnClickListener(v -> {
            dialog.dismiss();
        });
        TextView textView = (TextView) view.findViewById(R.id.tv_pwd_title);
        textView.setText("设置支付密码");
        KeyBoardView keyBoardView = (KeyBoardView) view.findViewById(R.id.key_board);
        // Twelve keys in grid order: digits 1 to 9, a blank slot, 0, then backspace.
        keyBoardView.setKeyBoardData(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "backspace"});
        keyBoardView.setOnKeyBoardItemClickListener(new KeyBoardView.OnKeyBoardItemClickListener() {

            @Override
            public void onNumberClick(View position, String vString) {
                if (lastClickedId == settingPwv.getId() && payPwd.length() < 6)
                    payPwd = payPwd + vString;
                if (lastClickedId == settingPwvAg.getId() && payPwdAgain.length() < 6)
                    payPwdAgain = payPwdAgain + vString;
                if (lastClickedId == settingPwvPayOld.getId() && oldPayPwd.length() < 6)
                    oldPayPwd = oldPayPwd + vString;
            }

            @Override
            public void afterKeyClick(View view) {
                if (lastClickedId == settingPwv.getId()) {
                    settingPwv.setText(payPwd);
                    if (payPwd.length() == 6) dialog.dismiss();
                }
                if (lastClickedId == settingPwvAg.getId()) {
                    settingPwvAg.setText(payPwdAgain);
                    if (payPwdAgain.length() == 6) dialog.dismiss();
                }
                if (lastClickedId == settingPwvPayOld.getId()) {
                    settingPwvPayOld.setText(oldPayPwd);
                    if (oldPayPwd.length() == 6) dialog.dismiss();
                }
            }

            // Removes the last digit of the active buffer, e.g. "123" becomes "12"; an empty
            // buffer stays empty.
            @Override
            public void onDeleteClick(View view) {
                if (lastClickedId == settingPwv.getId() && payPwd.length() >= 1)
                    payPwd = payPwd.substring(0, payPwd.length() - 1);
                if (lastClickedId == settingPwvAg.getId() && payPwdAgain.length() >= 1)
                    payPwdAgain = payPwdAgain.substring(0, payPwdAgain.length() - 1);
                if (lastClickedId == settingPwvPayOld.getId() && oldPayPwd.length() >= 1)
                    oldPayPwd = oldPayPwd.substring(0, oldPayPwd.length() - 1);
            }
        });
    }

    @OnClick({R.id.tv_resetting_phone_verify, R.id.tv_setting_cor_pay_pwd, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_setting_cor_pay_pwd:
                // Reopens this screen in reset mode (2) and finishes the current one, so going
                // back does not return to this instance.
                start(this, 2);
                finish();
                break;
            case R.id.tv_resetting_phone_verify:
                // While the countdown runs, a second code request only shows a toast.
                if (isCountingDown) {
                    showToast("验证码已发送");
                    return;
                }
                if (TextUtil.isEtNull(etResettingPhone)) return;
                sendSmsCode(etResettingPhone.getPhoneText());
                break;
            case R.id.btn_sure:
                // Mode-specific checks run first, and any TextUtil helper returning true stops the
                // submission; change mode compares the typed old password with the stored one
                // before any request is sent.
                if (intentType == 1) {
                    if (TextUtil.isPwdNull(oldPayPwd, "请输入原支付密码")) return;
                    if (Constant.mPreManager.getUserPayPwd().equals(oldPayPwd)) {
                    } else {
                        showToast("原支付密码输入错误");
                        return;
                    }
                } else if (intentType == 2) {
                    if (TextUtil.isEtNull(etResettingPhone)) return;
                    if (TextUtil.isEtNull(etResettingVerify)) return;
                }
                // Then, for every mode, both new-password entries must be present and must pass
                // the match check, in this order.
                if (TextUtil.isPwdNull(payPwd, "请输入支付密码")) return;
                if (TextUtil.isPwdNull(payPwdAgain, "再次输入支付密码")) return;
                if (TextUtil.isStrEq(payPwd, payPwdAgain, "两次输入密码不匹配")) return;
                resetPayPwd(intentType);
                break;
        }
    }

    /**
     * Counts down 60 s in 1 s steps and shows the remaining seconds on the send-code link, e.g.
     * 59000 ms left shows "59S"; it is started only after the SMS request succeeds.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCountingDown = true;
            tvResettingPhoneVerify.setText(millisUntilFinished / 1000 + "S");
        }

        @Override
        public void onFinish() {
            isCountingDown = false;
            countDownTimer.cancel();
            tvResettingPhoneVerify.setText("获取验证码");
        }
    };

    /**
     * Builds the form for the mode: change adds the old password, reset adds phone and SMS code,
     * and set adds neither; pwd and key "PAY" are sent in every mode to the same endpoint.
     */
    public final void resetPayPwd(int intentType) {
        HttpParams params = new HttpParams();
        if (intentType == 1) {
            params.put("oldUserPayPwd", oldPayPwd);
        } else if (intentType == 2) {
            params.put("tel", etResettingPhone.getPhoneText());
            params.put("smsCode", etResettingVerify.getText().toString().trim());
        }
        params.put("pwd", payPwd);
        params.put("key", "PAY");
        OkGo.<QueryMsg<HashMap<String, Object>>>post("https://service.example/login/forgetPwd").params(params)
                .execute(new JsonCallback<QueryMsg<HashMap<String, Object>>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> response, String msg) {
                        showToast(msg);
                        // Event code 2008 is posted only on success, so listeners elsewhere can
                        // react before this screen closes.
                        EventBus.getDefault().post(new MessageEvent(2008));
                        finish();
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

    /**
     * 发送验证码
     */
    public final void sendSmsCode(String tel) {
        // The number is sent as "mobile"; the countdown starts only on success, while an error or
        // failure cancels it.
        HttpParams params = new HttpParams();
        params.put("mobile", tel);
        OkGo.<QueryMsg<String>>post("https://service.example/v1/ali/sendSms").params(params)
                .execute(new JsonCallback<QueryMsg<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<String>> response, String msg) {
                        showToast(msg);
                        countDownTimer.start();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        showToast(msg);
                        countDownTimer.cancel();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        countDownTimer.cancel();
                    }
                });
    }

    /**
     * Launches this screen in the given mode, stored as the "intentType" extra that initData
     * reads.
     */
    public static void start(Activity activity, int type) {
        Intent intent = new Intent(activity, SettingPayPwdActivity.class);
        intent.putExtra("intentType", type);
        activity.startActivity(intent);
    }

}
