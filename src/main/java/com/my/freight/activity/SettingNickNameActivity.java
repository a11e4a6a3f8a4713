/*
 * Lets the user edit their nickname and save it to the server. initView fills the field with the
 * stored nickname. The Next button checks that the field is not empty and then calls
 * updateNickName. updateNickName posts the nickName parameter to the same profile endpoint
 * SettingActivity uses for the avatar. On success it stores the name in Constant.mPreManager,
 * shows the server's message and finishes. SettingActivity's next onResume then shows the new
 * name.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ViewUtil;

import app.ui.base.BaseActivity;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SettingNickNameActivity extends BaseActivity {

    @BindView(R.id.btn_next)
    public Button btnNext;
    @BindView(R.id.etNickName)
    public EditText etNickName;

    @Override
    public void onDestroy() {
        super.onDestroy();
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

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_nick_name;
    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar(toolbar);
        setToolbarTitle("修改昵称");
        toolbar.setBackgroundResource(R.color.white);
        // Prefills only when a nickname is stored, so otherwise the field starts as the layout
        // defines it.
        if (!TextUtils.isEmpty(Constant.mPreManager.getNickName())) {
            etNickName.setText(Constant.mPreManager.getNickName());
        }
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.btn_next)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Stops before any request when TextUtil.isEtNull flags the field.
                if (TextUtil.isEtNull (etNickName)){
                    return;
                }
                updateNickName();
                break;
        }
    }

    /**
     * 更换当前用户的昵称
     */

    public final void updateNickName() {
        // updateNickName checks the field again through ViewUtil.isNull, so calling it from
        // elsewhere also skips an empty name.
        if(ViewUtil.isNull(etNickName))
            return;
        String url = "https://app.example/login/updateNameOrHeadImage";
        OkGo.<QueryMsg<Object>>post(url).params("nickName", etNickName.getText().toString()).execute(new JsonCallback<QueryMsg<Object>>(this,true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> httpResponse, String s) {
                // Saved locally only after the server accepts it. On error or failure the stored
                // nickname stays as it was.
                Constant.mPreManager.setNickName(etNickName.getText().toString());
                // Shows the message string the callback passes in, not fixed text.
                showToast(s);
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
    public static void start(Activity context) {
        // Started without waiting for a result. The caller sees the change through the stored
        // nickname.
        context.startActivity(new Intent(context, SettingNickNameActivity.class));
    }
}
