/*
 * Drives a driving-licence verification form with three photo slots: licence front, licence back
 * and the pvCerFront document. Each photo goes to an OCR upload, and the response fills the text
 * fields and is kept in driverFaceMap, driverSideMap or licenseMap. On start it loads a form
 * template into formData. A record from onDataLoaded, or from a licence-number search, goes into
 * driverInfo, and fillDriverForm shows it along with its review status, locking the form in one
 * case. A photo slot tap sets clickedViewId, which routes the later onActivityResult image to the
 * matching upload. Submitting validates everything, merges the edits into formData's "driver" map
 * and posts it as an upsert.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.listener.DataLoadListener;
import com.my.freight.listener.ScrollFragmentListener;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.util.ImageSelector;
import app.ui.base.BaseFragment;
import com.my.freight.common.widget.dialog.AgreementDialog;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import win.smartown.android.library.certificateCamera.CameraActivity;

/**
 * Implements DataLoadListener so a host can push a loaded entity in through onDataLoaded.
 */
public class JiaShiAttestationFragment extends BaseFragment implements DataLoadListener {
    @BindView(R.id.pv_driver_front)
    public PhotoAuthView pvDriverFront;
    @BindView(R.id.pv_driver_back)
    public PhotoAuthView pvDriverBack;
    @BindView(R.id.pv_cer_front)
    public PhotoAuthView pvCerFront;
    @BindView(R.id.tv_car_name)
    public TitleRowEditText tvCarName;
    @BindView(R.id.tv_car_model)
    public TitleRowEditText tvCarModel;
    @BindView(R.id.tv_office)
    public TitleRowEditText tvOffice;
    @BindView(R.id.tv_driverLicence_no)
    public TitleRowEditText tvDriverLicenceNo;
    @BindView(R.id.tv_certificate_no)
    public TitleRowEditText tvCertificateNo;
    @BindView(R.id.mlltimeLayout)
    public MyRelativeLayout mLlTimeLayout;
    @BindView(R.id.tv_indate_start)
    public TextView timeFrom;
    @BindView(R.id.tv_indate_end)
    public TextView timeTo;
    @BindView(R.id.tv_sure)
    public TextView sure;
    @BindView(R.id.tv_check_status)
    public TextView tvCheckStatus;
    @BindView(R.id.tv_check_desc)
    public TextView tvCheckDesc;

    /**
     * Id of the last clicked view, written by the photo slot callbacks and by onViewClicked.
     * onImagePicked reads it to choose the OCR type, so an image result only uploads if a photo
     * slot was the most recent click.
     */
    public int clickedViewId;
    public TimePickerView timePicker;
    public ScrollFragmentListener scrollFragmentListener;
    public AgreementDialog resultDialog;
    /**
     * OCR responses for the three images, each read for its "url" entry. Null means the image is
     * not yet provided or its upload failed, and that blocks submit.
     */
    public DataMap<String, Object> driverFaceMap;
    public DataMap<String, Object> driverSideMap;
    public DataMap<String, Object> licenseMap;
    /**
     * Existing driver record from onDataLoaded or a successful searchByDriverNum. A nonzero
     * driverId marks it as stored on the server, which switches submit into update mode.
     */
    public DataMap<String, Object> driverInfo;

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_jiashi_driver;
    }

    @Override
    public void initData() {
        // Starts the template load early so formData is normally ready by the time the user
        // submits.
        loadDriverEntity();
    }

    @Override
    public void initView() {
        //时间选择
        PickerOptions pickerOptions = new PickerOptions(2);
        pickerOptions.context = getActivity();
        pickerOptions.textContentCancel = "取消";
        // The view passed to timePicker.show() comes back as v, so one picker serves both date
        // fields and writes the formatted date into whichever one was tapped.
        pickerOptions.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtil.getTime(date);
                if (v instanceof TextView) {
                    ((TextView) v).setText(time);
                    // The tag keeps a copy of the same formatted string next to the displayed
                    // text.
                    v.setTag(time);
                }
            }
        };
        timePicker = new TimePickerView(pickerOptions);
        timePicker.setTitleText("请选择时间");

        // Shown after a successful submit. Confirming asks the host to scroll to page 2, but only
        // if setOnScrollFragmentListener supplied a listener; cancelling just closes it.
        resultDialog = new AgreementDialog(getActivity());
        resultDialog.setCancelText("取消");
        resultDialog.setConfirmText("确定");
        resultDialog.setTitle("驾驶证认证");
        resultDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isAgree) {
                if (isAgree && scrollFragmentListener != null) {
                    scrollFragmentListener.scrollToPage(2);
                }
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each slot reports its own view id before an image is picked, so the result can later be
        // matched to the right slot.
        pvDriverFront.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener() {
            @Override
            public void onCallBack(int viewId) {
                clickedViewId = viewId;
            }
        });
        pvDriverBack.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener() {
            @Override
            public void onCallBack(int viewId) {
                clickedViewId = viewId;

            }
        });
        pvCerFront.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener() {
            @Override
            public void onCallBack(int viewId) {
                clickedViewId = viewId;
            }
        });
        // Leaving the licence number field with text in it looks up a stored record for that
        // number, which may overwrite the form.
        tvDriverLicenceNo.getValueView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && !ViewUtil.getViewString(tvDriverLicenceNo.getValueView()).isEmpty()) {
                    searchByDriverNum(ViewUtil.getViewString(tvDriverLicenceNo.getValueView()));
                }
            }

        });
    }

    @OnClick({R.id.tv_indate_start, R.id.tv_indate_end, R.id.tv_sure})
    public void onViewClicked(View view) {
        // Stored for every click, so tapping a date field or submit also replaces the last photo
        // slot id.
        clickedViewId = view.getId();
        switch (view.getId()) {
            case R.id.tv_indate_start:
                timePicker.show(timeFrom);
                break;
            case R.id.tv_indate_end:
                timePicker.show(timeTo);
                break;
            case R.id.tv_sure:
                submitDriverLicence();
                break;
        }
    }


    /**
     * Checks run in order and stop at the first failure: the three images, then the licence number
     * against the saved ID number, then each required field, then formData. Only after all of them
     * pass is the request built.
     */
    public final void submitDriverLicence() {
        if (driverFaceMap == null) {
            showToast("请认证驾驶证正面");
            return;
        }
        if (driverSideMap == null) {
            showToast("请认证驾驶证背面");
            return;
        }
        if (licenseMap == null) {
            showToast("请认证从业资格证");
            return;
        }
        // Both sides map the Roman numeral Ⅹ to Latin X first, so an input ending in Ⅹ matches a
        // saved ID ending in X.
        if (!ViewUtil.getViewString(tvDriverLicenceNo.getValueView()).replace("Ⅹ", "X").equals(Constant.mPreManager.getIdNumber().replace("Ⅹ", "X"))) {
            showToast("驾驶证与身份证不一致");
            return;
        }
        // A true result from ViewUtil.isNull ends submission at that field without a toast from
        // this method.
        if (ViewUtil.isNull(tvCarName.getValueView())) return;
        if (ViewUtil.isNull(tvCarModel.getValueView())) return;
        if (ViewUtil.isNull(tvOffice.getValueView())) return;
        if (ViewUtil.isNull(tvDriverLicenceNo.getValueView())) return;
        if (ViewUtil.isNull(tvCertificateNo.getValueView())) return;
        if (ViewUtil.isNull(timeFrom)) return;
        if (ViewUtil.isNull(timeTo)) return;

        HttpParams params = new HttpParams();
        // A record already on the server (nonzero driverId) replaces the "driver" section, so its
        // stored fields are sent back with the edits. Otherwise the "driver" map from
        // loadDriverEntity is used. formData is only set in that call's success callback, so
        // until the load has finished nothing is sent and the load is requested again.
        if (formData == null) {
            showToast("数据加载错误，请返回重试！");
            loadDriverEntity();
            return;
        }
        if (driverInfo != null && driverInfo.getInteger("driverId") != 0) {
            formData.put("driver", driverInfo);
        }

        // The edits go into whichever driver map was chosen above, and that map is put back under
        // "driver" before formData is serialized.
        DataMap<String, Object> driverMap = formData.getMap("driver");
        driverMap.put("driverFace", driverFaceMap.getAllString("url"));
        driverMap.put("driverSide", driverSideMap.getAllString("url"));
        driverMap.put("driverLicenseImage", licenseMap.getAllString("url"));
        driverMap.put("driverNum", ViewUtil.getViewString(tvDriverLicenceNo.getValueView()));
        driverMap.put("driverName", ViewUtil.getViewString(tvCarName.getValueView()));
        driverMap.put("driverVehicleType", ViewUtil.getViewString(tvCarModel.getValueView()));
        driverMap.put("driverStartDate", ViewUtil.getViewString(timeFrom));
        driverMap.put("driverEndDate", ViewUtil.getViewString(timeTo));
        // A rejected record (signStatus -2) is resubmitted as -1 and every other status becomes 0.
        // fillDriverForm shows -1 as awaiting re-review and shows 0 with a nonzero driverId as
        // awaiting review.
        if (driverMap.getInteger("signStatus") == -2) {
            driverMap.put("signStatus", -1);
        } else {
            driverMap.put("signStatus", 0);
        }
        driverMap.put("driverIssueOrganization", ViewUtil.getViewString(tvOffice.getValueView()));
        driverMap.put("driverLicenseCode", ViewUtil.getViewString(tvCertificateNo.getValueView()));
        // Update metadata is added only when editing a record that already exists on the server.
        if (driverInfo != null && driverInfo.getInteger("driverId") != 0) {
            driverMap.put("driverId", driverInfo.getInteger("driverId"));
            driverMap.put("updateUserId", Constant.mPreManager.getUserId());
            driverMap.put("updateUserName", Constant.mPreManager.getUserName());
            driverMap.put("updateTime", TimeUtil.getNowStr());
        }
        formData.put("driver", driverMap);
        // Uses the same formId as loadDriverEntity, so the posted JSON keeps the shape of the
        // loaded template.
        params.put("formId", 1010132);
        params.put("json", GsonUtils.toJson(formData));


        OkGo.<QueryMsg<Object>>post("https://app.example/v1/app/model/doUpsert")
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
                    public void onSuccess(Response<QueryMsg<Object>> result, String msg) {
                        // Saves the licence flag and posts two MessageEvents. The dialog text then
                        // depends on whether this was an update or a first submission.
                        Constant.mPreManager.setIsHaveDriving(true);
                        EventBus.getDefault().post(new MessageEvent(202));
                        EventBus.getDefault().post(new MessageEvent(2008));
                        if (driverInfo != null && driverInfo.getInteger("driverId") != 0) {
                            resultDialog.setMessage("驾驶证修改成功");
                        } else {
                            resultDialog.setMessage("驾驶证认证成功");
                        }
                        resultDialog.show();
                    }
                });

    }

    public DataMap<String, Object> formData;

    /**
     * Errors and failures fall through to JsonCallback's own handling and leave formData
     * unchanged, so a submit made while it is still null retries this load.
     */
    public void loadDriverEntity() {
        HttpParams params = new HttpParams();
        params.put("formId", 1010132);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.example/v1/app/model/loadEntity")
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
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> result, String msg) {
                        formData = result.body().getData();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && isVisibleToUser()) {
            switch (requestCode) {
                case 100:
                    Uri uri = data.getData();
                    onImagePicked(ImageSelector.getImagePath(getActivity(), uri));
                    break;
                case 19:
                    onImagePicked(CameraActivity.getResult(data));
                    break;
                // Photo written to ImageSelector.cameraImagePath.
                case 1000:
                    onImagePicked(Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath());
                    break;
            }
        }
    }

    /**
     * Maps the last clicked slot to the OCR type sent to the server: front 3, back 15, pvCerFront
     * 16. Any other clickedViewId, such as a date field or submit, drops the image without
     * uploading it.
     */
    public final void onImagePicked(String path) {
        switch (clickedViewId) {
            case R.id.pv_driver_front:
                uploadOcrImage(path, 3);
                break;
            case R.id.pv_driver_back:
                uploadOcrImage(path, 15);
                break;
            case R.id.pv_cer_front:
                uploadOcrImage(path, 16);
                break;
        }
    }

    public void setOnScrollFragmentListener(ScrollFragmentListener scrollFragmentListener) {
        this.scrollFragmentListener = scrollFragmentListener;
    }

    /**
     * Replaces the three image maps with maps holding only "url", so a loaded record passes
     * submit's image checks without new uploads.
     */
    public final void fillDriverForm(DataMap<String, Object> resultData, boolean isEnModify) {
        if (resultData == null) return;
        // True when the current time is past driverEndDate, which decides the signStatus 1 branch
        // below.
        boolean isDate = System.currentTimeMillis() > TimeUtil.getLongByString(resultData.getAllString("driverEndDate"));

        driverFaceMap = new DataMap<>();
        driverSideMap = new DataMap<>();
        licenseMap = new DataMap<>();
        driverFaceMap.put("url", resultData.getAllString("driverFace"));
        driverSideMap.put("url", resultData.getAllString("driverSide"));
        licenseMap.put("url", resultData.getAllString("driverLicenseImage"));
        pvDriverFront.setImagePath(driverFaceMap.getAllString("url"));
        pvDriverBack.setImagePath(driverSideMap.getAllString("url"));
        pvCerFront.setImagePath(licenseMap.getAllString("url"));
        tvCarName.setValue(resultData.getAllString("driverName"));
        tvCarModel.setValue(resultData.getAllString("driverVehicleType"));
        tvOffice.setValue(resultData.getAllString("driverIssueOrganization"));
        tvDriverLicenceNo.setValue(resultData.getAllString("driverNum"));
        tvCertificateNo.setValue(resultData.getAllString("driverLicenseCode"));
        timeFrom.setText(resultData.getAllString("driverStartDate"));
        timeTo.setText(resultData.getAllString("driverEndDate"));
        // Status 0 with driverId 0 falls through every branch, so nothing is shown and the form
        // stays editable.
        if (resultData.getInteger("signStatus") == -2) {
            tvCheckStatus.setVisibility(View.VISIBLE);
            tvCheckDesc.setVisibility(View.VISIBLE);
            tvCheckStatus.setText("状态：驳回");
            tvCheckDesc.setText("描述：" + resultData.getAllString("signDesc"));
        } else if (resultData.getInteger("signStatus") == -1) {
            tvCheckStatus.setVisibility(View.VISIBLE);
            tvCheckStatus.setText("状态：待复审");
        } else if (resultData.getInteger("signStatus") == 0 && resultData.getInteger("driverId") != 0) {
            tvCheckStatus.setVisibility(View.VISIBLE);
            tvCheckStatus.setText("状态：待审核");
        } else if (resultData.getInteger("signStatus") == 1) {
            // an approved, still valid licence is locked; an expired one stays editable
            if (!isDate) {
                tvCarName.setIsInput(false);
                tvCarModel.setIsInput(false);
                tvOffice.setIsInput(false);
                tvDriverLicenceNo.setIsInput(false);
                tvCertificateNo.setIsInput(false);
                sure.setVisibility(View.GONE);
                pvDriverFront.setPreviewMode(true);
                pvDriverBack.setPreviewMode(true);
                pvCerFront.setPreviewMode(true);
                mLlTimeLayout.setPower(false);
                mLlTimeLayout.setBackgroundResource(R.drawable.no_input_bg);
            } else {
                tvCheckStatus.setVisibility(View.VISIBLE);
                tvCheckStatus.setText("状态：过期");
            }
        }
    }

    /**
     * Uses driverInfo as the query template. It copies the template into a new map with driverNum
     * replaced, so driverInfo itself is not changed by the request.
     */
    public void searchByDriverNum(String driverNum) {
        if (driverInfo == null) {
            showToast("数据加载错误，请返回重试！");
            return;
        }
        HashMap<String, Object> param = new DataMap<String, Object>();
        param.putAll(driverInfo);
        param.put("driverNum", driverNum);
        HttpParams params = new HttpParams();
        params.put("json", GsonUtils.toJson(param));
        // Tells the server that driverNum is the field being searched on.
        params.put("inputNames", "driverNum");
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.example/v1/app/model/doSearchByEntity")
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
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> result, String msg) {
                        DataMap<String, Object> data = result.body().getData();
                        // Only a match with a nonzero driverId replaces driverInfo and refills the
                        // form. Any other result leaves the user's current input alone.
                        if (data.getInteger("driverId") != 0) {
                            driverInfo = data;
                            fillDriverForm(driverInfo, true);
                        }
                    }
                });
    }


    /**
     * The image is compressed with PickImage.compressImage(imagePath, 500) before upload, and type
     * tells the server which document it is reading.
     */
    public void uploadOcrImage(String imagePath, final int type) {
        HttpParams params = new HttpParams();
        params.put("type", type);
        params.put("file", PickImage.compressImage(imagePath, 500));
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.example/v1/file/uploadOCR")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        showToast(msg);
                        // Nulling the slot's map on error or failure makes submit ask for this
                        // image again.
                        clearImageByType(type);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        showToast(msg);
                        clearImageByType(type);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> result, String msg) {
                        showToast(msg);
                        DataMap<String, Object> data = result.body().getData();
                        setImageResult(type, data);
                    }
                });
    }

    /**
     * Stores each OCR response as its slot's map and shows its url. Type 3 also fills the name,
     * model, licence number, issuer and dates.
     */
    public final void setImageResult(int type, DataMap<String, Object> data) {
        switch (type) {
            case 3:
                driverFaceMap = data;
                pvDriverFront.setImagePath(driverFaceMap.getAllString("url"));
                tvCarName.setValue(driverFaceMap.getAllString("driverName"), true);
                tvCarModel.setValue(driverFaceMap.getAllString("driverModel"), true);
                tvDriverLicenceNo.setValue(driverFaceMap.getAllString("driverLicence"), true);
                tvOffice.setValue(driverFaceMap.getAllString("driverIssuedBy"), true);
                timeFrom.setText(driverFaceMap.getAllString("driverStartDate"));
                timeTo.setText(driverFaceMap.getAllString("driverEndDate"));
                // Searching by the recognised number can replace the OCR values with a stored
                // record and switch submit into update mode.
                searchByDriverNum(ViewUtil.getViewString(tvDriverLicenceNo.getValueView()));
                break;
            case 15:
                driverSideMap = data;
                pvDriverBack.setImagePath(driverSideMap.getAllString("url"));
                break;
            case 16:
                licenseMap = data;
                pvCerFront.setImagePath(licenseMap.getAllString("url"));
                break;
        }
    }

    /**
     * Clears only the stored map; the picture already shown in the slot stays as it is.
     */
    public final void clearImageByType(int type) {
        switch (type) {
            case 3:
                driverFaceMap = null;
                break;
            case 15:
                driverSideMap = null;
                break;
            case 16:
                licenseMap = null;
                break;
        }
    }

    @Override
    public void onDataLoaded(DataMap<String, Object> data, boolean newEntity, boolean isAddData) {
        // Takes the "driver" sub-map as driverInfo; fillDriverForm returns at once if it is null.
        driverInfo = data.getMap("driver");
        fillDriverForm(driverInfo, newEntity);
    }
}
