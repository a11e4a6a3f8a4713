/*
 * Screen for filing a complaint. On start it sends two independent requests with the same form id.
 * One stores the server's template entity in formData, and the other feeds the typeId options to
 * SelectionUtils.fillSelectionView together with the type picker and typeList. Typing in the
 * message box updates a live character counter. The confirm button runs submitComplaint, which
 * writes the message and the chosen type id into the template's carrierAdvice map, posts the whole
 * template as JSON, and closes the screen when the server accepts it.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.originView.MyEditText;
import com.my.freight.common.view.tableview.SelectionView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.bean.DataMap;
import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.base.BaseActivity;
import app.util.SelectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreatComplaintActivity extends BaseActivity {

    @BindView(R.id.tv_msg_value)
    public MyEditText mTvMsgValue;
    @BindView(R.id.tv_text_number)
    public TextView mTvTextNumber;
    @BindView(R.id.ll_top_layout)
    public RelativeLayout mLlTopLayout;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.tcv_complaint_type)
    public SelectionView tcvComplaintType;
    /**
     * Option list handed to SelectionUtils.fillSelectionView along with the picker; no other code
     * in this class reads it.
     */
    public List<SelectItem> typeList = new ArrayList<>();
    /**
     * Template entity returned by loadEntity. It stays null until that request succeeds, and
     * submitComplaint refuses to send while it is null.
     */
    public DataMap<String, Object> formData;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreatComplaintActivity.class));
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
    public int getLayoutId() {
        return R.layout.activity_add_complaint;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setToolbarTitle("投诉反馈");
        // Both loads start here without waiting on each other, so their responses can arrive in
        // either order. submitComplaint covers the case where the template has not arrived yet.
        loadEntity();
        loadFormSelect();
    }

    public final void loadFormSelect() {
        HttpParams params = new HttpParams();
        // The same form id is sent by loadEntity, so the options and the template refer to one
        // form.
        params.put("formId", 1011331);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/initFormSelect")//
                .params(params)//
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, false) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        // Only the typeId entry of the response data is used; it is passed on as a
                        // raw list.
                        List typeIds = response.body().getData().getList("typeId");
                        SelectionUtils.fillSelectionView(typeIds,tcvComplaintType,typeList);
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
     * Checks in a fixed order and stops at the first failure: template loaded, then type chosen,
     * then message present. The first two checks show a toast, while the message check relies
     * entirely on ViewUtil.isNull. After that it fills carrierAdvice and posts formData as a
     * single json parameter.
     */
    public final void submitComplaint(String msg) {
        if(formData == null){
            showToast("数据加载异常，请返回重试");
            return;
        }
        // The picker keeps the chosen option as a tag on its value view, so a null tag means
        // nothing has been picked yet.
        if(tcvComplaintType.getTitlevalueView().getTag()==null){
            showToast("请选择投诉建议类型");
            return;
        }
        if(ViewUtil.isNull(mTvMsgValue)){
            return;
        }
        // Unchecked cast: the tag must be a DataMap, otherwise a ClassCastException is thrown
        // here.
        DataMap<String, Object> typeMap = (DataMap<String, Object>) tcvComplaintType.getTitlevalueView().getTag();
        HttpParams params = new HttpParams();
        // The whole formData is serialized below, not carrierAdvice. So content and typeId only
        // reach the request if getMap hands back the map held inside formData.
        HashMap<String, Object> carrierAdvice = formData.getMap("carrierAdvice");
        carrierAdvice.put("content",msg);
        // getAllString reads the chosen option's value key as a string, and that string becomes
        // the typeId.
        carrierAdvice.put("typeId",typeMap.getAllString("value"));
        params.put("json", GsonUtils.toJson(formData));
        OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doUpsert")//
                .params(params)//
                .execute(new JsonCallback<QueryMsg<Object>>(CreatComplaintActivity.this, true) {

                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                        // After the base handling, the server's message is shown as a toast.
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        // On success the server message is shown and the screen finishes; no
                        // result is set for the caller.
                        showToast(msg);
                        finish();
                    }
                });
    }

    @Override
    public void initListener() {
        super.initListener();
        // Counter text is the current length over 200; for example, 37 typed characters show
        // 37/200. This listener only displays the count and does not cut the text.
        mTvMsgValue.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框内容改变之前调用，s为内容 start为内容起始位置，count为被改变的内容数量，after为改变后的数量
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * 编辑框内容改变时
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            /**
             * 编辑框内容改变之后调用 s为改变之后的内容
             */
            @Override
            public void afterTextChanged(Editable s) {
                mTvTextNumber.setText(s.length() + "/200");
            }
        });
    }

    public void loadEntity() {
        HttpParams params = new HttpParams();
        params.put("formId", 1011331);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/loadEntity")//
                .params(params)//
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        // Once this runs, submitComplaint can get past its first check; before
                        // that every submit shows the load-error toast.
                        formData = response.body().getData();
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

    @OnClick(R.id.tv_sure)
    public void onClick(View view) {
        // Only the confirm button is bound to this handler. It submits the text read through
        // ViewUtil.getViewString.
        switch (view.getId()) {
            case R.id.tv_sure:
                submitComplaint(ViewUtil.getViewString(mTvMsgValue));
                break;
        }
    }
}
