/*
 * Runs the driver identity-card verification screen. On init it loads a form entity from the
 * server. The driver photographs or picks the front and back of the card, and each image is sent
 * to an OCR upload that fills the name, number, address and validity dates. The edited values are
 * then merged into the loaded entity and posted back. Shared fields link these asynchronous steps:
 * clickedViewId routes image results, frontImageData and backImageData hold the uploads, and
 * identityData holds the stored record from onDataLoaded or from a lookup by card number.
 */
package com.my.freight.fragment.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.view.MyRelativeLayout;
import com.my.freight.view.PhotoAuthView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.listener.DataLoadListener;
import com.my.freight.listener.ScrollFragmentListener;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.common.util.ImageSelector;
import app.ui.base.BaseFragment;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import win.smartown.android.library.certificateCamera.CameraActivity;

/**
 * 司机身份认证界面
 */

public class ShenFenAttestationFragment extends BaseFragment implements DataLoadListener {

    @BindView(R.id.iv_identity_verso)
    public PhotoAuthView ivIdentityVerso;
    @BindView(R.id.iv_identity_verso2)
    public PhotoAuthView ivIdentityVerso2;
    @BindView(R.id.tv_idnumber_attestation)
    public TitleRowEditText tvIdnumber;
    @BindView(R.id.tv_name_attestation)
    public TitleRowEditText tvName;
    @BindView(R.id.tv_address_attestation)
    public TitleRowEditText tvAddress;
    @BindView(R.id.tv_indate_start)
    public TextView timeFrom;
    @BindView(R.id.tv_indate_end)
    public TextView timeTo;

    @BindView(R.id.mlltimeLayout)
    public MyRelativeLayout mLlTimeLayout;
    @BindView(R.id.tv_check_status)
    public TextView tvCheckStatus;
    @BindView(R.id.tv_check_desc)
    public TextView tvCheckDesc;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * Id of the last view that started an action. The photo views' callbacks and onViewClicked set
     * it, and onImagePicked reads it to send a returned image as the front (OCR type 1) or the
     * back (type 14). A date or submit click also overwrites it, so an image result that arrives
     * after such a click matches neither case and is dropped.
     */
    public int clickedViewId;
    /**
     * Stored identity record, taken from the driver data in onDataLoaded or replaced by a lookup
     * hit in searchByIdNumber. A non-zero "id" switches submitIdentity to the update path, and
     * searchByIdNumber needs it non-null as its search template.
     */
    public DataMap<String, Object> identityData;

    /**
     * Uploaded image maps for the front and back, each read by its "url". setImageByType sets them
     * after OCR, and fillIdentity rebuilds them from stored urls. resetImageData sets the failed
     * side to null, and submitIdentity refuses to run while either is null.
     */
    public DataMap<String, Object> frontImageData;
    public DataMap<String, Object> backImageData;
    /**
     * Form entity from loadEntity, holding the "identity" and "carrier" maps. submitIdentity fills
     * both and posts the whole map, and it stops with a toast while this is still null.
     */
    public DataMap<String, Object> entityData;
    /**
     * Becomes true only when a lookup by card number finds a stored record. For an approved,
     * unexpired card, fillIdentity then keeps the submit button visible instead of hiding it.
     */
    public boolean editable = false;
    public AgreementDialog tipDialog;

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_identity_driver;
    }

    @Override
    public void initData() {
        loadEntity();
    }

    @Override
    public void initView() {
        // One picker serves both date fields. The select listener writes the formatted date as
        // both the text and the tag of the view passed to timePicker.show, which is timeFrom or
        // timeTo.
        PickerOptions pickerOptions = new PickerOptions(2);
        pickerOptions.context = getActivity();
        pickerOptions.textContentCancel = "取消";
        pickerOptions.timeSelectListener = new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtil.getTime(date);
                if (v instanceof TextView) {
                    ((TextView) v).setText(time);
                    v.setTag(time);
                }
            }

        };
        timePicker = new TimePickerView(pickerOptions);
        timePicker.setTitleText("请选择时间");

        // Shown after a successful submit. Confirming asks the host, through scrollListener, to
        // move to page 1, and the cancel result does nothing here.
        tipDialog = new AgreementDialog(getActivity());
        tipDialog.setCancelText("取消");
        tipDialog.setConfirmText("确定");
        tipDialog.setTitle("身份认证");
        tipDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isCommit) {
                if (isCommit) {
                    if (scrollListener != null) {
                        scrollListener.scrollToPage(1);
                    }
                }
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        //身份证正面信息回调
        ivIdentityVerso.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener() {
            @Override
            public void onCallBack(int viewId) {
                clickedViewId = viewId;
            }
        });
        //身份证反面信息回调
        ivIdentityVerso2.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener() {
            @Override
            public void onCallBack(int viewId) {
                clickedViewId = viewId;
            }
        });
        //查询身份证信息
        tvIdnumber.getValueView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup runs only when the number field loses focus with non-empty text, so a
                // typed number is checked against stored records before submit.
                if (!hasFocus) {
                    if (!ViewUtil.getViewString(tvIdnumber.getValueView()).isEmpty()) {
                        searchByIdNumber(ViewUtil.getViewString(tvIdnumber.getValueView()));
                    }

                }
            }
        });
    }


    //提交身份证信息
    public final void submitIdentity() {
        // Checks run in order and stop at the first failure. The empty-field checks return without
        // a toast from this method, and only the entity and image checks show one.
        if (entityData == null) {
            showToast("数据加载异常，请返回重试");
            return;
        }
        if (ViewUtil.isNull(tvName.getValueView())) {
            return;
        }
        if (ViewUtil.isNull(tvIdnumber.getValueView())) {
            return;
        }
        if (ViewUtil.isNull(tvAddress.getValueView())) {
            return;
        }
        if (ViewUtil.isNull(timeFrom)) {
            return;
        }
        if (ViewUtil.isNull(timeTo)) {
            return;
        }
        if (frontImageData == null) {
            showToast("请认证身份证正面");
            return;
        }
        if (backImageData == null) {
            showToast("请认证身份证背面");
            return;
        }
        // When a stored record exists (non-zero id), it replaces the loaded identity map, so the
        // posted map carries that record's id and stored fields.
        if (identityData != null && identityData.getInteger("id") != 0) {
            entityData.put("identity", identityData);
        }
        // Both maps are edited in place and put back into entityData. With no stored record, the
        // identity map is the one loadEntity returned.
        DataMap<String, Object> identity = entityData.getMap("identity");
        HashMap<String, Object> carrier = entityData.getMap("carrier");
        carrier.put("userName", ViewUtil.getViewString(tvName.getValueView()));
        identity.put("front", frontImageData.getAllString("url"));
        identity.put("reverse", backImageData.getAllString("url"));

        identity.put("realname", ViewUtil.getViewString(tvName.getValueView()));
        identity.put("createUserName", ViewUtil.getViewString(tvName.getValueView()));
        identity.put("code", ViewUtil.getViewString(tvIdnumber.getValueView()));
        identity.put("address", ViewUtil.getViewString(tvAddress.getValueView()));
        identity.put("startDate", ViewUtil.getViewString(timeFrom));
        identity.put("endDate", ViewUtil.getViewString(timeTo));
        // Resubmitting a rejected record (signStatus -2) sets -1, which fillIdentity shows as
        // awaiting re-review. Any other status becomes 0, which shows as awaiting review once the
        // record has an id.
        if (identity.getInteger("signStatus") == -2) {
            identity.put("signStatus", -1);
        } else {
            identity.put("signStatus", 0);
        }

        // On the update path, the record id is also written into the carrier as identityId, and
        // the audit fields take the current user and time from the stored preferences.
        if (identityData != null && identityData.getInteger("id") != 0) {
            identity.put("id", identityData.getInteger("id"));
            carrier.put("identityId", identityData.getInteger("id"));
            identity.put("updateUserId", Constant.mPreManager.getUserId());
            identity.put("updateUserName", Constant.mPreManager.getUserName());
            identity.put("updateTime", TimeUtil.getNowStr());
        }
        entityData.put("carrier", carrier);
        entityData.put("identity", identity);

        HttpParams params = new HttpParams();
        // Uses the same form id as loadEntity, and the entity is sent as one JSON string.
        params.put("formId", 1080131);
        params.put("json", GsonUtils.toJson(entityData));
        com.lzy.okgo.OkGo.post("https://api.freight.example/v1/app/model/doUpsert")
                .params(params)
                .execute(new JsonCallback<QueryMsg<Object>>(getActivity(), true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        // Stores the verified flag and the number locally, then posts messages
                        // 2008 and 201 on the default EventBus. The dialog text depends on whether
                        // a stored record was updated.
                        Constant.mPreManager.setIsVerifyIdentity(true);
                        Constant.mPreManager.setIdNumber(ViewUtil.getViewString(tvIdnumber));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(2008));
                        org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(201));
                        if (identityData != null && identityData.getInteger("id") != 0) {
                            tipDialog.setMessage("身份证修改成功！");
                        } else {
                            tipDialog.setMessage("身份证认证成功！");
                        }
                        tipDialog.show();
                    }

                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are handled only when the result code is OK and this fragment is visible.
        // Request 100 is a gallery pick resolved to a file path, 1000 reads the camera output path
        // kept in ImageSelector, and 19 takes the path returned by the certificate camera.
        if (resultCode == Activity.RESULT_OK) {
            if (isVisibleToUser()) {
                switch (requestCode) {
                    case 100:
                        //单图
                        Uri uri = data.getData();
                        String path = ImageSelector.getImagePath(getActivity(), uri);
                        onImagePicked(path);
                        break;
                    case 1000:
                        String img = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                        onImagePicked(img);
                        break;
                    case 19:
                        //身份证图片
                        String certificatePath = CameraActivity.getResult(data);
                        onImagePicked(certificatePath);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public final void onImagePicked(String path) {
        // The front photo view uploads with OCR type 1 and the back with type 14. Any other
        // clickedViewId drops the path.
        switch (clickedViewId) {
            case R.id.iv_identity_verso:
                uploadOcr(path, 1);
                break;
            case R.id.iv_identity_verso2:
                uploadOcr(path, 14);
                break;
        }
    }

    @OnClick({R.id.tv_indate_start, R.id.tv_indate_end, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Each date field passes its own TextView to the picker, so the select listener writes the
        // chosen date into that view.
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.tv_sure:
                submitIdentity();
                break;
            case R.id.tv_indate_start:
                timePicker.show(timeFrom);
                break;
            case R.id.tv_indate_end:
                timePicker.show(timeTo);
                break;
        }
    }

    /**
     * 加载认证表单数据
     */
    public void loadEntity() {
        // Only onSuccess stores the result. After an error or failure, entityData stays null and
        // submitIdentity shows the reload message.
        HttpParams params = new HttpParams();
        params.put("formId", 1080131);
        com.lzy.okgo.OkGo.post("https://api.freight.example/v1/app/model/loadEntity")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        entityData = response.body().getData();
                    }

                });
    }

    /**
     * Set by the host. While it is null, confirming the success dialog does nothing more.
     */
    public ScrollFragmentListener scrollListener;

    public void setOnScrollFragmentListener(ScrollFragmentListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Built in initView, so onViewClicked relies on initView having run first.
     */
    public TimePickerView timePicker;

    //加载身份证信息
    public void searchByIdNumber(String idNumber) {
        // identityData is used as a template: all its fields are copied, "code" is replaced by the
        // given number, and "code" is named as the field to search by. With no template, a toast
        // is shown and nothing is sent.
        if (identityData == null) {
            showToast("数据加载错误，请返回重试！");
            return;
        }
        if (idNumber == null || idNumber.isEmpty()) {
            return;
        }
        HashMap<String, Object> searchParams = new DataMap<>();
        searchParams.putAll(identityData);
        searchParams.put("code", idNumber);

        HttpParams params = new HttpParams();
        params.put("json", GsonUtils.toJson(searchParams));
        params.put("inputNames", "code");
        com.lzy.okgo.OkGo.post("https://api.freight.example/v1/app/model/doSearchByEntity")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        DataMap<String, Object> data = response.body().getData();
                        // A hit (non-zero id) becomes the current record, sets editable and
                        // refills the form. A miss (id 0) leaves the typed or OCR values as they
                        // are.
                        if (data.getInteger("id") != 0) {
                            editable = true;
                            identityData = data;
                            fillIdentity(data, true);
                        }
                    }

                });
    }

    public final void fillIdentity(DataMap<String, Object> identity, boolean refreshCurrent) {
        if (identity == null) {
            return;
        }

        boolean havInvalid = false;
        //验证过期
        if (System.currentTimeMillis() > TimeUtil.getLongByString(identity.getAllString("endDate"))) {
            havInvalid = true;
        }
        tvName.setValue(identity.getAllString("realname"));
        tvIdnumber.setValue(identity.getAllString("code"));
        tvAddress.setValue(identity.getAllString("address"));
        timeFrom.setText(identity.getAllString("startDate"));
        timeTo.setText(identity.getAllString("endDate"));
        // Image maps are rebuilt from the stored urls, so a stored record passes submit's image
        // checks without a new upload.
        frontImageData = new DataMap<String, Object>();
        frontImageData.put("url", identity.getAllString("front"));
        backImageData = new DataMap<String, Object>();
        backImageData.put("url", identity.getAllString("reverse"));
        ivIdentityVerso.setImagePath(frontImageData.getAllString("url"));
        ivIdentityVerso2.setImagePath(backImageData.getAllString("url"));

        // -2 shows the rejected status with the reason from signDesc, -1 shows awaiting re-review,
        // and 0 with a stored id shows awaiting review. Status 1 locks the text fields, photos and
        // date layout while the card is unexpired. Once it has expired, only the number is locked
        // and the expired status is shown.
        if (identity.getInteger("signStatus") == -2) {
            tvCheckStatus.setVisibility(View.VISIBLE);
            tvCheckDesc.setVisibility(View.VISIBLE);
            tvCheckStatus.setText("状态：驳回");
            tvCheckDesc.setText("描述：" + identity.getAllString("signDesc"));
        } else if (identity.getInteger("signStatus") == -1) {
            tvCheckStatus.setVisibility(View.VISIBLE);
            tvCheckStatus.setText("状态：待复审");
        } else if (identity.getInteger("signStatus") == 0 && identity.getInteger("id") != 0) {
            tvCheckStatus.setVisibility(View.VISIBLE);
            tvCheckStatus.setText("状态：待审核");
        } else if (identity.getInteger("signStatus") == 1) {
            if (!havInvalid) {
                tvName.setIsInput(false);
                tvIdnumber.setIsInput(false);
                tvAddress.setIsInput(false);
                // The submit button stays visible only after a lookup hit has set editable.
                if (editable) {
                    tvSure.setVisibility(View.VISIBLE);
                } else {
                    tvSure.setVisibility(View.GONE);

                }
                //判断可不可以编辑
                ivIdentityVerso.setPreviewMode(true);
                ivIdentityVerso2.setPreviewMode(true);

                mLlTimeLayout.setPower(false);
                mLlTimeLayout.setBackgroundResource(R.drawable.no_input_bg);

            } else {
                tvIdnumber.setIsInput(false);
                tvCheckStatus.setVisibility(View.VISIBLE);
                tvCheckStatus.setText("状态：过期");
            }
        }
    }

    /**
     * Compresses the image with PickImage and uploads it with the OCR type. On success the
     * returned map goes to setImageByType. On error or failure, that side's image map is cleared,
     * so submit asks for it again.
     */
    public void uploadOcr(String path, final int type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("file", PickImage.compressImage(path, 500));
        com.lzy.okgo.OkGo.post("https://api.freight.example/v1/file/uploadOCR")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        showToast(msg);
                        resetImageData(type);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        resetImageData(type);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        showToast(msg);
                        DataMap<String, Object> data = response.body().getData();
                        setImageByType(type, data);
                    }

                });
    }

    /**
     * Type 1 stores the front, fills the name, number and address from the OCR keys, then looks up
     * the number, and a hit may overwrite those fields with the stored record. Type 14 stores the
     * back and fills the dates, and an expiry containing 长期 (long-term) becomes the fixed
     * far-future end date. Other types are ignored.
     */
    public final void setImageByType(int type, DataMap<String, Object> image) {
        switch (type) {
            case 1:
                //身份证正面
                frontImageData = image;
                ivIdentityVerso.setImagePath(frontImageData.getAllString("url"));
                tvName.setValue(frontImageData.getAllString("idcardRealname"), true);
                tvIdnumber.setValue(frontImageData.getAllString("idcardCode"), true);
                tvAddress.setValue(frontImageData.getAllString("idcardAddress"), true);
                searchByIdNumber(ViewUtil.getViewString(tvIdnumber.getValueView()));
                break;
            case 14:
                backImageData = image;
                ivIdentityVerso2.setImagePath(backImageData.getAllString("url"));
                timeFrom.setText(backImageData.getAllString("issueDate"));
                timeTo.setText(backImageData.getAllString("expiryDate").contains("长期") ? "2099-12-31" : backImageData.getAllString("expiryDate"));
                break;
        }
    }

    /**
     * Clears only the side whose upload failed, and the other side's image map is kept.
     */
    public final void resetImageData(int type) {
        switch (type) {
            case 1:
                frontImageData = null;
                break;
            case 14:
                backImageData = null;
                break;
        }
    }

    @Override
    public void onDataLoaded(DataMap<String, Object> driverData, boolean refreshCurrent, boolean forDisplay) {
        identityData = driverData.getMap("identity");
        Constant.mPreManager.setIdEntity(GsonUtils.toJson(identityData));
        if (!identityData.getAllString("code").isEmpty() && identityData.getAllString("code").length() > 10) {
            fillIdentity(identityData, true);
            Constant.mPreManager.setIdNumber(identityData.getAllString("code"));
            Constant.mPreManager.setIdName(identityData.getAllString("realname"));
            Constant.mPreManager.setUserName(identityData.getAllString("realname"));
        }
    }
}
