/*
 * Shows the account settings screen from values stored in Constant.mPreManager and acts on taps on
 * its rows. initData runs on every onResume, so the screen is redrawn when the user returns from a
 * child screen. Changing the avatar is a chain: showImagePicker starts an ImageSelector, and
 * onActivityResult receives request 1000 or 100. uploadImage then posts the compressed file. On
 * success applyHeadImage calls updateHeadImage, which posts the returned URL, stores it and
 * reloads the image. logout asks the server first. Only on success does it clear the stored user,
 * post an ErrorCodeEvent and finish the screen.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.DataCleanManager;
import com.my.freight.common.util.ImageGlideUtil;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.SettingRowView;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.ErrorCodeEvent;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import com.my.freight.common.util.ImageSelector;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.ivHead)
    public CircleImage ivHead;
    @BindView(R.id.nickname_setting)
    public SettingRowView tvNickName;
    @BindView(R.id.setting_phone)
    public SettingRowView settingPhone;
    @BindView(R.id.setting_pay_word)
    public SettingRowView settingPayWord;
    @BindView(R.id.setting_login)
    public SettingRowView settingLogin;
    @BindView(R.id.tv_version_code)
    public SettingRowView tvVersionCode;
    @BindView(R.id.tv_clear_cache)
    public SettingRowView tvClearCache;
    @BindView(R.id.tv_cus_tel)
    public TextView tvCusTel;
    /**
     * Replaced by a new selector on every avatar tap.
     */
    public ImageSelector imagePicker;
    public String userType = "1";//1显示手机号、支付密码和登录密码设置，2隐藏这些设置

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarTitle("设置");
        // initData reads this on each resume. start() always passes "1", so that entry point shows
        // every row.
        userType = getIntent().getStringExtra("type");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding here on each resume picks up a nickname or phone changed in the screens this
        // one opens.
        initData();
    }

    @Override
    public void initData() {
        // "2" hides the phone, pay password and login password rows, and "1" shows them. Any other
        // string leaves them as the layout set them.
        if (userType.equals("2")) {
            settingPhone.setVisibility(View.GONE);
            settingPayWord.setVisibility(View.GONE);
            settingLogin.setVisibility(View.GONE);
        } else if (userType.equals("1")) {
            settingPhone.setVisibility(View.VISIBLE);
            settingPayWord.setVisibility(View.VISIBLE);
            settingLogin.setVisibility(View.VISIBLE);
        }
        // An empty stored number leaves the hotline label as the layout has it.
        if (!Constant.mPreManager.getServiceTel().isEmpty()) {
            tvCusTel.setText("客服电话 | " + Constant.mPreManager.getServiceTel());
        }


        // An empty or missing nickname shows a placeholder instead of a blank row.
        if (TextUtils.isEmpty(Constant.mPreManager.getNickName()))
            tvNickName.setValue("暂无昵称");
        else
            tvNickName.setValue(Constant.mPreManager.getNickName());

        //头像
        if (!TextUtils.isEmpty(Constant.mPreManager.getUserImage())) {
            // f_head2_icon is the fallback image. With no stored URL, the avatar view keeps
            // whatever the layout shows.
            ImageGlideUtil.instance(getActivityContext()).loadUrlImage(Constant.mPreManager.getUserImage(), ivHead, R.mipmap.f_head2_icon);

        }
        settingPhone.setValue(Constant.mPreManager.getUserTel());
        // The version label is a fixed string, not read from the installed package.
        tvVersionCode.setValue("v:" + "2.0.6");
        // Recomputed on each resume, so the size is current after returning to the screen.
        tvClearCache.setValue(getCacheSize());
    }

    /**
     * 获取缓存的大小
     */
    public final String getCacheSize() {
        // Returns "" if DataCleanManager throws, so the cache row then shows an empty value.
        String size = "";
        try {
            size = DataCleanManager.getTotalCacheSize(getActivityContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 清除缓存
     */
    public final void clearCache() {
        // Does not refresh the cache row; the click handler reads the size again right after
        // calling this.
        DataCleanManager.clearAllCache(getActivityContext());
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

    @OnClick({R.id.ivHead, R.id.nickname_setting, R.id.setting_phone,
            R.id.setting_pay_word, R.id.setting_login,
            R.id.tv_clear_cache, R.id.tv_cus_tel, R.id.tv_exit, R.id.tv_logout})
    public void onViewClicked(View view) {
        // The binding class forwards each click on these views here, and the view's id picks the
        // action.
        switch (view.getId()) {
            //设置用户头像
            case R.id.ivHead:
                showImagePicker();
                break;
            //设置用户昵称
            case R.id.nickname_setting:
                // The child screens are started without waiting for a result. Their changes show
                // up through initData on the next onResume.
                SettingNickNameActivity.start(this);
                break;
            //信息变更
            case R.id.setting_phone:
                SettingPhoneActivity.start(this, 0);
                break;
            case R.id.setting_pay_word:
                SettingPayPwdActivity.start(this, 2);
                break;
            case R.id.setting_login:
                SettingPassWordActivity.start(this, 1);
                break;
            // Re-reads the size after clearing, so the row shows what is left instead of the old
            // total.
            case R.id.tv_clear_cache://清除缓存
                clearCache();
                tvClearCache.setValue(getCacheSize());
                break;
            case R.id.tv_cus_tel:
                // Only opens the dialer when a number is stored. ACTION_DIAL fills in the number
                // but leaves placing the call to the user.
                if (!TextUtils.isEmpty(Constant.mPreManager.getServiceTel())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + Constant.mPreManager.getServiceTel());
                    intent.setData(data);
                    startActivity(intent);
                }
                break;
            case R.id.tv_exit: {
                // logout runs only when the dialog reports confirm as true. Dismissing it leaves
                // the session untouched.
                ConfirmDialog confirmDialog = new ConfirmDialog(SettingActivity.this);
                confirmDialog.setPositiveText("确定");
                confirmDialog.setTitle("退出登录");
                confirmDialog.setMessage("确定要退出登录吗？");
                confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            logout();
                        }
                    }
                });
                confirmDialog.show();
                break;
            }
        }
    }

    public final void showImagePicker() {
        // The cast to String picks the selectImage overload. The chosen image comes back through
        // onActivityResult, not as a return value.
        imagePicker = new ImageSelector(this);
        imagePicker.selectImage((String) null);
    }

    /**
     * 更换当前用户的头像
     */
    public final void updateHeadImage(final String imgUrl) {
        // An empty URL returns without a request, so a failed upload never clears the avatar.
        if (TextUtils.isEmpty(imgUrl)) return;
        String url = "https://app.example/login/updateNameOrHeadImage";
        // The new URL is stored and shown only after the server accepts it. On error or failure
        // the old avatar stays.
        OkGo.<QueryMsg<Object>>post(url).params("userImage", imgUrl).execute(new JsonCallback<QueryMsg<Object>>(this, false) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> httpResponse, String s) {
                Constant.mPreManager.setUserImage(imgUrl);
                ImageGlideUtil.instance(getActivityContext()).loadUrlImage(imgUrl, ivHead, R.mipmap.f_head2_icon);
                showToast("更换头像成功");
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
     * 上传用户的头像
     */

    public void uploadImage(String imgUrl) {
        HttpParams httpParams = new HttpParams();
        // The compressed file from PickImage is what gets uploaded, not the file the picker
        // returned.
        File imageFile = PickImage.compressImage(imgUrl, 200);
        httpParams.put("file", imageFile);
        httpParams.put("type", 100);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.example/v1/file/upload").params(httpParams).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivityContext(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> httpResponse, String s) {
                // Both a non-null data object and code 1 are needed. Otherwise only a retry toast
                // is shown and the profile is not changed.
                if (httpResponse.body().getData() != null && httpResponse.body().getCode() == 1) {
                    // The URL the upload returns becomes the argument of the second request, the
                    // profile update in updateHeadImage.
                    applyHeadImage(SettingActivity.this, httpResponse.body().getData().getAllString("url"));
                } else {
                    ToastUtils.showToast(getActivityContext(), "图片上传失败，请重试");
                }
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled picker, fall through and do nothing.
        if (resultCode == Activity.RESULT_OK)
            switch (requestCode) {
                case 1000:
                    // Request 1000 reads the shared ImageSelector.cameraImagePath, not the returned
                    // intent.
                    uploadImage(Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath());
                    break;
                // The gallery result carries a content Uri in data. getImagePath turns it into a
                // file path before upload.
                case 100:
                    uploadImage(ImageSelector.getImagePath(this, data.getData()));
                    break;
            }
    }

    public final void logout() {
        String url = "https://app.example/login/loginOut";
        // Stored user info is cleared only after the server confirms. If the request fails, the
        // user stays signed in and the screen stays open.
        OkGo.<QueryMsg<HashMap<String, Object>>>get(url).execute(new JsonCallback<QueryMsg<HashMap<String, Object>>>(this, false) {
            @Override
            public void onSuccess(Response<QueryMsg<HashMap<String, Object>>> httpResponse, String s) {
                Constant.mPreManager.clearUserInfo();
                // Goes to the default EventBus, so any subscriber to ErrorCodeEvent gets -99 after
                // the local user data has already been cleared.
                EventBus.getDefault().post(new ErrorCodeEvent(-99));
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
     * 确认头像,应用头像
     */

    public static void applyHeadImage(SettingActivity settingActivity, String imgUrl) {
        // The static form lets the upload callback hand the URL back to a given activity instance.
        settingActivity.updateHeadImage(imgUrl);
    }

    public static void start(Activity context) {
        // The "type" extra is always "1" here. initView reads it into userType.
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("type", "1");
        context.startActivity(intent);
    }

}
