/*
 * Acts as a splash screen that counts down and then opens the main screen when a stored user id
 * exists, or the login screen otherwise, and finishes. The countdown is a Handler loop: initData
 * posts message 1, and each message decrements countdown and re-posts itself a second later until
 * it reaches zero. Tapping the label removes pending messages and jumps at once. onDestroy removes
 * them too, so the loop stops with the screen. The emulator check in initView sets isRooted, which
 * makes jumpToNext only finish.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.ToastUtils;
import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil;

import app.ui.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.tv_jump)
    public TextView jump;
    public int countdown = 3;
    public boolean isRooted = false;

    @OnClick(R.id.tv_jump)
    public void onClick(View view) {
        handler.removeMessages(1);
        jumpToNext();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeMessages(1);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    //不需要标题栏
    @Override
    public boolean isToolbarEnabled() {
        return false;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            //刷新倒计时
            if (msg.what == 1) {
                // The first message is handled immediately, so the label goes from 3 to 2 at once.
                // It reaches 0 after two more one-second delays, so the jump comes after about two
                // seconds.
                if (countdown >= 1) {
                    countdown--;
                    jump.setText(countdown + "S 点击 跳过");
                }
                if (countdown == 0) {
                    jumpToNext();
                } else {
                    handler.sendEmptyMessageDelayed(1, 1000);  //循环调用
                }
            }
        }
    };

    @Override
    public void initData() {
        jump.setText(countdown + "S 点击 跳过");
        handler.sendEmptyMessage(1);
    }

    @Override
    public void initView() {
        setupStatusBar(jump);
        try {
            // If the check throws, isRooted stays false and the normal jump goes ahead.
            isRooted = AndroidDeviceIMEIUtil.isRunOnEmulator(this);
        } catch (Exception e) {

        }
        if (isRooted) {
            ToastUtils.showToast(this, "当前环境不安全或手机已root");
        }
    }

    @Override
    public void initListener() {

    }

    public void jumpToNext() {
        if (isRooted) {
            LogUtils.e("当前环境不安全或手机已root");
            finish();
            return;
        }
        if (Constant.mPreManager.getUserId() != -1) {
            MainActivity.launch((Activity) this);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }


}
