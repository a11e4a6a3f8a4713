/*
 * Shows the user's stored name and a QR code built from that name and phone number, under a fixed
 * toolbar title.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.hms.hmsscankit.WriterException;
import com.my.freight.R;
import com.my.freight.common.util.Constant;

import app.net.crypto.GsonUtils;
import app.ui.base.BaseActivity;
import app.util.QrCodeUtils;

import java.util.HashMap;

public class QRCoodActivity extends BaseActivity {
    @BindView(R.id.iv_qrcood_cood)
    public ImageView mQrView;
    @BindView(R.id.tv_group_name)
    public TextView mGroupName;
    @BindView(R.id.tv_hint_name)
    public TextView hintName;
    @BindView(R.id.tv_allot)
    public TextView button;
    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    public static void startQRCood(Activity activity){
        Intent i = new Intent(activity, QRCoodActivity.class);
        activity.startActivity(i);
    }
    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Keys N and T hold the stored name and phone; the map is serialised to JSON and prefixed
        // with "Per_", so the encoded text reads Per_ followed by that JSON object.
        HashMap<String, String> map = new HashMap<>();
        map.put("N", Constant.mPreManager.getIdName());
        map.put("T", Constant.mPreManager.getUserTel());


            mGroupName.setText("姓名："+Constant.mPreManager.getIdName());
            // If encoding fails the error is only printed, so the name stays shown while the image
            // view keeps whatever the layout gives it.
            try {
                mQrView.setImageBitmap(QrCodeUtils.buildQrCode("Per_"+GsonUtils.toJson(map)));
            } catch (WriterException e) {
                e.printStackTrace();
            }

    }
    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        setToolbarTitle("二维码名片");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_cood;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }
}
