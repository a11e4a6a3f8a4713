/*
 * Lets the user revise a waybill's loading and unloading details and photos. initData parses the
 * order passed in the intent, fills both image grids and the text fields from its waybill data,
 * and calls loadWaybill, whose response supplies the record that submit edits. Photos from the
 * picker return through onActivityResult and are uploaded, and the returned URL is appended to the
 * load or unload grid according to isLoadSide. submit validates the form, writes the fields and
 * comma-joined URLs into the loaded record and posts it; on success it broadcasts an event and
 * closes.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.R;
import com.my.freight.common.util.CropImageUtils;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.tableview.TitleRowEditView;

import com.my.freight.adapter.ImageGridAdapter;
import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.net.bean.QueryMsg;
import com.my.freight.common.util.ImageSelector;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReuploadAcvitity extends BaseActivity {


    @BindView(R.id.trv_boxNum)
    public TitleRowEditView trvBoxNum;
    @BindView(R.id.sure)
    public TextView sure;
    @BindView(R.id.ll_loadLayout1)
    public LinearLayout mllLoadLayout1;
    @BindView(R.id.rlv_image)
    public RecyclerView rlvImage;
    @BindView(R.id.ll_BillNumber1)
    public LinearLayout mllBillNumber1;
    @BindView(R.id.et_billNum1)
    public EditText mEtBillNum1;
    @BindView(R.id.et_billNum2)
    public EditText mEtBillNum2;
    @BindView(R.id.ll_unLoadLayout1)
    public LinearLayout mllunLoadLayout1;
    @BindView(R.id.rlv_image2)
    public RecyclerView rlvImage2;
    @BindView(R.id.ll_BillNumber2)
    public LinearLayout mllBillNumber2;
    @BindView(R.id.et_loadNumber)
    public EditText mEtLoadNumber;
    @BindView(R.id.et_unloadNumber)
    public EditText mEtunLoadNumber;

    /**
     * Opens the gallery or camera; its results come back through onActivityResult.
     */
    public ImageSelector imagePicker;
    /**
     * Set by whichever grid's add button was tapped. Each upload copies it when it starts, so a
     * second add on the other grid before a response arrives does not change where that image
     * lands.
     */
    public boolean isLoadSide;
    /**
     * Load-side image URLs, shared by reference with loadImageAdapter, so changing the list and
     * then notifying the adapter updates the grid. unloadImages works the same way for the second
     * grid.
     */
    public List<String> loadImages = new ArrayList<>();
    public ImageGridAdapter loadImageAdapter;
    public List<String> unloadImages = new ArrayList<>();
    public ImageGridAdapter unloadImageAdapter;
    /**
     * Order parsed from the intent in initData; it seeds the form but is not what submit sends.
     */
    public DataMap<String, Object> orderBean;
    /**
     * Record from loadWaybill. submit edits its "waybill" map and posts it, and submit refuses to
     * run while this is null.
     */
    public DataMap<String, Object> waybillBean;
    /**
     * The "data" part of the same loadWaybill response.
     */
    public DataMap<String, Object> dataBean;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other result codes are ignored. Every accepted image goes to uploadImage, which picks
        // its grid from isLoadSide.
        if (resultCode == Activity.RESULT_OK) {
            // 100: picked from the gallery, 1000: taken with the camera
            switch (requestCode) {
                case 100:
                    uploadImage(CropImageUtils.getRealPathFromUri(ReuploadAcvitity.this, data.getData()));
                    break;
                case 1000:
                    // The camera writes to the shared ImageSelector.cameraImagePath, and the Uri
                    // round trip yields that file's path.
                    String imagePath = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                    uploadImage(imagePath);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_reupload;
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }


    @OnClick({R.id.sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sure:
                submit();
                break;
            default:
                break;
        }
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        setToolbarTitle("重新上传");
        toolbar.setBackgroundResource(R.color.white);
        imagePicker = new ImageSelector(ReuploadAcvitity.this);
        // Both grids use three columns and the same adapter settings.
        GridLayoutManager loadLayoutManager = new GridLayoutManager(this, 3);
        rlvImage.setLayoutManager(loadLayoutManager);
        loadImageAdapter = new ImageGridAdapter(this, loadImages, true, 5);
        rlvImage.setAdapter(loadImageAdapter);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rlvImage2.setLayoutManager(layoutManager);
        unloadImageAdapter = new ImageGridAdapter(this, unloadImages, true, 5);
        rlvImage2.setAdapter(unloadImageAdapter);
    }

    @Override
    public void initData() {
        // The order JSON arrives as the intent extra "orderListBean". Its "Waybill" map seeds the
        // form, while the editable record comes from loadWaybill.
        orderBean = GsonUtils.fromJson(getIntent().getStringExtra("orderListBean"), new TypeToken<DataMap<String, Object>>() {
        }.getType());
        DataMap waybill = orderBean.getMap("Waybill");
        // Starts the record fetch with a fixed form id and the order's license; submit cannot
        // proceed until it returns.
        loadWaybill(1020751, orderBean.getAllString("license"));
        // Stored image URLs are comma-joined, and empty pieces are skipped, so "a,,b" gives two
        // images and an empty string gives none.
        String[] loadImage = waybill.getAllString("loadPoundImg").split(",");
        for (int i = 0; i < loadImage.length; i++) {
            if (!loadImage[i].isEmpty()) {
                loadImages.add(loadImage[i]);
            }
        }

        loadImageAdapter.notifyDataSetChanged();

        String[] unloadImage = waybill.getAllString("unloadPoundImg").split(",");
        for (int i = 0; i < unloadImage.length; i++) {
            if (!unloadImage[i].isEmpty()) {
                unloadImages.add(unloadImage[i]);
            }
        }

        unloadImageAdapter.notifyDataSetChanged();

        mEtBillNum1.setText(waybill.getAllString("loadPound"));
        mEtBillNum2.setText(waybill.getAllString("unloadPound"));

        mEtLoadNumber.setText(waybill.getAllString("loadNums"));
        mEtunLoadNumber.setText(waybill.getAllString("unloadNums"));

        DataMap TmsOrder = orderBean.getMap("TmsOrder");
        // The container number row is shown only when the order's orderTansport is 2. submit uses
        // that visibility to decide whether to require and send the value.
        if (TmsOrder.getInteger("orderTansport") == 2) {
            trvBoxNum.setVisibility(View.VISIBLE);
            trvBoxNum.setValue(waybill.getAllString("containerCode"));

        }

    }

    @Override
    public void initListener() {
        super.initListener();
        // An add tap records which grid asked before opening the picker. A delete tap removes the
        // item at that position and animates just that removal.
        loadImageAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {

            @Override
            public void onAddClick() {
                isLoadSide = true;
                imagePicker.selectImage(null);
            }

            @Override
            public void onDeleteClick(int position) {
                loadImages.remove(position);
                loadImageAdapter.notifyItemRemoved(position);

            }
        });
        unloadImageAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {

            @Override
            public void onAddClick() {
                isLoadSide = false;
                imagePicker.selectImage(null);
            }

            @Override
            public void onDeleteClick(int position) {
                unloadImages.remove(position);
                unloadImageAdapter.notifyItemRemoved(position);
            }
        });
    }

    /**
     * Validation stops at the first gap: record loaded, at least one image on each side, both
     * quantities, and the container number when its row is shown. The two bill number fields are
     * sent without a check.
     */
    public final void submit() {
        if (waybillBean == null) {
            showToast("请重新加载页面");
            return;
        }
        if (loadImages.size() == 0) {
            showToast("请添加提货单");
            return;
        }
        if (unloadImages.size() == 0) {
            showToast("请添加卸货单");
            return;
        }

        if (ViewUtil.isNull(mEtLoadNumber)) {
            return;
        }
        if (ViewUtil.isNull(mEtunLoadNumber)) {
            return;
        }
        if (trvBoxNum.getVisibility() == View.VISIBLE) {
            if (ViewUtil.isNull(trvBoxNum)) {
                return;
            }
        }


        // Edits go into the loaded record's "waybill" map, not the intent's "Waybill" map, and the
        // whole record is posted as one "json" parameter.
        HashMap waybill = waybillBean.getMap("waybill");
        if (trvBoxNum.getVisibility() == View.VISIBLE) {

            waybill.put("containerCode", ViewUtil.getViewString(trvBoxNum));
        }

        waybill.put("loadNums", ViewUtil.getViewString(mEtLoadNumber));
        waybill.put("loadPound", ViewUtil.getViewString(mEtBillNum1));
        waybill.put("unloadNums", ViewUtil.getViewString(mEtunLoadNumber));
        waybill.put("unloadPound", ViewUtil.getViewString(mEtBillNum2));
        // Joins the URLs with a trailing comma, then cuts the last character, so [u1, u2] builds
        // "u1,u2," and sends "u1,u2". The lists were checked non-empty above, so at this point
        // each string ends in a comma to cut.
        String images = "";
        for (String url : loadImages) {
            images += url + ",";
        }
        if (images != null && !images.isEmpty()) {
            waybill.put("loadPoundImg", images.substring(0, images.length() - 1));
        }

        String images2 = "";
        for (String url : unloadImages) {
            images2 += url + ",";
        }
        if (images2 != null && !images2.isEmpty()) {
            waybill.put("unloadPoundImg", images2.substring(0, images2.length() - 1));
        }
        HttpParams httpParams = new HttpParams();
        httpParams.put("json", GsonUtils.toJson(waybillBean));
        OkGo
                .<QueryMsg<Object>>post("https://app.freight.example/v1/app/model/doUpsert")
                .params(httpParams)
                .execute(new JsonCallback<QueryMsg<Object>>(this, true) {


                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> queryMsgHttpResponse, String msg) {
                        // On success an event is posted on the default EventBus for other
                        // subscribers, then this screen closes.
                        EventBus.getDefault().post(new MessageEvent(605));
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
     * Sends the compressed image with type 100, and the target grid is fixed when the call starts.
     * Only a response with data and code 1 adds the returned url to a list; any other success
     * response shows a retry toast.
     */
    public void uploadImage(String imgPath) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("file", PickImage.compressImage(imgPath, 200));
        httpParams.put("type", 100);
        final boolean toLoadSide = isLoadSide;

        OkGo
                .<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/file/upload")
                .params(httpParams)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivityContext(), true) {


                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        DataMap<String, Object> data = response.body().getData();
                        if (data != null && response.body().getCode() == 1) {
                            if (toLoadSide) {
                                loadImages.add(data.getAllString("url"));
                                loadImageAdapter.notifyDataSetChanged();

                            } else {
                                unloadImages.add(data.getAllString("url"));
                                unloadImageAdapter.notifyDataSetChanged();

                            }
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

    /**
     * Looks up a record by form id and license. The response's "bean" becomes waybillBean and its
     * "data" becomes dataBean, and until this succeeds submit asks the user to reload.
     */
    public void loadWaybill(int formId, String license) {

        HttpParams httpParams = new HttpParams();
        httpParams.put("formId", formId);
        httpParams.put("dataLicense", license);

        OkGo
                .<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/app/model/doSearchDetails")
                .params(httpParams)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> datamapQueryMsgHttpResponse, String s) {
                        DataMap<String, Object> bean = datamapQueryMsgHttpResponse.body().getData();
                        waybillBean = bean.getMap("bean");
                        dataBean = bean.getMap("data");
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

}
