/*
 * Lets the user record the loading or unloading of one waybill: it shows waybill details passed in
 * the intent, collects quantities, gross and tare weights, weigh-slip photos and an optional
 * container code, and posts the edited record to the server. initView parses the intent and builds
 * the photo grids and a one-shot AMap location request. initData then picks the mode from
 * inputType, fills the header and calls loadDetails, whose asynchronous reply sets detailBean and
 * billData. submitBill writes the form into the waybill map of detailBean and upserts it, so it
 * refuses to run until that reply has arrived. Photos go through uploadPhoto, and the
 * loadPhotoMode flag decides which of the two lists the returned URL joins; when freightPayType is
 * 2, a successful upsert also reports a shipping note through ShippingTracker.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.my.freight.adapter.ImageGridAdapter;
import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import com.my.freight.common.util.ImageSelector;
import app.shipping.ShippingTracker;
import com.google.gson.reflect.TypeToken;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.util.inputFilter.NumberInputFilter;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.MarqueeText;
import com.my.freight.common.view.tableview.TitleRowEditView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickUpActivity extends BaseActivity {
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_first_car_code)
    TextView tvFirstCarCode;
    @BindView(R.id.tv_car_code)
    TextView tvCarCode;
    @BindView(R.id.tv_start_city)
    TextView tvStartCity;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_city)
    TextView tvEndCity;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_time_status)
    MarqueeText tvTimeStatus;
    @BindView(R.id.tv_dispatch_order)
    MarqueeText tvDispatchOrder;
    @BindView(R.id.tv_pick_hint)
    TextView tvPickHint;
    @BindView(R.id.iv_right_hint)
    ImageView ivRightHint;
    @BindView(R.id.tv_contract_hint)
    BoldTextView tvContractHint;
    @BindView(R.id.rv_puck_number)
    TitleRowEditView rvPuckNumber;
    @BindView(R.id.rl_file_layout)
    RelativeLayout rlFileLayout;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.rlv_image)
    RecyclerView rlvImage;
    @BindView(R.id.ll_materal_layout)
    LinearLayout llMateralLayout;

    /**
     * The load section (rvPickNum, trvMaoNum, trvPiNum, rvPuckNumber, rlvImage) is mirrored by the
     * views suffixed 2 for unloading; initData makes only one of llMateralLayout and
     * llMateralLayout2 visible.
     */
    @BindView(R.id.rv_pick_num)
    TitleRowEditView rvPickNum;
    @BindView(R.id.trv_mao_num)
    TitleRowEditView trvMaoNum;
    @BindView(R.id.trv_pi_num)
    TitleRowEditView trvPiNum;

    @BindView(R.id.ll_materal_layout2)
    LinearLayout llMateralLayout2;
    @BindView(R.id.tv_pick_hint2)
    TextView tvPickHint2;
    @BindView(R.id.rv_pick_num2)
    TitleRowEditView rvPickNum2;
    @BindView(R.id.trv_mao_num2)
    TitleRowEditView trvMaoNum2;
    @BindView(R.id.trv_pi_num2)
    TitleRowEditView trvPiNum2;
    @BindView(R.id.rv_puck_number2)
    TitleRowEditView rvPuckNumber2;
    @BindView(R.id.rl_file_layout2)
    RelativeLayout rlFileLayout2;
    @BindView(R.id.tv_contract_hint2)
    BoldTextView tvContractHint2;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.rlv_image2)
    RecyclerView rlvImage2;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Container-code row, shown only when the order's orderTansport is 2; while it is shown,
     * submitBill requires it and sends its value as containerCode.
     */
    @BindView(R.id.rl_box_num)
    RelativeLayout rlBoxNum;
    @BindView(R.id.trv_box_num)
    TitleRowEditView trvBoxNum;


    private int inputType;//1编辑装货  2编辑卸货 3修改装货

    private DataMap<String, Object> formData;//页面传入的运单数据
    private DataMap<String, Object> detailBean;//详情--调度数据
    private DataMap<String, Object> billData;//详情--单据数据
    /**
     * Each adapter is given its URL list at construction; afterwards the code changes that list
     * and calls the adapter's notify methods, with no other hand-off of data.
     */
    private ImageGridAdapter loadAdapter;
    private List<String> loadPhotoUrls = new ArrayList<>();
    private ImageGridAdapter unloadAdapter;
    private List<String> unloadPhotoUrls = new ArrayList<>();
    private ImageSelector photoPicker;
    /**
     * Set by whichever grid's add button was tapped last and read when an upload finishes: true
     * sends the URL to loadPhotoUrls, false to unloadPhotoUrls. Because one flag serves both
     * grids, an upload result always joins the grid tapped most recently.
     */
    private boolean loadPhotoMode;

    /**
     * Last parsed gross and tare values for each section. They are kept between edits so changing
     * one field recomputes the net with the other's stored value; inputType 3 seeds the load pair
     * from the saved waybill.
     */
    private double loadGross;
    private double loadTare;
    private double unloadGross;
    private double unloadTare;


    //    物流轨迹
    private ShippingTracker shippingNoteSender;
    /**
     * Rebuilt on every sendShippingNote call.
     */
    private ShippingNoteInfo shippingNoteInfo;
    private int freightPayType = 1;//为 2 时隐藏毛重/皮重并上报物流轨迹

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pickup;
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

    @Override
    public void initView() {
        super.initView();
        // A missing extra gives 0, which matches none of the branches in initData, so no title,
        // form id or section visibility is set, loadDetails is never called and submitBill stops
        // at its detailBean check.
        inputType = getIntent().getIntExtra("inputType", 0);
        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // The waybill map arrives as JSON under "selfHashMap", as written by startActivityWithData.
        // initData reads its "Waybill", "Unit" and "TmsOrder" sub-maps.
        formData = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("selfHashMap"), new TypeToken<DataMap<String, Object>>() {
        }.getType());

        photoPicker = new ImageSelector(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rlvImage.setLayoutManager(gridLayoutManager); // 3列
        loadAdapter = new ImageGridAdapter(this, loadPhotoUrls, true, 5);
        rlvImage.setAdapter(loadAdapter);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3);
        rlvImage2.setLayoutManager(gridLayoutManager2); // 3列
        unloadAdapter = new ImageGridAdapter(this, unloadPhotoUrls, true, 5);
        rlvImage2.setAdapter(unloadAdapter);

//        与企业的物流轨迹上报直连数据

        shippingNoteSender = ShippingTracker.getInstance(this);

        LogUtils.d("非高德定位:" + Constant.upLat + ":" + Constant.upLon);
        // A location failure is printed and swallowed so the screen still opens; submitBill then
        // sends whatever Constant.upLat or Constant.amapUpLat already hold.
        try {
            startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the two net-quantity fields get NumberInputFilter; the gross and tare fields are
        // parsed leniently in their listeners instead.
        rvPickNum.getValueView().setFilters(new InputFilter[]{
                new NumberInputFilter(this, 200.0, false)});
        rvPickNum2.getValueView().setFilters(new InputFilter[]{
                new NumberInputFilter(this, 200.0, false)});
    }

    @Override
    public void initListener() {
        super.initListener();

        // Tapping the container row's right side starts a QR scan whose result returns to
        // onActivityResult with request code 2223.
        trvBoxNum.getRightLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan(2223);
            }
        });

        trvMaoNum.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View view, Editable editable, boolean changed, boolean hasFocus) {
                // Parsing waits until the field loses focus, so the net is not recomputed on each
                // keystroke. Text that is not a number, including empty text, counts as 0: gross
                // 35.5 with an empty tare passes 35.5 to TextUtil.getDouble.
                if (hasFocus) return;
                try {
                    loadGross = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    loadGross = 0.0;
                }
                updateLoadNumber();
            }
        });
        trvPiNum.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View view, Editable editable, boolean changed, boolean hasFocus) {
                if (hasFocus) return;
                try {
                    loadTare = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    loadTare = 0.0;
                }
                updateLoadNumber();
            }
        });
        // Same rule for the unload pair, feeding updateUnloadNumber.
        trvMaoNum2.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View view, Editable editable, boolean changed, boolean hasFocus) {
                if (hasFocus) return;
                try {
                    unloadGross = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    unloadGross = 0.0;
                }
                updateUnloadNumber();
            }
        });
        trvPiNum2.setTextChangedListener(new TitleRowEditView.TextChangedListener() {
            @Override
            public void onTextChanged(View view, Editable editable, boolean changed, boolean hasFocus) {
                if (hasFocus) return;
                try {
                    unloadTare = Double.valueOf(editable.toString());
                } catch (Exception e) {
                    unloadTare = 0.0;
                }
                updateUnloadNumber();
            }
        });

        loadAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onAddClick() {
                // Marks the pick as belonging to the load grid before opening the picker, since
                // the result arrives later through onActivityResult and uploadPhoto.
                loadPhotoMode = true;

                photoPicker.selectImage(null);
            }

            @Override
            public void onDeleteClick(int position) {
                // Drops the URL at the tapped position and notifies only that item; nothing is
                // sent to the server.
                loadPhotoUrls.remove(position);
                loadAdapter.notifyItemRemoved(position);
            }
        });

        unloadAdapter.setOnItemClickListener(new ImageGridAdapter.ImageItemListener() {
            @Override
            public void onAddClick() {
                loadPhotoMode = false;

                photoPicker.selectImage(null);
            }

            @Override
            public void onDeleteClick(int position) {
                unloadPhotoUrls.remove(position);
                unloadAdapter.notifyItemRemoved(position);
            }
        });
    }


    @Override
    public void initData() {
        // inputType picks the form id sent to loadDetails, the visible section and the button
        // text; 1 and 3 share the load section, 2 uses the unload one. Each mode's form id here is
        // the same one submitBill sends for that mode.
        if (inputType == 1) {
            setToolbarTitle("编辑装货");
            loadDetails(1020851, formData.getAllString("license"));

            llMateralLayout.setVisibility(View.VISIBLE);
            llMateralLayout2.setVisibility(View.GONE);

            tvSure.setText("装货");
        } else if (inputType == 2) {
            setToolbarTitle("编辑卸货");
            loadDetails(1020951, formData.getAllString("license"));

            llMateralLayout.setVisibility(View.GONE);
            llMateralLayout2.setVisibility(View.VISIBLE);

            tvSure.setText("卸货");
        } else if (inputType == 3) {
            setToolbarTitle("修改装货");
            loadDetails(1020853, formData.getAllString("license"));

            llMateralLayout.setVisibility(View.VISIBLE);
            llMateralLayout2.setVisibility(View.GONE);

            tvSure.setText("修改");
        }

        // Header and units come from formData rather than from the loadDetails reply, so they show
        // before that request returns.
        if (formData != null) {
            DataMap<String, Object> route = formData.getMap("Waybill");
            DataMap<String, Object> info = formData.getMap("Unit");

            String unit = "";
            // A goodsUnit of 5 leaves the unit blank; any other value puts Unit.unitName on all
            // six quantity fields of both sections.
            if (route.getInteger("goodsUnit") != 5) {
                unit = info.getAllString("unitName");
            }
            rvPickNum.setUnit(unit);
            trvMaoNum.setUnit(unit);
            trvPiNum.setUnit(unit);
            rvPickNum2.setUnit(unit);
            trvMaoNum2.setUnit(unit);
            trvPiNum2.setUnit(unit);

            // Overwrites the default of 1; the checks below, in submitBill and in its success
            // callback all read this value.
            freightPayType = route.getInteger("freightPayType");
            if (freightPayType == 2) {
                trvMaoNum.setVisibility(View.GONE);
                trvPiNum.setVisibility(View.GONE);
                trvMaoNum2.setVisibility(View.GONE);
                trvPiNum2.setVisibility(View.GONE);
            }

            tvOrderNum.setText("运单编号：" + route.getAllString("billCode"));
            String truckCode = route.getAllString("truckCode");
            // The first character and the remainder go to separate views: "A12345" shows "A" and
            // "12345". An empty code leaves both views untouched, which keeps substring away from
            // an empty string.
            if (!truckCode.isEmpty()) {
                tvFirstCarCode.setText(truckCode.substring(0, 1));
                tvCarCode.setText(truckCode.substring(1, truckCode.length()));
            }
            tvStartCity.setText(route.getAllString("loadAddress"));
            tvStartAddress.setVisibility(View.GONE);
            tvEndCity.setText(route.getAllString("unloadAddress"));
            tvEndAddress.setVisibility(View.GONE);
            tvTimeStatus.setText(route.getAllString("createTime") + "创建");
            tvDispatchOrder.setText("调度人:" + route.getAllString("creatorName"));

            tvPickHint.setText("货物名称：" + route.getAllString("goodName"));


//            判断货柜号：orderTansport 为 2 时显示货柜号
            DataMap<String, Object> table = formData.getMap("TmsOrder");
            // In container mode the unload quantity loses its required star and the contract hint
            // its drawables, in line with submitBill, which skips the unload quantity and photo
            // checks while the container row is visible.
            if (table.getInteger("orderTansport") == 2) {
                rlBoxNum.setVisibility(View.VISIBLE);
                trvBoxNum.setValue(route.getAllString("containerCode"));
                if (inputType == 2) {
                    rvPickNum2.setisShowStar(false);
                    tvContractHint2.setCompoundDrawables(null, null, null, null);
                }
            }

            // Edit mode preloads the saved load values. loadGross and loadTare are also stored in
            // the fields so a later edit of just one of them recomputes the net against the saved
            // other value.
            if (inputType == 3) {
                trvMaoNum.setValue(route.getAllString("loadGross"));
                trvPiNum.setValue(route.getAllString("loadTare"));
                loadGross = route.getDouble("loadGross");
                loadTare = route.getDouble("loadTare");
                rvPickNum.setValue(route.getAllString("loadNums"));
                rvPuckNumber.setValue(route.getAllString("loadPound"));

                String images = route.getAllString("loadPoundImg");
                // Saved URLs are comma-joined; empty pieces are skipped, so "a,,b" yields two
                // photos and an empty string yields none.
                String[] photos = images.split(",");
                for (int i = 0; i < photos.length; i++) {
                    if (!photos[i].isEmpty()) {
                        loadPhotoUrls.add(photos[i]);
                    }
                }
                loadAdapter.notifyDataSetChanged();
            }
        }
        // Region setup happens only for the modes that can later send a shipping note, the same
        // condition as in submitBill's success callback.
        if (freightPayType == 2 && inputType != 3) {
            ShippingTracker.getInstance(this).initRegion(ShippingTracker.Region.HE_FEI);
        }
    }

    @OnClick({R.id.tv_sure})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_sure) {
            submitBill();
        }
    }


    /**
     * 提交单据
     */
    private void submitBill() {
        // detailBean is filled only by the asynchronous loadDetails reply; before that there is no
        // waybill map to edit.
        if (detailBean == null) {
            showToast("请重新加载页面");
            return;
        }

        // The box number is required whenever the container row is shown; ViewUtil.isNull decides
        // emptiness and the method just returns.
        if (rlBoxNum.getVisibility() == View.VISIBLE && ViewUtil.isNull(trvBoxNum))
            return;

        // All edits are put into the waybill map obtained from detailBean, and the request later
        // sends detailBean as a whole, serialized to JSON, in the json parameter.
        HashMap<String, Object> route = detailBean.getMap("waybill");
        HttpParams params = new HttpParams();

        // Load modes require a quantity and at least one weigh-slip photo. Gross and tare are put
        // only while their rows are visible, so with freightPayType 2 those keys keep whatever the
        // loaded waybill map already held.
        if (inputType == 1 || inputType == 3) {
            if (ViewUtil.isNull(rvPickNum))
                return;
            if (loadPhotoUrls.size() == 0) {
                showToast("请添加提货单");
                return;
            }
            route.put("loadNums", ViewUtil.getViewString(rvPickNum));
            if (trvMaoNum.getVisibility() == View.VISIBLE)
                route.put("loadGross", ViewUtil.getViewString(trvMaoNum));
            if (trvPiNum.getVisibility() == View.VISIBLE)
                route.put("loadTare", ViewUtil.getViewString(trvPiNum));

            // Only a fresh load (inputType 1) stamps the date id, the load times, all with the
            // current time, and the coordinates; an edit (inputType 3) leaves those keys as loaded
            // and only changes the form id.
            if (inputType == 1) {
                params.put("formId", 1020851);
                route.put("loadDateId", TimeUtil.getDateID());
                route.put("loadEnterTime", TimeUtil.getNowStr());
                route.put("loadPound1Time", TimeUtil.getNowStr());
                route.put("loadTime", TimeUtil.getNowStr());
                route.put("loadExitTime", TimeUtil.getNowStr());

                // When Constant.upLat is 0 the AMap value written by locationListener is sent
                // instead; with upLat 0 and amapUpLat 31.8, loadLat becomes 31.8. Latitude and
                // longitude are chosen separately.
                route.put("loadLat", Constant.upLat == 0 ? Constant.amapUpLat : Constant.upLat);
                route.put("loadLon", Constant.upLon == 0 ? Constant.amapUpLon : Constant.upLon);
            } else
                params.put("formId", 1020853);
            route.put("loadPound", ViewUtil.getViewString(rvPuckNumber));
            // URLs are joined with a trailing comma and the last character is cut: ["a","b"]
            // becomes "a,b". The emptiness check guards the substring; on this path the photo
            // check above already ensures at least one URL.
            String files = "";
            for (String item : loadPhotoUrls) {
                files += item + ",";
            }
            if (files != null && !files.isEmpty())
                route.put("loadPoundImg", files.substring(0, files.length() - 1));

            // billStatus is copied unchanged from the loadDetails data map, together with the
            // current user's id and name.
            route.put("billStatus", billData.getInteger("billStatus"));
            route.put("loadUserId", Constant.mPreManager.getUserId());
            route.put("loadUser", Constant.mPreManager.getUserName());
        } else {
            // The unload quantity and photos are required only without a container; in container
            // mode the quantity field's text is sent as unloadNums whatever it holds.
            if (rlBoxNum.getVisibility() == View.GONE) {
                if (ViewUtil.isNull(rvPickNum2))
                    return;
                if (unloadPhotoUrls.size() == 0) {
                    showToast("请添加卸货单");
                    return;
                }
            }
            params.put("formId", 1020951);
            route.put("unloadNums", ViewUtil.getViewString(rvPickNum2));
            if (trvMaoNum2.getVisibility() == View.VISIBLE)
                route.put("unloadGross", ViewUtil.getViewString(trvMaoNum2));
            if (trvPiNum2.getVisibility() == View.VISIBLE)
                route.put("unloadTare", ViewUtil.getViewString(trvPiNum2));

            // Unlike loading, every unload submission stamps the current time and the coordinates,
            // with the same upLat/amapUpLat fallback.
            route.put("unloadDateId", TimeUtil.getDateID());
            route.put("unloadEnterTime", TimeUtil.getNowStr());
            route.put("unloadPound1Time", TimeUtil.getNowStr());
            route.put("unloadTime", TimeUtil.getNowStr());
            route.put("unloadExitTime", TimeUtil.getNowStr());
            route.put("unloadPound", ViewUtil.getViewString(rvPuckNumber2));

            String files = "";
            for (String item : unloadPhotoUrls) {
                files += item + ",";
            }
            // With no photos files stays empty, so unloadPoundImg is not put and the map keeps its
            // previous value.
            if (files != null && !files.isEmpty())
                route.put("unloadPoundImg", files.substring(0, files.length() - 1));

            route.put("billStatus", billData.getInteger("billStatus"));
            route.put("unloadUserId", Constant.mPreManager.getUserId());
            route.put("unloadUser", Constant.mPreManager.getUserName());

            route.put("unloadLat", Constant.upLat == 0 ? Constant.amapUpLat : Constant.upLat);
            route.put("unloadLon", Constant.upLon == 0 ? Constant.amapUpLon : Constant.upLon);
        }

        // Applies to all modes; the scanned or typed code replaces the containerCode that initData
        // showed from formData.
        if (rlBoxNum.getVisibility() == View.VISIBLE) {
            route.put("containerCode", ViewUtil.getViewString(trvBoxNum));
        }
        String addTrack = GsonUtils.toJson(detailBean);
        params.put("json", addTrack);

        PostRequest<QueryMsg<Object>> request = OkGo.post("https://api.freight.example/v1/app/model/doUpsert");
        request.params(params).execute(new JsonCallback<QueryMsg<Object>>(this, true) {
            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String json) {
                // inputType 1 posts event 605, while both 2 and 3 post 606. finish runs only in
                // this callback, so the screen stays open after onError or onFail.
                if (inputType == 1)
                    EventBus.getDefault().post(new MessageEvent(605));
                else
                    EventBus.getDefault().post(new MessageEvent(606));
                // Runs only after the upsert succeeds. Edited loads (inputType 3) never report a
                // note.
                if (freightPayType == 2 && inputType != 3) {
                    sendShippingNote(inputType == 1);
                }
                finish();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are handled only on RESULT_OK, so a cancelled pick or scan does nothing. Both
        // picker request codes lead to uploadPhoto, which routes the URL by loadPhotoMode.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) // 获取相册图片路径
                uploadPhoto(ImageSelector.getImagePath(this, data.getData()));
            else if (requestCode == 1000)
                uploadPhoto(Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath());
            else if (requestCode == 2223) {
                if (data == null) {
                    showToast("二维码有误，请重试");
                    return;
                }
                //获取扫描结果
                HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
                String scanResult = "";
                // A missing HmsScan or an empty originalValue leaves the current box number as it
                // is.
                if (obj != null) {
                    scanResult = obj.originalValue;
                }
                if (!scanResult.isEmpty()) {
                    trvBoxNum.setValue(scanResult);
                }
            }
        }
    }


    /**
     * Net equals gross minus tare, e.g. 40 − 12.5 = 27.5, formatted by TextUtil.getDouble and
     * written with setValueNotCount; a tare above the gross gives a negative net.
     */
    private void updateLoadNumber() {
        rvPickNum.setValueNotCount(TextUtil.getDouble(loadGross - loadTare));
    }

    private void updateUnloadNumber() {
        rvPickNum2.setValueNotCount(TextUtil.getDouble(unloadGross - unloadTare));
    }

    /**
     * 获取定位
     *
     * @throws Exception
     */
    public void startLocation() throws Exception {
        // Uses the application-wide Constant.mContext. The fix is written to Constant.amapUpLat
        // and amapUpLon by locationListener, and submitBill reads those values later.
        mLocationClient = new AMapLocationClient(Constant.mContext);
        /*设置定位回调监听*/
        mLocationClient.setLocationListener(locationListener);
        /*初始化定位参数*/
        locationOption = new AMapLocationClientOption();
        /*设置定位模式为高精度模式*/
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /* 单次定位 */
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(false);
        /*设置定位参数*/
        mLocationClient.setLocationOption(locationOption);
        /*启动定位*/
        mLocationClient.startLocation();
    }

    private AMapLocationClient mLocationClient = null;

    @Override
    public void onDestroy() {
        // Stops and releases the AMap client before the base teardown; the null check covers a
        // startLocation that threw before the client was created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    private AMapLocationClientOption locationOption = null;
    /*声明定位回调监听器*/
    public AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null location or a non-zero error code leaves the previous Constant.amapUpLat and
            // amapUpLon in place, and submitBill then sends those.
            if (amapLocation == null) {
                return;
            }
            if (amapLocation.getErrorCode() != 0) {
                LogUtils.d("位置更新fail:" + amapLocation.getErrorCode() + amapLocation.getErrorInfo());
                return;
            }

            Constant.amapUpLat = amapLocation.getLatitude();
            Constant.amapUpLon = amapLocation.getLongitude();

            if (amapLocation != null) {
                LogUtils.d("位置更新成功:" + amapLocation.getLatitude() + amapLocation.getLongitude() +
                        "\n提货地址：" + amapLocation.getProvince() + " " + amapLocation.getCity() + " " + amapLocation.getAddress());
            }
        }
    };

    //    参数-压缩率
    public void uploadPhoto(String localUrl) {
        // The selected file is compressed by PickImage.compressImage with 200 as its parameter and
        // posted with a type of 100.
        HttpParams params = new HttpParams();
        params.put("file", PickImage.compressImage(localUrl, 200));
        params.put("type", 100);
        getActivityContext();

        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.post("https://api.freight.example/v1/file/upload");
        request.params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onError(String error) {
                super.onError(error);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String json) {
                DataMap<String, Object> item = response.body().getData();
                // A URL is kept only when data is present and the body code is 1; otherwise a
                // retry toast shows and neither list changes. The target list is chosen by
                // loadPhotoMode when the upload completes, not when the pick started.
                if (item != null && response.body().getCode() == 1) {
                    if (loadPhotoMode) {
                        loadPhotoUrls.add(item.getAllString("url"));
                        loadAdapter.notifyDataSetChanged();
                    } else {
                        unloadPhotoUrls.add(item.getAllString("url"));
                        unloadAdapter.notifyDataSetChanged();
                    }
                } else
                    ToastUtils.showToast(getActivityContext(), "图片上传失败，请重试");

            }
        });
    }


    /**
     * str must be the JSON of the waybill map, and inputType must be 1, 2 or 3 for initData to
     * configure the screen.
     */
    public static void startActivityWithData(Activity context, String str, int inputType) {
        Intent intent = new Intent(context, PickUpActivity.class);
        intent.putExtra("selfHashMap", str);
        intent.putExtra("inputType", inputType);
        context.startActivity(intent);
    }

    /**
     * 扫描二维码
     */
    private void startScan(int req) {
        // From Android M on, the scan starts only if PermissionsUtils.requestPermission returns
        // true for the storage, camera and fine-location list; otherwise a toast asks for the
        // grants in settings. Both paths limit the scanner to QR codes and return with the given
        // request code.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> list = new ArrayList<>();
            list.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            list.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            list.add(PermissionsUtils.CAMERA);
            list.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            boolean isNew = PermissionsUtils.requestPermission(this, list);
            if (isNew) {
                ScanUtil.startScan(this, req, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
            } else {
                showToast("请到设置，权限管理，进行相机，定位的授权");
            }
        } else {
            ScanUtil.startScan(this, req, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
        }
    }

    /**
     * 获取单据详情信息
     *
     * @param formId
     * @param dataLicense
     */
    public void loadDetails(int formId, String dataLicense) {
        // dataLicense comes from formData's license entry. On success the reply's bean map becomes
        // detailBean and its data map becomes billData; submitBill and sendShippingNote both read
        // these. Errors leave them as they were, null on first load.
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", dataLicense);
        PostRequest<QueryMsg<DataMap<String, Object>>> request = OkGo.post("https://api.freight.example/v1/app/model/doSearchDetails");
        request.params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {

            @Override
            public void onError(String error) {
                super.onError(error);

            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String json) {
                DataMap<String, Object> result = response.body().getData();
                detailBean = result.getMap("bean");
                billData = result.getMap("data");
                onDetailDataReady(billData);
            }
        });
    }

    /**
     * 详情请求成功后的单据数据
     *
     * @param data
     */
    private void onDetailDataReady(DataMap<String, Object> data) {

    }

    /**
     * 实时更新 物流轨迹
     *
     * @param locationSuccess true 为装货，false 为卸货
     */
    public void sendShippingNote(boolean locationSuccess) {
        // Each call builds a fresh note from the loadDetails reply: area ids from loadArea and
        // unloadArea, coordinates and address text from detailBean's route map, and the serial
        // fixed at "0000".
        shippingNoteInfo = new ShippingNoteInfo();

//        物流轨迹单号 使用 billCode
        shippingNoteInfo.setShippingNoteNumber(billData.getAllString("billCode"));
        shippingNoteInfo.setSerialNumber("0000");

        shippingNoteInfo.setStartCountrySubdivisionCode(detailBean.getMap("loadArea").getAllString("areaId"));
        shippingNoteInfo.setEndCountrySubdivisionCode(detailBean.getMap("unloadArea").getAllString("areaId"));

        shippingNoteInfo.setStartLongitude(detailBean.getMap("route").getDouble("loadingLongitude"));
        shippingNoteInfo.setStartLatitude(detailBean.getMap("route").getDouble("loadingLatitude"));
        shippingNoteInfo.setStartLocationText(detailBean.getMap("route").getString("loadingAddress"));

        shippingNoteInfo.setEndLongitude(detailBean.getMap("route").getDouble("unloadLongitude"));
        shippingNoteInfo.setEndLatitude(detailBean.getMap("route").getDouble("unloadLatitude"));
        shippingNoteInfo.setEndLocationText(detailBean.getMap("route").getString("unloadAddress"));

        // true (loading, inputType 1) calls submitNote and false (unloading, inputType 2) calls
        // stopTracking, both with billData's truck code and driver name and an empty third
        // argument.
        if (locationSuccess) {
            shippingNoteSender.submitNote(this, billData.getAllString("truckCode"),
                    billData.getAllString("driverName"),
                    "",
                    shippingNoteInfo);
        } else {
            shippingNoteSender.stopTracking(this, billData.getAllString("truckCode"),
                    billData.getAllString("driverName"),
                    "",
                    shippingNoteInfo);
        }
    }
}
