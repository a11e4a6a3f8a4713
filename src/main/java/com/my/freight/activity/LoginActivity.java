/*
 * Shows a login screen with two modes, password and SMS code, which the user switches with two
 * tabs. The chosen mode is saved in Constant.mPreManager and restored on the next start. The SMS
 * mode posts the phone number to get a code and then runs a 60-second countdown on the send
 * button. Login posts to a different endpoint for each mode and stores the returned driver,
 * account and identity values in Constant.mPreManager. It then opens MainActivity, unless the
 * stored user id is -1. At startup the screen requests runtime permissions and checks for an
 * update only if that request reports true.
 */
package com.my.freight.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.EditTextPhone;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.update.UpdateManager;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.logo)
    public ImageView logo;
    @BindView(R.id.appName)
    public BoldTextView appName;
    @BindView(R.id.tv_cus_tel)
    public TextView tvCusTel;
    @BindView(R.id.phoneStr)
    public TextView phoneStr;
    @BindView(R.id.edTel)
    public EditTextPhone edTel;
    @BindView(R.id.nameStr)
    public TextView nameStr;
    @BindView(R.id.edName)
    public EditText edName;
    @BindView(R.id.pwdStr)
    public TextView pwdStr;
    @BindView(R.id.etPwd)
    public EditText etPwd;
    @BindView(R.id.rlPwdLogin)
    public RelativeLayout rlPwdLogin;
    @BindView(R.id.msgStr)
    public TextView msgStr;
    @BindView(R.id.etCode)
    public EditText etCode;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    @BindView(R.id.rlSmscode)
    public RelativeLayout rlSmscode;
    @BindView(R.id.rlMsgLogin)
    public RelativeLayout rlMsgLogin;
    @BindView(R.id.tv_login)
    public TextView tvLogin;
    @BindView(R.id.tv_resigist)
    public TextView tvResigist;
    @BindView(R.id.tv_forget)
    public TextView tvForget;
    @BindView(R.id.ivEyes)
    public ImageView ivEyes;
    @BindView(R.id.cb_contract)
    public CheckBox cbContract;
    @BindView(R.id.tv_contract)
    public TextView tvContract;
    @BindView(R.id.iv_close_login)
    public ImageView ivCloseLogin;
    @BindView(R.id.ll_contract_layout)
    public LinearLayout llContractLayout;
    @BindView(R.id.tvLoginType)
    public BoldTextView tvLoginType;
    @BindView(R.id.tvLoginPwd)
    public BoldTextView tvLoginPwd;

    /**
     * True means SMS-code mode. This flag decides which tab and fields are shown, which inputs
     * onViewClicked checks, and which endpoint doLogin calls. initData reloads it from the saved
     * login type.
     */
    public boolean isSmsLogin = false;

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_login;
    }

    @Override
    public void initView() {
        super.initView();
        // The keyboard listener hides the customer-service phone row and the contract row while
        // the soft keyboard is showing, and shows them again when it closes. keyboardEnable(true)
        // is needed for the listener to take effect.
        setupStatusBar(findViewById(R.id.iv_close_login));
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean active, int i) {
                tvCusTel.setVisibility(active ? View.GONE : View.VISIBLE);
                llContractLayout.setVisibility(active ? View.GONE : View.VISIBLE);
            }
        });
        immersionBar.keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping tvLoginType switches to SMS mode and tapping tvLoginPwd switches to password
        // mode. Each tap updates the field first so that later logins use the new mode.
        tvLoginType.setOnClickListener(v -> {
            isSmsLogin = true;
            updateLoginTypeTabs(isSmsLogin);
        });
        tvLoginPwd.setOnClickListener(v -> {
            isSmsLogin = false;
            updateLoginTypeTabs(isSmsLogin);
        });
    }

    @Override
    public void initData() {
        // This selection is only a starting state. A few lines later, updateLoginTypeTabs sets
        // both tabs again from the saved mode.
        tvLoginType.setSelected(true);

        SpannableString spannableString = new SpannableString("还没有账号？立即注册");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#628DD2"));
        // The string has 10 characters, so the span from 6 to 10 colors its last four characters.
        // The exclusive flags keep any text inserted at either edge from taking the color.
        spannableString.setSpan(foregroundColorSpan, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvResigist.setText(spannableString);

        // Both the phone field and the login-name field are filled from saved values whatever the
        // mode, so switching tabs later shows the remembered input.
        isSmsLogin = Constant.mPreManager.getLoginType();
        updateLoginTypeTabs(isSmsLogin);
        edTel.setText(Constant.mPreManager.getUserTel());
        edName.setText(Constant.mPreManager.getLoginName());

        // The service label is replaced only when a number is saved. Otherwise the layout's own
        // text stays.
        if (!Constant.mPreManager.getServiceTel().isEmpty()) {
            tvCusTel.setText("客服电话 | " + Constant.mPreManager.getServiceTel());
        }
        // The update check runs only when requestPermissions returns true. Below API 23 it always
        // does.
        if (requestPermissions()) {
            UpdateManager.getInstance(this).checkUpdate();
        }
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

    @OnClick({R.id.ivEyes, R.id.tv_forget, R.id.tv_send_code, R.id.tv_login, R.id.tv_resigist,
            R.id.tv_contract, R.id.tv_cus_tel,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // If TextUtil.isEtNull reports the phone field empty, the method returns without
                // sending. getPhoneText supplies the number that is sent.
                if (TextUtil.isEtNull(edTel)) return;
                sendSmsCode(edTel.getPhoneText());
                break;
            case R.id.tv_cus_tel:
                // The dial screen opens only when a service number is saved. An empty number makes
                // the tap do nothing.
                if (!TextUtils.isEmpty(Constant.mPreManager.getServiceTel())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + Constant.mPreManager.getServiceTel());
                    intent.setData(data);
                    beforeStartActivity();
                    startActivity(intent);
                }
                break;
            case R.id.tv_login:
                // The contract box gates both login modes. The toast is shown and nothing is sent
                // until it is checked.
                if (!cbContract.isChecked()) {
                    showToast("请勾选隐私政策！");
                    return;
                }
                if (!isSmsLogin) {
                    if (TextUtil.isEtNull(edName)) return;
                    if (TextUtil.isEtNull(etPwd)) return;
                    doLogin(edName.getText().toString().trim(),
                            etPwd.getText().toString().trim(), "");
                } else {
                    if (TextUtil.isEtNull(edTel)) return;
                    if (TextUtil.isEtNull(etCode)) return;
                    doLogin(edTel.getPhoneText(), "", etCode.getText().toString().trim());

                }
                // The mode is saved as soon as the request is sent, before any reply, so a failed
                // login still remembers it. A validation return above skips this save.
                Constant.mPreManager.setLoginType(isSmsLogin);
                break;
            case R.id.tv_resigist:
                RegistActivity.start(this);
                break;
            case R.id.tv_forget:
                SettingPassWordActivity.start(this, 2);
                break;
            case R.id.tv_contract:
                PdfActivity.start(this, "https://files.example/android/apk/20211203/21_1638525121275.pdf");
                break;
            case R.id.ivEyes:
                // Each tap flips the selected state. Selected shows the password as plain text,
                // and unselected masks it again.
                ivEyes.setSelected(!ivEyes.isSelected());
                if (ivEyes.isSelected()) {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * Posts the phone number as "tel". On success it shows the server message and starts the
     * countdown. The null check matters because onDestroy clears the timer, so a reply that
     * arrives later does not start a timer.
     */
    public final void sendSmsCode(String tel) {
        HttpParams params = new HttpParams();
        params.put("tel", tel);
        OkGo.<QueryMsg<String>>post("https://api.example/login/loginSmsCode")
                .params(params)
                .execute(new JsonCallback<QueryMsg<String>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<String>> response, String msg) {
                        showToast(msg);
                        if (smsCountDownTimer != null) {
                            smsCountDownTimer.start();
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        showToast(msg);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        super.onFail(errCode, msg);
                        showToast(msg);
                    }
                });
    }

    /**
     * Exactly one tab ends up selected. In SMS mode the forget link is made INVISIBLE rather than
     * GONE, so it keeps its space in the layout.
     */
    public void updateLoginTypeTabs(boolean isSmsLogin) {
        tvLoginType.setSelected(isSmsLogin);
        tvLoginPwd.setSelected(!isSmsLogin);
        if (isSmsLogin) {
            // 手机验证码登录
            phoneStr.setVisibility(View.VISIBLE);
            edTel.setVisibility(View.VISIBLE);
            nameStr.setVisibility(View.GONE);
            edName.setVisibility(View.GONE);
            rlMsgLogin.setVisibility(View.VISIBLE);
            rlPwdLogin.setVisibility(View.GONE);
            tvForget.setVisibility(View.INVISIBLE);
        } else {
            // 密码登录
            phoneStr.setVisibility(View.GONE);
            edTel.setVisibility(View.GONE);
            nameStr.setVisibility(View.VISIBLE);
            edName.setVisibility(View.VISIBLE);
            rlMsgLogin.setVisibility(View.GONE);
            rlPwdLogin.setVisibility(View.VISIBLE);
            tvForget.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counts 60,000 ms in 1,000 ms steps. A tick with l = 59,400 shows 59, because the integer
     * division l / 1000 drops the remainder. The send button stays disabled until onFinish.
     */
    public CountDownTimer smsCountDownTimer = new CountDownTimer(60 * 1000, 1000) {

        @Override
        public void onTick(long l) {
            tvSendCode.setText("重新获取(" + l / 1000 + ")");
            tvSendCode.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, it restores the button's label and re-enables it, so a new
            // code can be requested.
            smsCountDownTimer.cancel();
            tvSendCode.setText("获取验证码");
            tvSendCode.setEnabled(true);
        }
    };

    /**
     * userName holds the login name in password mode and the phone number in SMS mode. The unused
     * one of passWord and sms is passed as "" and is not sent, because only the pair for the
     * current mode goes into params.
     */
    public final void doLogin(String userName, String passWord, String sms) {
        HttpParams params = new HttpParams();
        String url;
        if (!isSmsLogin) {
            params.put("loginName", userName);
            params.put("pwd", passWord);
            url = "https://api.example/login/doCarrierLogin";
        } else {
            params.put("tel", userName);
            params.put("sms", sms);
            url = "https://api.example/login/doCarrierLoginSms";
        }
        OkGo.<QueryMsg<DataMap<String, Object>>>post(url)
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>>
                                                     response, String msg) {
                        // The driver and identity sub-maps are read without any check, so each
                        // must be present in the reply. All values are stored before
                        // enterMainIfLoggedIn reads the user id.
                        DataMap<String, Object> dataMap = response.body().getData();
                        DataMap<String, Object> driverMap = dataMap.getMap("driver");

                        Constant.mPreManager.setDriverName(driverMap.getAllString("driverName"));
                        Constant.mPreManager.setDriverId(driverMap.getInteger("driverid"));
                        Constant.mPreManager.setAccess_token(dataMap.getAllString("token"));
                        Constant.mPreManager.setLoginName(dataMap.getAllString("loginName"));
                        Constant.mPreManager.setUserTel(dataMap.getAllString("tel"));
                        Constant.mPreManager.setUserName(dataMap.getAllString("userName"));
                        Constant.mPreManager.setUserId(dataMap.getInteger("carrierId"));
                        Constant.mPreManager.setUserImage(dataMap.getAllString("userImage"));
                        Constant.mPreManager.setUserPwd(dataMap.getAllString("pwd"));
                        Constant.mPreManager.setUserPayPwd(dataMap.getAllString("payPwd"));

                        DataMap<String, Object> id = dataMap.getMap("identity");
                        Constant.mPreManager.setIdNumber(id.getAllString("code"));
                        Constant.mPreManager.setIdName(id.getAllString("realname"));
                        enterMainIfLoggedIn();
                    }

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        showToast(msg);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        super.onFail(errCode, msg);
                        showToast(msg);
                    }
                });
    }




    public void enterMainIfLoggedIn() {
        // A stored user id of -1 keeps the user on this screen with a toast. Any other id opens
        // MainActivity and finishes this activity, so Back does not return here.
        if (Constant.mPreManager.getUserId() == -1) {
            showToast("请登录司机角色");
            return;
        }
        MainActivity.launch(this);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * On API 23 and above, all five permissions are passed in one list to
     * PermissionsUtils.requestPermission, and its result decides the update check. Older versions
     * return true without asking.
     */
    public final boolean requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            permissions.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.CAMERA);
            permissions.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            permissions.add(PermissionsUtils.READ_PHONE_STATE);
            return PermissionsUtils.requestPermission(this, permissions);
        }
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so no more ticks touch the views, then set to null so a later SMS
        // reply skips starting it.
        smsCountDownTimer.cancel();
        smsCountDownTimer = null;
    }

}
