/*
 * Lets a driver view and resend one waybill's loading and unloading figures and weighbridge
 * photos. initData parses the order passed in the Intent and fills the form from it at once. It
 * also fetches the stored waybill record, which submit edits and posts back. Photos are taken or
 * picked, uploaded one at a time, and their returned URLs are kept in two lists that feed two
 * image grids. The loadImageMode flag decides which list the next upload joins. A box-number field
 * can be filled by scanning a QR code, whose result comes back through onActivityResult.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.common.util.CropImageUtils;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.tableview.TitleRowEditView;

import com.my.freight.adapter.ImageGridAdapter;
import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.util.ImageSelector;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReuploadAcvitity2 extends BaseActivity {
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
    @BindView(R.id.tv_start_city)
    public TextView tvStartCity;
    @BindView(R.id.tv_start_address)
    public TextView tvStartAddress;
    @BindView(R.id.iv_right_hint)
    public ImageView ivRightHint;
    @BindView(R.id.tv_end_city)
    public TextView tvEndCity;
    @BindView(R.id.tv_end_address)
    public TextView tvEndAddress;
    @BindView(R.id.tv_time_status)
    public MarqueeText tvTimeStatus;
    @BindView(R.id.rl_box_num)
    public RelativeLayout rlBoxNum;
    @BindView(R.id.trv_box_num)
    public TitleRowEditView trvBoxNum;
    @BindView(R.id.tv_pick_hint)
    public TextView tvPickHint;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.rv_pick_num)
    public TitleRowEditView rvPickNum;
    @BindView(R.id.rv_puck_number)
    public TitleRowEditView rvPuckNumber;
    @BindView(R.id.tv_contract_hint)
    public BoldTextView tvContractHint;
    @BindView(R.id.rl_file_layout)
    public RelativeLayout rlFileLayout;
    @BindView(R.id.ll_materal_layout)
    public LinearLayout llMateralLayout;
    @BindView(R.id.trv_mao_num)
    public TitleRowEditView trvMaoNum;
    @BindView(R.id.trv_pi_num)
    public TitleRowEditView trvPiNum;
    @BindView(R.id.tv_pick_hint2)
    public TextView tvPickHint2;
    @BindView(R.id.tv_hint2)
    public TextView tvHint2;
    @BindView(R.id.rv_pick_num2)
    public TitleRowEditView rvPickNum2;
    @BindView(R.id.rv_puck_number2)
    public TitleRowEditView rvPuckNumber2;
    @BindView(R.id.tv_contract_hint2)
    public BoldTextView tvContractHint2;
    @BindView(R.id.rl_file_layout2)
    public RelativeLayout rlFileLayout2;
    @BindView(R.id.ll_materal_layout2)
    public LinearLayout llMateralLayout2;
    @BindView(R.id.trv_mao_num2)
    public TitleRowEditView trvMaoNum2;
    @BindView(R.id.trv_pi_num2)
    public TitleRowEditView trvPiNum2;
    @BindView(R.id.rlv_image)
    public RecyclerView rlvImage;
    @BindView(R.id.rlv_image2)
    public RecyclerView rlvImage2;

    /**
     * Order parsed from the "orderListBean" extra; fillData reads its "Waybill" and "TmsOrder"
     * sub-maps, and initData reads its "license" value.
     */
    public DataMap<String, Object> orderBean;
    /**
     * True when the loading grid's add button was tapped last, false for the unloading grid.
     * uploadImage reads it to pick the target list.
     */
    public boolean loadImageMode;

    public ImageSelector imagePicker;

    public ImageGridAdapter loadImageAdapter;
    /**
     * URLs of the loading photos. fillData seeds this list from the order, uploadImage appends to
     * it, the delete callback removes from it, and submit joins it. The grid adapter is built on
     * this same list, so the list must be changed in place and never replaced.
     */
    public List<String> loadImages = new ArrayList<>();
    public ImageGridAdapter unloadImageAdapter;
    /**
     * URLs of the unloading photos, kept under the same rules as loadImages but shown in the
     * second grid.
     */
    public List<String> unloadImages = new ArrayList<>();
    /**
     * Set from the order in fillData. The value 2 hides the gross and tare fields, and submit then
     * leaves those keys unchanged.
     */
    public int freightPayType = 1;
    /**
     * 获取到的运单信息
     */
    public DataMap<String, Object> waybillBean;
    /**
     * 获取到的全部详情信息
     */
    public DataMap<String, Object> detailData;

    /**
     * Launches this screen with the order as a JSON string. initData parses that string back into
     * orderBean.
     */
    public static void start(Activity activity, String orderBeanStr) {
        Intent intent = new Intent(activity, ReuploadAcvitity2.class);
        intent.putExtra("orderListBean", orderBeanStr);
        activity.startActivity(intent);
    }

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
        return R.layout.activity_reupload2;
    }

    /**
     * Results are handled only when they are RESULT_OK and, except for a camera photo, carry a
     * non-null Intent. A cancelled scan, crop or photo does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on the request code: 2223 is the QR scan started from the box-number row, 100
        // is a cropped image and 1000 is a camera photo.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == 1000)) {
            switch (requestCode) {
                case 2223:
                    // data is non-null here, because the guard lets a null Intent through only for
                    // request code 1000.
                    HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                    String carNum = "";
                    if (obj != null) {
                        carNum = obj.originalValue;
                    }

                    // An empty or missing scan result leaves the box number as it was.
                    if (!carNum.isEmpty()) {
                        trvBoxNum.setValue(carNum);
                    }

                    break;
                case 100: //裁剪图片回来
                    // Turns the crop result's content Uri into a file path before it is compressed
                    // and uploaded.
                    String path = CropImageUtils.getRealPathFromUri(ReuploadAcvitity2.this, data.getData());
                    uploadImage(path);
                    break;
                // The photo path comes from ImageSelector.cameraImagePath, not from the Intent.
                // A null Intent is therefore accepted for this request code.
                case 1000: //正常相机拍照回来
                    String path1 = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                    uploadImage(path1);
                    break;


            }
        }
    }

    @OnClick({R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_sure is the only view bound to this handler.
            case R.id.tv_sure:
                submit();
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The extra is expected to hold the JSON written by start. If it is missing or unparsable,
        // orderBean is not a usable map and the calls below fail.
        orderBean = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("orderListBean"), new TypeToken<DataMap<String, Object>>() {
        }.getType());
        int formId = 1020751;
        // Asynchronous: waybillBean stays null until this request succeeds. Until then submit
        // refuses to send and asks for a reload.
        loadOrderDetail(formId, orderBean.getAllString("license"));
        // Fills the form from the Intent's copy right away, without waiting for the network. It
        // calls notifyDataSetChanged on both adapters, so initView must already have created them.
        fillData(orderBean);
    }

    @Override
    public void initView() {
        super.initView();
        this.refreshStatusBar();
        setToolbarTitle("重新上传");
        toolbar.setBackgroundResource(R.color.white);

        // One picker serves both grids. Its result returns through onActivityResult with code 100
        // or 1000.
        imagePicker = new ImageSelector(this);

        // Each grid shows three images per row, and each adapter wraps its URL list directly
        // rather than a copy.
        GridLayoutManager manager1 = new GridLayoutManager(this, 3);
        rlvImage.setLayoutManager(manager1);
        loadImageAdapter = new ImageGridAdapter(this, loadImages, true, 5);
        rlvImage.setAdapter(loadImageAdapter);

        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        rlvImage2.setLayoutManager(manager2);
        unloadImageAdapter = new ImageGridAdapter(this, unloadImages, true, 5);
        rlvImage2.setAdapter(unloadImageAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Tapping the right-hand part of the box-number row starts a QR scan with request code
        // 2223.
        trvBoxNum.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startScan(2223);
            }
        });


        // 提货单
        loadImageAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onAddClick() {
                // The flag is set before the picker opens, because the picked image comes back
                // later through onActivityResult and uploadImage needs to know which grid it
                // belongs to.
                loadImageMode = true;
                imagePicker.selectImage(null);
            }

            @Override
            public void onDeleteClick(int i) {
                // 点击删除
                loadImages.remove(i);
                // Removes only the slot at i, so list and adapter must stay in step. Both are
                // changed together here.
                loadImageAdapter.notifyItemRemoved(i);
            }
        });

        // 卸货单
        unloadImageAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onAddClick() {
                loadImageMode = false;
                imagePicker.selectImage(null);
            }

            @Override
            public void onDeleteClick(int i) {
                // 点击删除
                unloadImages.remove(i);
                unloadImageAdapter.notifyItemRemoved(i);
            }
        });

    }

    public final void submit() {
        // waybillBean comes from loadOrderDetail, and the data sent is that record, not the Intent
        // copy, so nothing can be sent before it arrives.
        if (waybillBean == null) {
            showToast("请重新加载页面");
            return;
        }

        // ViewUtil.isNull is relied on to show its own prompt: no toast is shown here, only an
        // early return.
        if (ViewUtil.isNull(rvPickNum)) {
            return;
        }
        if (ViewUtil.isNull(rvPickNum2)) {
            return;
        }
        // At least one photo is required on each side before anything is sent.
        if (loadImages.size() == 0) {
            showToast("请添加提货单");
            return;
        }
        if (unloadImages.size() == 0) {
            showToast("请添加卸货单");
            return;
        }
        // The box number is required only when fillData made its row visible, which happens when
        // orderTansport is 2.
        if (rlBoxNum.getVisibility() == View.VISIBLE) {
            if (ViewUtil.isNull(trvBoxNum)) {
                return;
            }
        }

        // Values are put into the nested "waybill" map and then the whole waybillBean is
        // serialized. They reach the request only because that map belongs to waybillBean. This
        // key is lower-case, unlike the "Waybill" key fillData reads from the Intent order.
        HashMap map = waybillBean.getMap("waybill");
        // Hidden fields are skipped, so the record keeps whatever the server already had for them.
        // For example, when freightPayType is 2 the four gross and tare keys are not overwritten.
        if (rlBoxNum.getVisibility() == View.VISIBLE) {
            map.put("containerCode", ViewUtil.getViewString(trvBoxNum));
        }
        //提货件数
        map.put("loadNums", ViewUtil.getViewString(rvPickNum));
        // 提货毛数
        if (trvMaoNum.getVisibility() == View.VISIBLE) {
            map.put("loadGross", ViewUtil.getViewString(trvMaoNum));
        }
        //提货皮数
        if (trvPiNum.getVisibility() == View.VISIBLE) {
            map.put("loadTare", ViewUtil.getViewString(trvPiNum));
        }
        //提货净数
        map.put("loadPound", ViewUtil.getViewString(rvPuckNumber));


        // 卸货件数
        map.put("unloadNums", ViewUtil.getViewString(rvPickNum2));
        // 卸货毛数
        if (trvMaoNum2.getVisibility() == View.VISIBLE) {
            map.put("unloadGross", ViewUtil.getViewString(trvMaoNum2));
        }
        //卸货皮数
        if (trvPiNum2.getVisibility() == View.VISIBLE) {
            map.put("unloadTare", ViewUtil.getViewString(trvPiNum2));
        }
        //卸货净数
        map.put("unloadPound", ViewUtil.getViewString(rvPuckNumber2));


        // Joins the URLs and drops the trailing comma: ["a","b"] becomes "a,b," and then "a,b".
        // The earlier size check means the string is never empty here.
        String loadImgUrls = "";
        for (String imgUrl : loadImages) {
            loadImgUrls += imgUrl + ",";
        }
        if (loadImgUrls != null && !loadImgUrls.isEmpty()) {
            map.put("loadPoundImg", loadImgUrls.substring(0, loadImgUrls.length() - 1));
        }
        String unloadImgUrls = "";
        for (String imgUrl : unloadImages) {
            unloadImgUrls += imgUrl + ",";
        }
        if (unloadImgUrls != null && !unloadImgUrls.isEmpty()) {
            map.put("unloadPoundImg", unloadImgUrls.substring(0, unloadImgUrls.length() - 1));
        }

        // Posts with the same form id that initData uses to load the record.
        HttpParams params = new HttpParams();
        params.put("formId", 1020751);
        params.put("json", GsonUtils.toJson(waybillBean));
        PostRequest<QueryMsg<Object>> request = OkGo.<QueryMsg<Object>>post("https://app.host.example/v1/app/model/doUpsert").params(params);
        request.execute(new JsonCallback<QueryMsg<Object>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String result) {

                // On success an event with code 605 is broadcast and the screen closes. On error
                // or failure it stays open with its edits intact.
                EventBus.getDefault().post(new MessageEvent(605));
                finish();
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onFail(int code, String failMsg) {
                super.onFail(code, failMsg);
            }

        });
    }

    /**
     * Compresses the picked file and uploads it. The response is treated as success only when it
     * has data and code 1. The returned "url" is then appended to the list chosen by loadImageMode
     * when the upload starts.
     */
    public void uploadImage(String path) {
        HttpParams params = new HttpParams();
        // The image is compressed before upload. The server's response, not the local path,
        // supplies the URL that is stored.
        File fileIn = PickImage.compressImage(path, 200);
        params.put("file", fileIn);
        params.put("type", 100);
        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.host.example/v1/file/upload").params(params);
        // Captures the side at call time, so tapping the other grid's add button before this
        // response arrives cannot send the URL to the wrong list.
        final boolean toLoadSide = loadImageMode;
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivityContext(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String result) {
                DataMap<String, Object> dataMap = response.body().getData();
                // A response body with null data is reported as a failed upload, the same as a
                // code other than 1.
                if (dataMap != null && response.body().getCode() == 1) {
                    if (toLoadSide) {
                        loadImages.add(dataMap.getAllString("url"));
                        loadImageAdapter.notifyDataSetChanged();
                    } else {
                        unloadImages.add(dataMap.getAllString("url"));
                        unloadImageAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(getActivityContext(), "图片上传失败，请重试");
                }
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onFail(int code, String failMsg) {
                super.onFail(code, failMsg);
            }
        });
    }

    public final void startScan(int requestCode) {
        // From Android 6.0 up, four permissions are checked or requested first. Below that, they
        // are granted at install time and the scan starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            permissionList.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            permissionList.add(PermissionsUtils.CAMERA);
            permissionList.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            // The scan starts only if requestPermission reports that all are granted. Otherwise
            // the user is told to grant camera and location in settings, and the scan must be
            // started again.
            if (PermissionsUtils.requestPermission(this, permissionList)) {
                // Restricted to QR codes. The result returns to onActivityResult under the given
                // request code.
                ScanUtil.startScan(this, requestCode, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
            } else {
                showToast("请到设置，权限管理，进行相机，定位的授权");
            }
        } else {
            ScanUtil.startScan(this, requestCode, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE).create());
        }
    }

    public final void fillData(DataMap<String, Object> orderBean) {
        // A null order leaves the form blank. Since waybillBean is filled separately, submit can
        // still run, but it will fail validation unless the user fills the fields.
        if (orderBean == null) {
            return;
        }
        // Every read below assumes this sub-map and "TmsOrder" exist. getInteger is unboxed
        // directly, so a missing "orderTansport" or "freightPayType" would throw.
        DataMap<String, Object> waybillMap = orderBean.getMap("Waybill");

        // 运单编号
        tvOrderNum.setText("运单编号：" + waybillMap.getAllString("billCode"));
        // 车牌号
        String carNumber = waybillMap.getAllString("truckCode");
        // Splits the plate into its first character and the rest, e.g. "A12345" is shown as "A"
        // and "12345". An empty plate leaves both views untouched.
        if (!carNumber.isEmpty()) {
            tvFirstCarCode.setText(carNumber.substring(0, 1));
            tvCarCode.setText(carNumber.substring(1, carNumber.length()));
        }

        // 起点
        tvStartCity.setText(waybillMap.getAllString("loadAddress"));
        tvStartAddress.setVisibility(View.GONE);
        //终点
        tvEndCity.setText(waybillMap.getAllString("unloadAddress"));
        tvEndAddress.setVisibility(View.GONE);
        // 状态 + 时间
        tvTimeStatus.setText(waybillMap.getAllString("createTime") + "创建");

        // 货物名称
        tvPickHint.setText("货物名称：" + waybillMap.getAllString("goodName"));

        // 箱号
        DataMap<String, Object> orderMap = orderBean.getMap("TmsOrder");
        // Only 2 reveals the box-number row. Any other value keeps whatever visibility the layout
        // gives it.
        int transport = orderMap.getInteger("orderTansport").intValue(); // 为 2 时显示箱号
        if (transport == 2) {
            rlBoxNum.setVisibility(View.VISIBLE);
            trvBoxNum.setValue(waybillMap.getAllString("containerCode"));
        }

        // 付款类型为 2 时隐藏毛数、皮数
        freightPayType = waybillMap.getInteger("freightPayType").intValue();
        // With type 2 the four gross and tare fields are hidden and never filled. With any other
        // value they are shown pre-filled.
        if (freightPayType == 2) {
            trvMaoNum.setVisibility(View.GONE);
            trvPiNum.setVisibility(View.GONE);
            trvMaoNum2.setVisibility(View.GONE);
            trvPiNum2.setVisibility(View.GONE);
        } else {
            trvMaoNum.setValue(waybillMap.getAllString("loadGross"));
            trvPiNum.setValue(waybillMap.getAllString("loadTare"));
            trvMaoNum2.setValue(waybillMap.getAllString("unloadGross"));
            trvPiNum2.setValue(waybillMap.getAllString("unloadTare"));
        }
        // Count and net fields are always filled, because submit always sends them.
        rvPickNum.setValue(waybillMap.getAllString("loadNums"));
        rvPuckNumber.setValue(waybillMap.getAllString("loadPound"));
        rvPickNum2.setValue(waybillMap.getAllString("unloadNums"));
        rvPuckNumber2.setValue(waybillMap.getAllString("unloadPound"));
        //提货地磅截图
        String loadImgStr = waybillMap.getAllString("loadPoundImg");
        // The stored value is a comma-joined URL string, the same format submit writes. Empty
        // pieces, as from "" or a trailing comma, are dropped.
        String[] loadImgUrls = loadImgStr.split(",");
        for (int i = 0; i < loadImgUrls.length; i++) {
            if (!loadImgUrls[i].isEmpty()) {
                loadImages.add(loadImgUrls[i]);
            }
        }
        loadImageAdapter.notifyDataSetChanged();
        //卸货地磅截图
        String unloadImgUrl = waybillMap.getAllString("unloadPoundImg");
        String[] unloadImgUrls = unloadImgUrl.split(",");
        for (int i = 0; i < unloadImgUrls.length; i++) {
            if (!unloadImgUrls[i].isEmpty()) {
                unloadImages.add(unloadImgUrls[i]);
            }
        }
        unloadImageAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the full stored record for the order's license. The callback runs after initData
     * returns.
     */
    public void loadOrderDetail(int formId, String license) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", license);
        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.host.example/v1/app/model/doSearchDetails").params(params);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String result) {
                // Keeps "bean" as the record submit edits and posts back, and "data" as the full
                // detail. A null data body would throw here.
                DataMap<String, Object> obj = response.body().getData();
                waybillBean = obj.getMap("bean");
                detailData = obj.getMap("data");
            }

            @Override
            public void onError(String errorMsg) {
                super.onError(errorMsg);
            }

            @Override
            public void onFail(int code, String failMsg) {
                super.onFail(code, failMsg);
            }
        });
    }
}
