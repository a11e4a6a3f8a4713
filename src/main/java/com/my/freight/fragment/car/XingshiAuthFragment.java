/*
 * Collects a vehicle's registration-certificate details for submission: the user photographs or
 * picks the front and back of the certificate, each image is uploaded for text recognition, and
 * the recognized fields fill the form. The host supplies an existing record through onDataLoaded
 * or truckData. fillForm writes that record into the views and sets the review-status display.
 * Dropdown options for color, vehicle type and energy type come from loadFormSelect. submitForm
 * validates every field, writes the values back into the same truckData map, then passes it to the
 * next-step and scroll listeners for page 2.
 */
package com.my.freight.fragment.car;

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
import com.my.freight.common.util.StringUtil;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.AlignedTextView;
import com.my.freight.common.view.platekeyview.PlateEditText;
import com.my.freight.common.view.tableview.SelectionView;
import com.my.freight.common.view.tableview.TitleRowEditText;
import com.my.freight.view.PhotoAuthView;

import app.ui.base.BaseFragment;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import com.my.freight.common.widget.dialog.AgreementDialog;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.util.ImageSelector;
import com.my.freight.listener.CarCodeListener;
import com.my.freight.listener.DataLoadListener;
import com.my.freight.listener.NextListener;
import com.my.freight.listener.ScrollFragmentListener;
import app.util.SelectionUtils;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import win.smartown.android.library.certificateCamera.CameraActivity;

/**
 * Works on one shared truckData map; it is read when filling the form and written in place on
 * submit, so the host sees the edits through the same reference.
 */
public class XingshiAuthFragment extends BaseFragment implements DataLoadListener {
    /**
     * submitForm reads and writes this map without a null check, so it must be set through
     * onDataLoaded or directly before the confirm button is pressed.
     */
    public DataMap<String, Object> truckData;
    @BindView(R.id.tv_sent_certificate_time)
    public TextView tvSentCertificateTime;
    @BindView(R.id.tv_register_time)
    public TextView tvRegisterTime;
    @BindView(R.id.tcv_car_color_from)
    public SelectionView tcvCarColorFrom;
    @BindView(R.id.tcv_car_type_from)
    public SelectionView tcvCarTypeFrom;
    @BindView(R.id.tcv_energy_from)
    public SelectionView tcvEnergyFrom;
    @BindView(R.id.tv_car_size)
    public TitleRowEditText tvCarSize;
    @BindView(R.id.tv_truck_file_no)
    public TitleRowEditText tvTruckFileNo;
    @BindView(R.id.et_car_cood)
    public PlateEditText etCarCood;
    @BindView(R.id.pv_vehicle_front)
    public PhotoAuthView imgPvVehicleFront;//行驶证正面照
    @BindView(R.id.pv_vehicle_back)
    public PhotoAuthView imgPvVehicleBack;//行驶证背面照
    @BindView(R.id.tv_car_owner)
    public TitleRowEditText tvCarOwner;
    @BindView(R.id.tv_car_nature)
    public TitleRowEditText tvCarNature;//使用性质
    @BindView(R.id.tv_name_driver)
    public AlignedTextView tvNameDriver;//实名认证驾驶员
    @BindView(R.id.tv_car_vin)
    public TitleRowEditText tvCarVin;
    @BindView(R.id.tv_car_office)
    public TitleRowEditText tvCarOffice;
    @BindView(R.id.tv_car_sure_weight)
    public TitleRowEditText tvCarSureWeight;
    @BindView(R.id.tv_car_weight)
    public TitleRowEditText tvCarWeight;
    @BindView(R.id.tv_check_status)
    public TextView tvCheckStatus;
    @BindView(R.id.tv_check_desc)
    public TextView tvCheckDesc;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * Set by the photo views' callbacks and by every click in onViewClicked; uploadImage uses it
     * to decide which certificate side a returned image belongs to, so the last view pressed
     * before the image returns wins.
     */
    public int pendingViewId; //当前操作的View ID

    public NextListener nextListener;
    public ScrollFragmentListener scrollListener;
    public CarCodeListener carCodeListener;


    /**
     * Null means that side has no accepted image; non-null holds the upload result map, whose
     * "url" entry is what submitForm stores.
     */
    public DataMap<String, Object> frontImageData;
    public DataMap<String, Object> backImageData;

    //选择时间弹框
    public TimePickerView timePicker;

    /**
     * Filled by loadFormSelect through SelectionUtils; applyImageResult matches the recognized
     * energy type against energyTypeItems, so that match depends on these lists having loaded.
     */
    public List<SelectItem> colorItems = new ArrayList<>();
    public List<SelectItem> vehicleTypeItems = new ArrayList<>();
    public List<SelectItem> energyTypeItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_car;
    }

    @Override
    public void initData() {
        // When a record is already present, fillForm runs with visibility forced true; fillForm
        // also calls loadFormSelect at its end, so the call below issues a second options request
        // in that case.
        if (truckData != null) {
            fillForm(truckData, true);
        }
        //初始化表单下拉列表数据
        loadFormSelect();
    }

    @Override
    public void initView() {
        //时间选择框
        com.bigkoo.pickerview.configure.PickerOptions builder = new com.bigkoo.pickerview.configure.PickerOptions(2);
        builder.context = this.getActivity();
        builder.textContentCancel = "取消";
        // On selection the formatted time goes into both the text and the tag of whichever
        // TextView the picker was shown for; onViewClicked passes that view into show().
        builder.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = TimeUtil.getTime(date);
                if (v instanceof TextView) {
                    ((TextView) v).setText(time);
                    v.setTag(time);
                }
            }
        };
        timePicker = new TimePickerView(builder);
        timePicker.setTitleText("请选择时间");
        AgreementDialog agreementDialog = new AgreementDialog(getActivity());
        agreementDialog.setCancelText("取消");
        agreementDialog.setConfirmText("确定");
        agreementDialog.setTitle("行驶证认证");
        agreementDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean result) {
                if (result) {
                    // On confirm, posts a MessageEvent with code 400 on the default EventBus and
                    // then finishes the host activity; a cancel result does nothing.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(400));
                    getActivity().finish();

                }
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        // Each photo view reports its own id when tapped, and that id is stored so the later
        // activity result can be routed to the right side.
        imgPvVehicleFront.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener() {
            @Override
            public void onCallBack(int id) {
                pendingViewId = id;
            }
        });
        imgPvVehicleBack.setOnCallBackListener(new PhotoAuthView.PhotoAuthCallBackListener() {
            @Override
            public void onCallBack(int id) {
                pendingViewId = id;
            }
        });
        // The plate is reported only when the plate field loses focus with at least 7 characters;
        // for example, a 6-character plate is ignored and a 7-character plate is passed to
        // carCodeListener.
        etCarCood.setOnSonFocusChange(new PlateEditText.OnSonFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!ViewUtil.getViewString(etCarCood).isEmpty() && ViewUtil.getViewString(etCarCood).length() >= 7) {
                        if (carCodeListener != null) {
                            carCodeListener.onCarCode(ViewUtil.getViewString(etCarCood));
                        }
                    }
                }
            }
        });

    }

    /**
     * Requests the dropdown options for a fixed form id and fills the three selection views from
     * the "truckColor", "truckVehicleType" and "motCarEnergyType" lists; errors and failures are
     * silently ignored, leaving the lists empty.
     */
    public final void loadFormSelect() {
        com.lzy.okgo.model.HttpParams httpParams = new com.lzy.okgo.model.HttpParams();
        httpParams.put("formId", 1010133);
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://app.logistics.example/v1/app/model/initFormSelect");
        ((com.lzy.okgo.request.PostRequest) post.params(httpParams))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        DataMap<String, Object> dataMap = response.body().getData();
                        List<DataMap<String, Object>> energyList = dataMap.getList("motCarEnergyType");
                        List<DataMap<String, Object>> vehicleTypeList = dataMap.getList("truckVehicleType");
                        List<DataMap<String, Object>> colorList = dataMap.getList("truckColor");
                        // Each call fills both the view and the matching items list, which later
                        // lookups such as markSelected rely on.
                        SelectionUtils.fillSelectionView(colorList, tcvCarColorFrom, colorItems);
                        SelectionUtils.fillSelectionView(vehicleTypeList, tcvCarTypeFrom, vehicleTypeItems);
                        SelectionUtils.fillSelectionView(energyList, tcvEnergyFrom, energyTypeItems);
                    }

                    @Override
                    public void onError(String msg) {
                    }

                    @Override
                    public void onFail(int failState, String msg) {
                    }
                });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped, and so are results that arrive while isVisibleToUser()
        // reports false, so a hidden page does not react to an image meant for another page.
        if (resultCode != Activity.RESULT_OK || !isVisibleToUser()) {
            return;
        }
        // Three sources lead to uploadImage: code 19 reads the path from CameraActivity's result,
        // code 100 resolves the picked Uri to a file path, and code 1000 reads the camera path
        // stored in ImageSelector.
        switch (requestCode) {
            case 19: //证件拍照
                String imgFile = CameraActivity.getResult(data);
                String img = imgFile;
                uploadImage(img);
                break;
            case 100: //相册选图
                Uri uri = data.getData();
                img = ImageSelector.getImagePath(getActivity(), uri);
                uploadImage(img);
                break;
            // Reads the image from ImageSelector.cameraImagePath instead of the returned Intent.
            case 1000:
                File demoFile = new File(ImageSelector.cameraImagePath);
                uploadImage(Uri.fromFile(demoFile).getPath());
                break;
        }

    }

    /**
     * Maps the pending view to an OCR image type: the front view gives 4 and the back view gives
     * 20; any other pending id, such as a time field or the confirm button, uploads nothing.
     */
    public final void uploadImage(String imagePath) {

        switch (pendingViewId) {
            case R.id.pv_vehicle_front:
                uploadOcrImage(imagePath, 4);
                break;
            case R.id.pv_vehicle_back:
                uploadOcrImage(imagePath, 20);
                break;
        }
    }

    /**
     * @param imageType 4=行驶证正面；20=行驶证反面
     */
    public void uploadOcrImage(String imagePath, final int imageType) {
        // The image is posted with its type and a copy made by PickImage.compressImage with a
        // limit argument of 500; the type is captured final so the callbacks know which side to
        // clear or apply.
        com.lzy.okgo.model.HttpParams httpParam = new com.lzy.okgo.model.HttpParams();
        httpParam.put("type", imageType);
        httpParam.put("file", PickImage.compressImage(imagePath, 500));
        com.lzy.okgo.request.PostRequest post = com.lzy.okgo.OkGo.post("https://app.logistics.example/v1/file/uploadOCR");
        ((com.lzy.okgo.request.PostRequest) post.params(httpParam))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {

                    // On error or failure, the server message is shown and only the stored map for
                    // that side is cleared, so submitForm will ask for that side again.
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        showToast(msg);
                        clearImage(imageType);
                    }

                    @Override
                    public void onFail(int failState, String msg) {
                        super.onFail(failState, msg);
                        showToast(msg);
                        clearImage(imageType);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        DataMap<String, Object> remData = response.body().getData();
                        applyImageResult(imageType, remData);
                    }
                });
    }

    @OnClick({R.id.tv_register_time, R.id.tv_sent_certificate_time, R.id.tv_sure})
    public void onViewClicked(View view) {
        // pendingViewId is overwritten here even for the time fields and the confirm button, which
        // is why uploadImage must ignore ids that are not photo views.
        pendingViewId = view.getId();
        switch (view.getId()) {
            case R.id.tv_register_time:
                timePicker.show(tvRegisterTime);
                break;
            case R.id.tv_sent_certificate_time:
                timePicker.show(tvSentCertificateTime);
                break;
            case R.id.tv_sure:
                submitForm();

                break;
        }
    }

    /**
     * Checks in a fixed order and stops at the first problem: both images, then each required text
     * field through ViewUtil.isNull, then the three dropdowns; only after all pass is truckData
     * modified.
     */
    public final void submitForm() {
        if (frontImageData == null) {
            showToast("请上传行驶证正面");
            return;
        }
        if (backImageData == null) {
            showToast("请上传行驶证反面");
            return;
        }
        // ViewUtil.isNull decides emptiness for each required view; a true result ends the submit
        // without any toast from this method.
        if (ViewUtil.isNull(etCarCood)) {
            return;
        }
        if (ViewUtil.isNull(tvCarOwner)) {
            return;
        }
        if (ViewUtil.isNull(tvCarNature)) {
            return;
        }
        if (ViewUtil.isNull(tvCarVin)) {
            return;
        }
        if (ViewUtil.isNull(tvCarOffice)) {
            return;
        }
        if (ViewUtil.isNull(tvRegisterTime)) {
            return;
        }
        if (ViewUtil.isNull(tvSentCertificateTime)) {
            return;
        }
        if (ViewUtil.isNull(tvCarSureWeight)) {
            return;
        }
        if (ViewUtil.isNull(tvCarWeight)) {
            return;
        }

        // A selection counts as made only when its value view carries a tag; the tag is expected
        // to be the chosen item's DataMap with "value" and "name" entries, which are cast and read
        // below.
        if (tcvCarColorFrom.getTitlevalueView().getTag() == null) {
            showToast("请选择车辆颜色");
            return;
        }
        if (tcvCarTypeFrom.getTitlevalueView().getTag() == null) {
            showToast("请选择车辆类型");
            return;
        }
        if (tcvEnergyFrom.getTitlevalueView().getTag() == null) {
            showToast("请选择能源类型");
            return;
        }
        DataMap<String, Object> colorItem = (DataMap<String, Object>) tcvCarColorFrom.getTitlevalueView().getTag();
        DataMap<String, Object> vehicleTypeItem = (DataMap<String, Object>) tcvCarTypeFrom.getTitlevalueView().getTag();
        DataMap<String, Object> energyTypeItem = (DataMap<String, Object>) tcvEnergyFrom.getTitlevalueView().getTag();


        // A nonzero truckId marks an existing record and gets the update user and time; zero gets
        // the creation keys instead, using the key names as written.
        if (truckData.getInteger("truckId") != 0) {
            truckData.put("updateUserId", Constant.mPreManager.getUserId());
            truckData.put("updateUserName", Constant.mPreManager.getUserName());
            truckData.put("updateTime", TimeUtil.getNowStr());
        } else {
            truckData.put("creaeteUserId", Constant.mPreManager.getUserId());
            truckData.put("creaeteUserName", Constant.mPreManager.getUserName());
            truckData.put("createTime", TimeUtil.getNowStr());
        }
        truckData.put("truckPlateNum", ViewUtil.getViewString(etCarCood));
        // These null checks repeat the ones at the top, which already returned when an image was
        // missing, so both URLs are always written here.
        if (frontImageData != null) {
            truckData.put("truckFace", frontImageData.getAllString("url"));
        }
        if (backImageData != null) {
            truckData.put("truckSide", backImageData.getAllString("url"));
        }
        truckData.put("truckOwner", ViewUtil.getViewString(tvCarOwner));
        truckData.put("truckUseCharacter", ViewUtil.getViewString(tvCarNature));
        truckData.put("truckVin", ViewUtil.getViewString(tvCarVin));
        truckData.put("truckDept", ViewUtil.getViewString(tvCarOffice));
        truckData.put("truckRegisterDate", ViewUtil.getViewString(tvRegisterTime));
        truckData.put("truckIssueDate", ViewUtil.getViewString(tvSentCertificateTime));
        // An empty load text stores the number 0 instead of an empty string.
        if (!ViewUtil.getViewString(tvCarSureWeight).isEmpty()) {
            truckData.put("truckLoad", ViewUtil.getViewString(tvCarSureWeight));

        } else {
            truckData.put("truckLoad", 0);
        }
        truckData.put("truckGrossMass", ViewUtil.getViewString(tvCarWeight));
        truckData.put("truckColorCode", colorItem.getAllString("value"));
        truckData.put("truckColor", colorItem.getAllString("name"));
        truckData.put("truckVehicleTypeCode", vehicleTypeItem.getAllString("value"));
        truckData.put("truckVehicleType", vehicleTypeItem.getAllString("name"));
        truckData.put("motCarEnergyTypeCode", energyTypeItem.getAllString("value"));
        truckData.put("motCarEnergyType", energyTypeItem.getAllString("name"));
        truckData.put("truckFileNo", ViewUtil.getViewString(tvTruckFileNo));
        truckData.put("truckOverallDimension", ViewUtil.getViewString(tvCarSize));
        // A record at status -2 goes back to -1 when resubmitted; every other status, including a
        // new record, is set to 0.
        if (truckData.getInteger("signStatus") == -2) {
            truckData.put("signStatus", -1);
        } else {
            truckData.put("signStatus", 0);
        }
        // The completed map is handed on with step 2, and the pager is then moved to page 2;
        // either listener may be absent.
        if (nextListener != null) {
            nextListener.onNext(truckData, 2);
        }
        if (scrollListener != null) {
            scrollListener.scrollToPage(2);
        }
    }

    //设置回调
    public void setOnButNextListener(NextListener listener) {
        nextListener = listener;
    }

    public void setOnCarCodeListener(CarCodeListener listener) {
        carCodeListener = listener;
    }

    //设置回调
    public void setOnScrollFragmentListener(ScrollFragmentListener listener) {
        scrollListener = listener;
    }

    @Override
    public void onDataLoaded(DataMap<String, Object> map, boolean isVisibleToUser, boolean init) {
        // The map is always kept, but the form is refilled only on the initial load, so later
        // loads update truckData without touching the views.
        this.truckData = map;
        if (init) {
            fillForm(map, isVisibleToUser);
        }
    }

    /**
     * Does nothing unless visible; for a non-null record it fills every view and applies the
     * status rules, and in both the null and non-null cases it then reloads the dropdown options.
     */
    public void fillForm(DataMap<String, Object> data, boolean isVisibleToUser) {
        if (!isVisibleToUser) {
            return;
        }
        if (data != null) {
            // The plate field stops taking focus for any loaded record, even one with an empty
            // plate.
            etCarCood.setFocusable(false);
            // The image maps are rebuilt from the stored URLs, so a loaded record with stored URLs
            // passes the photo checks in submitForm without a new upload.
            frontImageData = new DataMap<>();
            frontImageData.put("url", data.getAllString("truckFace"));
            backImageData = new DataMap<>();
            backImageData.put("url", data.getAllString("truckSide"));
            imgPvVehicleFront.setImagePath(frontImageData.getAllString("url"));
            imgPvVehicleBack.setImagePath(backImageData.getAllString("url"));
            // A stored empty URL turns the image map back to null, so a record without photos
            // still fails the photo checks in submitForm.
            if (frontImageData.getAllString("url").isEmpty()) {
                frontImageData = null;
            }
            if (backImageData.getAllString("url").isEmpty()) {
                backImageData = null;
            }
            etCarCood.setText(data.getAllString("truckPlateNum"));
            tvCarOwner.setValue(data.getAllString("truckOwner"));
            tvCarNature.setValue(data.getAllString("truckUseCharacter"));
            tvCarVin.setValue(data.getAllString("truckVin"));
            tvCarOffice.setValue(data.getAllString("truckDept"));
            tvCarSureWeight.setValue(data.getAllString("truckLoad"));
            tvCarWeight.setValue(data.getAllString("truckGrossMass"));
            // Dropdowns are given a key to preselect; the text shown depends on how SelectionView
            // uses that key once the options arrive.
            tcvCarColorFrom.setAheadKey(data.getAllString("truckColorCode"));
            tcvCarTypeFrom.setAheadKey(data.getAllString("truckVehicleTypeCode"));
            tcvEnergyFrom.setAheadKey(data.getAllString("motCarEnergyTypeCode"));
            tvCarSize.setValue(data.getAllString("truckOverallDimension"));
            tvTruckFileNo.setValue(data.getAllString("truckFileNo"));
            tvSentCertificateTime.setText(data.getAllString("truckIssueDate"));
            tvRegisterTime.setText(data.getAllString("truckRegisterDate"));
            // Status -2 shows "rejected" plus the stored signDesc; -1 shows "awaiting re-review";
            // 0 shows "awaiting review" only for a saved record, so a new record with truckId 0
            // shows no status.
            if (data.getInteger("signStatus") == -2) {
                tvCheckStatus.setVisibility(View.VISIBLE);
                tvCheckDesc.setVisibility(View.VISIBLE);
                tvCheckStatus.setText("状态：驳回");
                tvCheckDesc.setText("描述：" + data.getAllString("signDesc"));
            } else if (data.getInteger("signStatus") == -1) {
                tvCheckStatus.setVisibility(View.VISIBLE);
                tvCheckStatus.setText("状态：待复审");
            } else if (data.getInteger("signStatus") == 0) {
                if (data.getInteger("truckId") != 0) {
                    tvCheckStatus.setVisibility(View.VISIBLE);
                    tvCheckStatus.setText("状态：待审核");
                }
            } else if (data.getInteger("signStatus") == 1) {
                // Status 1 locks the text fields and dropdowns and puts both photos in preview
                // mode; the time fields and plate field are not locked by this block.
                tvCarOwner.setIsInput(false);
                tvCarNature.setIsInput(false);
                tvCarVin.setIsInput(false);
                tvCarOffice.setIsInput(false);
                tvCarSureWeight.setIsInput(false);
                tvCarWeight.setIsInput(false);
                tcvCarColorFrom.setSelected(false);
                tcvCarTypeFrom.setSelected(false);
                tcvEnergyFrom.setSelected(false);
                tvCarSize.setIsInput(false);
                tvTruckFileNo.setIsInput(false);
                imgPvVehicleFront.setPreviewMode(true);
                imgPvVehicleBack.setPreviewMode(true);
            }
        }
        //初始化表单下拉列表数据
        loadFormSelect();
    }

    /**
     * Takes the same 4 or 20 image type used by uploadOcrImage; any other value changes nothing.
     */
    public final void clearImage(int resultCode) {
        switch (resultCode) {
            case 4: //行驶证正面
                frontImageData = null;
                break;
            case 20: //行驶证反面
                backImageData = null;
                break;
        }
    }

    /**
     * Applies an OCR result for one side: 4 fills plate, owner, use nature, VIN, issuing office
     * and both dates from the front; 20 fills size, load, gross mass, file number and energy type
     * from the back.
     */
    public final void applyImageResult(int resultCode, DataMap<String, Object> data) {
        switch (resultCode) {
            case 4: //行驶证正面
                frontImageData = data;
                // The recognized plate is reported to carCodeListener before it is written into
                // the plate field, and an empty recognized plate is reported as well.
                if (carCodeListener != null) {
                    carCodeListener.onCarCode(data.getAllString("carCode"));
                }
                imgPvVehicleFront.setImagePath(frontImageData.getAllString("url"));
                etCarCood.setText(data.getAllString("carCode"));
                tvCarOwner.setValue(data.getAllString("carOwner"), true);
                // Use nature is overwritten only when OCR returned a value, so a user-entered
                // value survives an empty result, while owner, VIN and office are always
                // overwritten.
                if (!data.getAllString("carProperty").isEmpty()) {
                    tvCarNature.setValue(data.getAllString("carProperty"));
                }
                tvCarVin.setValue(data.getAllString("carVin"), true);
                tvCarOffice.setValue(data.getAllString("carDrivingSsuedBy"), true);
                tvRegisterTime.setText(data.getAllString("carDrivingRegistDate"));
                tvSentCertificateTime.setText(data.getAllString("carDrivingIssueDate"));

                break;
            case 20: //行驶证反面
                backImageData = data;
                imgPvVehicleBack.setImagePath(backImageData.getAllString("url"));
                // When a field is missing from the back-side result, a fixed default is used:
                // 12000*2500*4000 for size, 40.00 for load and 49.00 for gross mass.
                if (backImageData.getAllString("overallDimension").isEmpty()) {
                    tvCarSize.setValue("12000*2500*4000");
                } else {
                    tvCarSize.setValue(backImageData.getAllString("overallDimension"));
                }

                if (backImageData.getAllString("approvedLoad").isEmpty()) {
                    tvCarSureWeight.setValue("40.00");
                } else {
                    // Load and gross mass are divided by 1000 before formatting; for example, an
                    // approvedLoad of 40000 becomes 40.0 and is then turned into text by
                    // StringUtil.doubleToString.
                    tvCarSureWeight.setValue(StringUtil.doubleToString(backImageData.getDouble("approvedLoad") / 1000));

                }
                if (backImageData.getAllString("grossMass").isEmpty()) {
                    tvCarWeight.setValue("49.00");
                } else {
                    tvCarWeight.setValue(StringUtil.doubleToString(backImageData.getDouble("grossMass") / 1000));
                }
                tvTruckFileNo.setValue(backImageData.getAllString("fileNo"));
                // The recognized energy code is set as the preselect key and then matched against
                // energyTypeItems, so the match finds nothing if loadFormSelect has not yet filled
                // that list.
                tcvEnergyFrom.setAheadKey(backImageData.getAllString("energyType"));
                SelectionUtils.markSelected(tcvEnergyFrom, energyTypeItems);
                break;
        }
    }

    /**
     * Returns false to the base fragment's EventBus setting; the dialog listener above still posts
     * through EventBus.getDefault() directly.
     */
    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

}
