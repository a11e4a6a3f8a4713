/*
 * Screen where a captain binds a driver. It loads an entity template when it opens, looks up the
 * driver's trucks once a name and an 11-character phone are entered, offers the plates in a
 * picker, and posts the filled template back. initView parses an optional "permsg" extra into
 * permInfo and builds the confirm dialog, and initListener then uses permInfo to prefill name and
 * phone, so it depends on initView having run first. entityData is shared between loadEntity and
 * submitBind, and driverList is shared between loadDriverTrucks and the picker. A successful
 * submit shows the server message, and confirming that dialog closes the screen.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.SelectionEditViewLocal;
import com.my.freight.common.view.tableview.TitleRowEditText;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.widget.dialog.AgreementDialog;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CaptainBindDriverActivity extends BaseActivity {


    @BindView(R.id.tv_name_captain)
    public TitleRowEditText mTvNameCaptain;

    @BindView(R.id.tv_tel_captain)
    public TitleRowEditText mTvTelCaptain;

    @BindView(R.id.tcv_carcode_captain)
    public SelectionEditViewLocal tcvCapCodeCaptain;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    public DataMap<String, Object> entityData;

    /**
     * Opens the screen without the "permsg" extra, so initView reads null from the intent and
     * nothing is prefilled unless parsing that null still yields a map.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, CaptainBindDriverActivity.class);
        context.startActivity(starter);
    }

    /**
     * permsg should be the JSON of a map, because initView parses it into permInfo and
     * initListener copies its N and T entries into the name and phone rows.
     */
    public static void startWithMessage(Activity context, String permsg) {
        Intent starter = new Intent(context, CaptainBindDriverActivity.class);
        starter.putExtra("permsg", permsg);
        context.startActivity(starter);
    }

    public DataMap<String, Object> permInfo;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_driver;
    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        // Posting in submitBind goes through EventBus.getDefault() directly, so the screen does
        // not need to be registered to send its event.
        return false;
    }

    @Override
    public void initData() {
        loadEntity();
    }

    /**
     * Fetches the template for form 1090231 into entityData, which submitBind fills in and sends
     * back. Errors and failures only run the JsonCallback defaults, so entityData keeps its
     * previous value, which is null if no load has succeeded.
     */
    public void loadEntity() {
        HttpParams params = new HttpParams();
        params.put("formId", 1090231);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/loadEntity")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int rCode, String message) {
                        super.onFail(rCode, message);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        entityData = response.body().getData();

                    }
                });

    }


    /**
     * Built once in initView and shown only after a successful upsert.
     */
    public AgreementDialog confirmDialog;

    @Override
    public void initView() {
        super.initView();

        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));

        // getStringExtra returns null when the screen was opened through start().
        String perMsg = getIntent().getStringExtra("permsg");

        permInfo = (DataMap<String, Object>) GsonUtils.fromJson(perMsg, new TypeToken<DataMap<String, Object>>() {
        }.getType());
        getActivityContext();

        AgreementDialog adialog = new AgreementDialog(this);

        adialog.setCancelText("取消");
        adialog.setConfirmText("确定");
        adialog.setTitle("绑定");
        // Only the confirm button finishes the activity; any other result leaves the screen open.
        adialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean clickSure) {
                if (clickSure) {
                    finish();
                }
            }
        });

        confirmDialog = adialog;
        setToolbarTitle("绑定司机");
    }

    /**
     * Options for the plate picker, rebuilt on each truck lookup.
     */
    public List<SelectItem> driverList = new ArrayList<>();

    @Override
    public void initListener() {
        super.initListener();

        // Look up the driver's trucks once a full phone number has been entered
        mTvTelCaptain.getValueView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text shorter than 11 characters is ignored. Every edit that leaves 11 or more
                // characters starts another lookup, for example typing a twelfth character.
                if (editable == null || editable.toString().length() < 11) {
                    return;
                }

                // Clearing the phone means the number has to be typed again after the name is
                // filled in. The clear itself fires this watcher with empty text, and that returns
                // early.
                if (ViewUtil.isNull(mTvNameCaptain)) {
                    showToast("请先填写姓名");
                    editable.clear();
                    return;
                }
                searchTrucks(CaptainBindDriverActivity.this);
            }
        });

        // The name is set before the phone. If setValue writes into the value view, the phone
        // prefill runs the watcher above with the name already present and can start a lookup.
        if (permInfo != null) {
            mTvNameCaptain.setValue(permInfo.getAllString("N"));
            mTvTelCaptain.setValue(permInfo.getAllString("T"));
        }
    }

    public static void searchTrucks(CaptainBindDriverActivity mContext) {
        mContext.loadDriverTrucks();
    }

    /**
     * Searches form 1090411 by the entered name and phone. Each result row becomes a picker item
     * named by the Truck's truckPlateNum, carrying a map whose value is the CarrierInfo truckId.
     */
    public final void loadDriverTrucks() {
        HttpParams params = new HttpParams();
        params.put("formId", 1090411);
        params.put("userName", ViewUtil.getViewString(mTvNameCaptain));
        params.put("tel", ViewUtil.getViewString(mTvTelCaptain));
        OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int rCode, String message) {
                        super.onFail(rCode, message);
                    }

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                        List<DataMap<String, Object>> rows = response.body().getData();

                        // The list is cleared before the size check, so a null or empty result
                        // gives the picker an empty list and drops any earlier choices.
                        driverList.clear();
                        if (rows != null && rows.size() > 0) {
                            // Once trucks are found, name and phone are locked so they keep
                            // matching the search that produced the list.
                            mTvTelCaptain.setIsInput(false);
                            mTvNameCaptain.setIsInput(false);
                            showToast("请选择驾驶员车牌");

                            for (int i = 0; i < rows.size(); i++) {

                                DataMap<String, Object> itemRow = rows.get(i);
                                DataMap<String, Object> truck = itemRow.getMap("Truck");
                                DataMap<String, Object> carrierinfo = itemRow.getMap("CarrierInfo");

                                DataMap droplist = new DataMap();
                                droplist.put("name", truck.getAllString("truckPlateNum"));
                                droplist.put("value", carrierinfo.getAllString("truckId"));

                                // Only the first row uses the SelectItem constructor with the
                                // extra true argument. For example, rows for plates A and B give
                                // item A with that flag and item B without it.
                                if (i == 0) {
                                    driverList.add(new SelectItem(droplist.getAllString("name"), true, droplist));
                                } else {
                                    driverList.add(new SelectItem(droplist.getAllString("name"), droplist));
                                }
                            }
                        }
                        // Runs whether or not rows were found, so the picker always reflects the
                        // latest search.
                        tcvCapCodeCaptain.setListBottomData(driverList);
                    }
                });
    }

    @OnClick({R.id.tv_sure})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_sure:
                submitBind();
                break;
            default:
                break;
        }
    }

    /**
     * Phone and name are checked first, and a missing value returns without a message. The chosen
     * truck is then read from the tag of the picker's value view as a DataMap whose "name" entry
     * is the plate.
     */
    public final void submitBind() {
        if (ViewUtil.isNull(mTvTelCaptain)) {
            return;
        }

        if (ViewUtil.isNull(mTvNameCaptain)) {
            return;
        }

        if (tcvCapCodeCaptain.getTitlevalueView().getTag() == null) {
            showToast("根据驾驶员请选择车辆");

            return;
        }

        HttpParams params = new HttpParams();

        DataMap truck = (DataMap) tcvCapCodeCaptain.getTitlevalueView().getTag();
        // If the template has not arrived yet, it is requested again and this tap ends here, so
        // the user must tap again after it loads.
        if (entityData == null) {
            loadEntity();
            return;
        }
        DataMap<String, Object> carrier1 = entityData.getMap("carrier1");
        DataMap<String, Object> carrier2 = entityData.getMap("carrier2");
        DataMap<String, Object> contract = entityData.getMap("payeeContract");

        // The template maps are changed in place: carrier2 gets the logged-in user's phone and
        // name, carrier1 gets the entered driver, and the contract gets the plate. A repeated
        // submit overwrites the same keys.
        carrier2.put("tel", Constant.mPreManager.getUserTel());
        carrier2.put("userName", Constant.mPreManager.getUserName());
        carrier1.put("tel", ViewUtil.getViewString(mTvTelCaptain));
        carrier1.put("userName", ViewUtil.getViewString(mTvNameCaptain));
        contract.put("truckPlateNum", truck.getAllString("name"));

        // The whole template goes out as JSON under the same form id it was loaded with.
        params.put("json", GsonUtils.toJson(entityData));
        params.put("formId", 1090231);

        OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doUpsert")
                .params(params)
                .execute(new JsonCallback<QueryMsg<Object>>(this, true) {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int rCode, String message) {
                        super.onFail(rCode, message);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        // Shows the server's message and posts a MessageEvent carrying form id
                        // 1090231 to any subscribers of the default bus.
                        confirmDialog.setMessage(msg);
                        confirmDialog.show();
                        EventBus.getDefault().post(new MessageEvent(1090231));

                    }
                });
    }
}
