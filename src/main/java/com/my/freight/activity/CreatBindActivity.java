/*
 * Creates or edits a binding of a truck to a group. Started with a bindDetail JSON extra, it runs
 * in edit mode and preselects both selectors from that record's carrierInfo; otherwise it fetches
 * a blank entity template through loadEntity. loadFormSelect fills both selectors' options in
 * either mode. submit checks that both choices are made and a base record exists, then writes
 * truckId and groupId into that record's carrierInfo. It upserts the record as JSON and, on
 * success, posts event 900 and closes the screen.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.ui.dialog.bottom.SelectItem;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.base.BaseActivity;
import app.util.SelectionUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加绑定关系
 */
public class CreatBindActivity extends BaseActivity {
    @BindView(R.id.tcv_select_car)
    public SelectionEditViewLocal tcvSelectCar;
    @BindView(R.id.tcv_select_group)
    public SelectionEditViewLocal tcvSelectGroup;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * Blank record from loadEntity, used as the base for a new binding; it stays null until that
     * request succeeds, and submit writes into this same map on every attempt.
     */
    public DataMap<String,Object> entityTemplate; // 对象实体
    public List<SelectItem> carList = new ArrayList<>();
    public List<SelectItem> groupList = new ArrayList<>();
    /**
     * The record being edited, parsed from the bindDetail extra; null means create mode.
     */
    public DataMap<String, Object> existingBind; // 已绑定的信息
    /**
     * Sets no bindDetail extra, so the screen opens in create mode.
     */
    public static void start(Activity ctx) {
        Intent i = new Intent(ctx, CreatBindActivity.class);
        ctx.startActivity(i);
    }

    @Override
    public void initData() {}
    /**
     * On success this overwrites entityTemplate; on failure the field keeps its old value, and
     * submit asks the user to wait if it is still null.
     */
    public void loadEntity(){
        // 获对象实体
        HttpParams httpParams = new HttpParams();
        // The same form id 1010134 is used for the template, the selector options and the upsert.
        httpParams.put("formId", 1010134);
        PostRequest request = OkGo.post("https://app.freight-service.example/v1/app/model/loadEntity").params(httpParams);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this,true) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                entityTemplate = response.body().getData();
            }
        });
    }
    /**
     * info must be the JSON of a record holding carrierInfo with truckId and groupId, because
     * initView reads both as soon as the extra is present.
     */
    public static void startEdit(Activity ctx, String info) {
        Intent i = new Intent(ctx, CreatBindActivity.class);
        i.putExtra("bindDetail", info);
        ctx.startActivity(i);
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
        return R.layout.activity_add_bind;
    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Without the extra, info is null, and the code relies on the parse giving a null
        // existingBind so that create mode is chosen.
        String info = getIntent().getStringExtra("bindDetail");
        existingBind = GsonUtils.fromJson(info,
                new com.google.gson.reflect.TypeToken<DataMap<String, Object>>() {
                }.getType());
        if (null != existingBind) {
            setToolbarTitle("修改绑定");
            DataMap<String,Object> carrier=existingBind.getMap("carrierInfo");
            // The saved ids are passed to the selectors before loadFormSelect even requests their
            // options.
            tcvSelectCar.setAheadKey(carrier.getInteger("truckId"));
            tcvSelectGroup.setAheadKey(carrier.getInteger("groupId"));
            tvSure.setText("确认修改");
        } else {
            setToolbarTitle("绑定");
            // Only create mode needs the template; edit mode reuses the record it was given.
            loadEntity();
        }
        loadFormSelect();
    }
    public final void loadFormSelect(){
        HttpParams params=new HttpParams();
        params.put("formId",1010134);
        PostRequest postRequest=OkGo.post("https://app.freight-service.example/v1/app/model/initFormSelect").params(params);
        // On failure the options stay empty and the failure message is shown.
        postRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this,false) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                // The response maps each field name to its options: truckId to the trucks and
                // groupId to the groups. SelectionUtils copies each into its selector and backing
                // list.
                DataMap<String, Object> array = response.body().getData();
                List<DataMap<String, Object>> input=array.getList("truckId");
                SelectionUtils.fillSelectionEditView(input,tcvSelectCar,carList);
                List<DataMap<String, Object>> setting=array.getList("groupId");
                SelectionUtils.fillSelectionEditView(setting,tcvSelectGroup,groupList);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                showToast(msg);
            }
        });
    }
    @Override
    public void initListener() {
        super.initListener();
    }

    @OnClick({R.id.tv_sure})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                submit();
                break;
        }
    }
    public final void submit(){
        // Each selector's title view tag holds the chosen option. The group is checked first, so
        // with neither chosen only the group prompt appears.
        if(null==tcvSelectGroup.getTitlevalueView().getTag()){
            showToast("请选择物流公司");
            return;
        }
        if(null==tcvSelectCar.getTitlevalueView().getTag()){
            showToast("请选择车辆");
            return;
        }
        // In create mode the template may still be loading; the code restarts loadEntity and
        // stops, so the user has to tap again once it arrives.
        if(null==existingBind&&null==entityTemplate){
            showToast("数据加载中，请稍后重试");
            loadEntity();
            return;
        }
        HttpParams params = new HttpParams();
        // The tags are cast to DataMap, and each option's id is read from its value key.
        final DataMap<String,Object> group=(DataMap<String,Object>)tcvSelectGroup.getTitlevalueView().getTag();
        final DataMap<String,Object> car=(DataMap<String,Object>)tcvSelectCar.getTitlevalueView().getTag();
        // Both branches write the two ids into carrierInfo and send the whole record; they differ
        // only in which record serves as the base.
        if(null==existingBind){
            HashMap<String, Object> carrier=entityTemplate.getMap("carrierInfo");
            carrier.put("truckId",car.getInteger("value"));
            carrier.put("groupId",group.getInteger("value"));
            entityTemplate.put("carrierInfo",carrier);
            params.put("formId", 1010134);
            params.put("json", GsonUtils.toJson(entityTemplate));
        }else{
            HashMap<String, Object> carrier=existingBind.getMap("carrierInfo");
            carrier.put("truckId",car.getInteger("value"));
            carrier.put("groupId",group.getInteger("value"));
            existingBind.put("carrierInfo",carrier);
            params.put("formId", 1010134);
            params.put("json", GsonUtils.toJson(existingBind));
        }
        PostRequest request = OkGo.post("https://app.freight-service.example/v1/app/model/doUpsert").params(params);
        request.execute(new JsonCallback<QueryMsg<Object>>(this,true) {
            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
                // Failure also posts event 900, the same code as success, but the screen does not
                // finish and stays open.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(900));
                showToast(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                // Subscribers to code 900 are notified before the screen closes.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(900));
                showToast(msg);
                CreatBindActivity.this.finish();
            }
        });
    }
}
