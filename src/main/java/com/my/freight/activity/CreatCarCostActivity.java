/*
 * Screen that adds or edits one vehicle cost record and posts it to the upsert endpoint. initView
 * reads the Intent extras written by startAdd or startEdit. In add mode it fetches a blank record
 * template into entity, plus the cost-type options. In edit mode it fetches the stored record, and
 * fillForm sets preselection keys and then reloads the cost types and cars. A picked invoice image
 * comes back through onActivityResult and is uploaded, and the returned URL is kept in
 * invoiceImageUrl for submit. submit reads each selector's choice from its title view's tag and
 * writes all field values into the record's truckCost map before posting.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ImageGlideUtil;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.BoldTextView;
import com.my.freight.common.view.tableview.SelectionView;
import com.my.freight.common.view.tableview.TitleRowEditView;

import app.ui.base.BaseActivity;
import app.ui.dialog.bottom.SelectItem;
import app.util.SelectionUtils;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.util.ImageSelector;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.google.gson.reflect.TypeToken;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreatCarCostActivity extends BaseActivity {
    @BindView(R.id.tcv_charge_type)
    public SelectionView tcvChargeType;
    @BindView(R.id.rv_cost_number)
    public TitleRowEditView rvCostNumber;
    @BindView(R.id.rv_desc_number)
    public TitleRowEditView rvDescNumber;
    @BindView(R.id.rv_invoice_number)
    public TitleRowEditView rvInvoiceNumber;
    @BindView(R.id.tv_contract_hint)
    public BoldTextView tvContractHint;
    @BindView(R.id.iv_image_invoice)
    public ImageView ivImageInvoice;
    @BindView(R.id.rl_file_layout)
    public RelativeLayout rlFileLayout;
    @BindView(R.id.ll_top_layout)
    public LinearLayout llTopLayout;
    @BindView(R.id.tcv_select_car)
    public SelectionView tcvSelectCar;
    @BindView(R.id.tcv_cost_type)
    public SelectionView tcvCostType;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    /**
     * Created in initView; the pick it starts returns through onActivityResult with request code
     * 100 or 1000.
     */
    public ImageSelector imagePicker;
    /**
     * Accounting-mode options, filled only on the add path.
     */
    public List<SelectItem> chargeTypes = new ArrayList<>();
    /**
     * Rebuilt from scratch on each successful loadCars that returns rows.
     */
    public List<SelectItem> carList = new ArrayList<>();
    public List<SelectItem> costTypes = new ArrayList<>();
    /**
     * Parsed from the "costMap" extra, which only startEdit supplies; the edit path reads license,
     * logisticsId and logisticsName from it.
     */
    public DataMap<String, Object> costMap;
    /**
     * Parsed from the "accountHashMap" extra, which only startAdd supplies.
     */
    public DataMap<String, Object> accountMap;
    /**
     * Stays empty until an upload succeeds or fillForm loads the stored URL; submit sends it as
     * costInvoiceImage either way.
     */
    public String invoiceImageUrl = "";
    /**
     * Record returned by loadDetails; once it is non-null, submit uses edit mode, with formId
     * 1020321 and editBean as the payload.
     */
    public DataMap<String, Object> editBean;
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
        return R.layout.activity_creat_cost;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        imagePicker = new ImageSelector(this);
        // Both extras are decoded as generic DataMaps; the one the starter did not supply is not
        // used on that path.
        costMap = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("costMap"), new TypeToken<DataMap<String, Object>>() {
        }.getType());
        accountMap = (DataMap<String, Object>) GsonUtils.fromJson(getIntent().getStringExtra("accountHashMap"), new TypeToken<DataMap<String, Object>>() {
        }.getType());

        // The "isedit" flag chooses the mode; loadCars below runs in both modes.
        if (getIntent().getBooleanExtra("isedit", false)) {
            setToolbarTitle("修改车辆费用");
            // loadDetails is asynchronous, so the form is filled later in its callback, not here.
            loadDetails(1020353, costMap.getAllString("license"));
            tvSure.setText("确认修改");
            tcvChargeType.setIsSelect(false);
            //填充记账方式
            if (costMap.getInteger("logisticsId") == 0) {
                tcvChargeType.getTitlevalueView().setText("示例物流平台");
                tcvChargeType.getTitlevalueView().setTag(0);
            } else {
                tcvChargeType.getTitlevalueView().setText(costMap.getAllString("logisticsName"));
                tcvChargeType.getTitlevalueView().setTag(costMap.getInteger("logisticsId"));
            }
        } else {
            setToolbarTitle("添加车辆费用");
            // Both requests are asynchronous; submit checks for a null entity in case the template
            // has not arrived yet.
            loadEntity();
            loadCostTypes();
            // The personal option with value 0 is always offered. A second option is added,
            // flagged true, only when accountMap exists; it takes its label from Logistics and its
            // value from DriverAccount.logisticsId.
            chargeTypes.add(new SelectItem("个人记账", 0));
            if (accountMap != null) {
                DataMap<String, Object> cloudAccount = accountMap.getMap("DriverAccount");
                DataMap<String, Object> cloudobj = accountMap.getMap("Logistics");
                chargeTypes.add(new SelectItem(cloudobj.getAllString("logisticsName"), true, cloudAccount.getInteger("logisticsId")));

            }
            tcvChargeType.setListBottomData(chargeTypes);
        }
        // In edit mode this can finish before fillForm sets the car's aheadKey, which is why
        // fillForm calls loadCars again.
        loadCars();

    }

    /**
     * 加载车辆
     */
    public final void loadCars() {
        // Asks for a single page of at most 100 rows, starting at row 0.
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", 100);
        params.put("formId", 1012241);
        PostRequest<RowListMsg<List<DataMap<String, Object>>>> modelPostRequest = OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://app.freight.example/v1/app/model/doSearchByForm").params(params);
        modelPostRequest.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {

            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                List<DataMap<String, Object>> data = response.body().getData();
                // A null or empty result leaves the previous carList and selector data unchanged.
                if (data != null && data.size() > 0) {
                    //车辆数据
                    carList.clear();
                    for (DataMap<String, Object> carObj : data) {
                        // Each row becomes a name/value map, with the plate number as name and the
                        // CarrierInfo truckId as value. That map is the SelectItem payload that
                        // submit later casts back as carView.
                        DataMap<String, Object> listBeanX = new DataMap<>();
                        DataMap<String, Object> carMap = carObj.getMap("CarrierInfo");
                        listBeanX.put("name", carObj.getMap("Truck").getAllString("truckPlateNum"));
                        listBeanX.put("value", carMap.getInteger("truckId"));
                        // Both sides of the comparison come from getAllString, so a stored truckId
                        // and the row's truckId give equal strings. For example, aheadKey "17"
                        // matches a row whose value is 17, and only that item is created flagged
                        // true.
                        if (!tcvSelectCar.getAheadKey().isEmpty() && listBeanX.getAllString("value").equals(tcvSelectCar.getAheadKey())) {
                            carList.add(new SelectItem(listBeanX.getAllString("name"), true, listBeanX));
                        } else {
                            carList.add(new SelectItem(listBeanX.getAllString("name"), listBeanX));
                        }

                    }
                    tcvSelectCar.setListBottomData(carList);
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
     * 提交验证
     */
    public final void submit() {
        // Checks run in order and stop at the first failure with a toast. The amount must be
        // non-empty, while the invoice number and description are optional.
        if (tcvChargeType.getTitlevalueView().getTag() == null) {
            showToast("请选择记账方式");
            return;
        }
        if (tcvCostType.getTitlevalueView().getTag() == null) {
            showToast("请选择费用类型");
            return;
        }
        if (tcvSelectCar.getTitlevalueView().getTag() == null) {
            showToast("请选择车辆");
            return;
        }
        if (ViewUtil.isNull(rvCostNumber)) {
            showToast("请输入费用");
            return;
        }
        HttpParams params = new HttpParams();
        DataMap<String, Object> costView = (DataMap<String, Object>) tcvCostType.getTitlevalueView().getTag();
        DataMap<String, Object> carView = (DataMap<String, Object>) tcvSelectCar.getTitlevalueView().getTag();
        DataMap<String, Object> truckCost = null;
        // Add mode needs the template from loadEntity. If it has not arrived yet, the template is
        // requested again and the user is asked to retry instead of sending a partial record.
        if (editBean == null) {
            if (entity == null) {
                loadEntity();
                showToast("数据加载中，请稍后重试");
                return;
            }
            truckCost = entity.getMap("truckCost");
            params.put("formId", 1020353);
        } else {
            truckCost = editBean.getMap("truckCost");
            params.put("formId", 1020321);
        }
        // The values are written into truckCost, and then the whole entity or editBean that
        // contains it is serialized as the json parameter.
        truckCost.put("userId", Constant.mPreManager.getUserId());
        // carView and costView are the name/value maps stored as selection payloads; value
        // supplies the id and name supplies the type name.
        truckCost.put("truckId", carView.getInteger("value"));
        truckCost.put("typeId", costView.getInteger("value"));
        truckCost.put("typeName", costView.getAllString("name"));
        truckCost.put("costAmount", ViewUtil.getViewString(rvCostNumber));
        truckCost.put("costInvoiceNum", ViewUtil.getViewString(rvInvoiceNumber));
        truckCost.put("costDesc", ViewUtil.getViewString(rvDescNumber));
        truckCost.put("costInvoiceImage", invoiceImageUrl);
        // The charge tag must be an Integer here, or this cast throws.
        truckCost.put("logisticsId", (Integer) tcvChargeType.getTitlevalueView().getTag());
        if (editBean == null) {
            params.put("json", GsonUtils.toJson(entity));
        } else {
            params.put("json", GsonUtils.toJson(editBean));
        }
        PostRequest<QueryMsg<Object>> modelPostRequest = OkGo.<QueryMsg<Object>>post("https://app.freight.example/v1/app/model/doUpsert").params(params);
        modelPostRequest.execute(new JsonCallback<QueryMsg<Object>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                // Listeners of MessageEvent 630 are notified before the toast, and then the screen
                // closes.
                EventBus.getDefault().post(new MessageEvent(630));
                showToast(msg);
                CreatCarCostActivity.this.finish();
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
    public void initListener() {
        super.initListener();

    }

    public DataMap<String, Object> entity;

    /**
     * Fetches the blank record for formId 1020321 into entity. It is called from initView on the
     * add path and again from submit while entity is still null.
     */
    public void loadEntity() {
        HttpParams params = new HttpParams();
        params.put("formId", 1020321);
        PostRequest<QueryMsg<DataMap<String, Object>>> modelPostRequest = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/app/model/loadEntity").params(params);
        modelPostRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                entity = response.body().getData();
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
     * 加载费用
     */
    public final void loadCostTypes() {
        HttpParams params = new HttpParams();
        params.put("formId", 1020321);
        PostRequest<QueryMsg<DataMap<String, Object>>> modelPostRequest = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/app/model/initFormSelect").params(params);
        modelPostRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, false) {

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                // The response maps field names to option lists; only the typeId list is passed to
                // SelectionUtils to fill tcvCostType and costTypes.
                DataMap<String, Object> map = response.body().getData();
                List<DataMap<String, Object>> userId = map.getList("userId");
                List<DataMap<String, Object>> type = map.getList("typeId");
                List<DataMap<String, Object>> truck = map.getList("truckId");
                SelectionUtils.fillSelectionView(type, tcvCostType, costTypes);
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

    @OnClick({R.id.iv_image_invoice, R.id.tv_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_invoice:
                // The current invoiceImageUrl is handed to the picker when it opens.
                imagePicker.selectImage(invoiceImageUrl);
                break;
            case R.id.tv_sure:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Code 100 resolves the returned Uri through
        // ImageSelector, and code 1000 uses the file at ImageSelector.cameraImagePath.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //图片选择
                case 100:
                    String imagePath = ImageSelector.getImagePath(this, data.getData());
                    uploadInvoice(imagePath);
                    break;
                case 1000:
                    String path = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                    uploadInvoice(path);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 修改
     * @param activity
     * @param costMap
     */
    public static void startEdit(Activity activity, String costMap) {
        // The JSON string must carry license, logisticsId and logisticsName, which initView reads
        // on the edit path.
        Intent intent = new Intent(activity, CreatCarCostActivity.class);
        intent.putExtra("isedit", true);
        intent.putExtra("costMap", costMap);
        activity.startActivity(intent);
    }

    /**
     * 添加
     * @param activity
     * @param costMap
     */
    public static void startAdd(Activity activity, String costMap) {
        // The string is stored under "accountHashMap". initView expects it to contain
        // DriverAccount and Logistics maps.
        Intent intent = new Intent(activity, CreatCarCostActivity.class);
        intent.putExtra("isedit", false);
        intent.putExtra("accountHashMap", costMap);
        activity.startActivity(intent);
    }

    /**
     * 上传发票图片
     */
    public void uploadInvoice(String imagePath) {
        HttpParams params = new HttpParams();
        // The image is compressed through PickImage before it is sent as the file part.
        params.put("file", PickImage.compressImage(imagePath, 200));

        params.put("type", 100);
        PostRequest<QueryMsg<DataMap<String, Object>>> mLoadingRequest = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/file/upload").params(params);
        dismissLoading();

        mLoadingRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> front = response.body().getData();
                // The upload counts as successful only when data is non-null and the body code is
                // 1. Otherwise invoiceImageUrl keeps its previous value and a retry toast is
                // shown.
                if (front != null && response.body().getCode() == 1) {
                    invoiceImageUrl = front.getAllString("url");
                    ImageGlideUtil.instance(CreatCarCostActivity.this).loadCamera(invoiceImageUrl, ivImageInvoice);
                } else {
                    dismissLoading();
                    ToastUtils.showToast(CreatCarCostActivity.this, "图片上传失败，请重试");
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
     * 加载费用详情
     */
    public void loadDetails(int formId, String license) {
        // The record is looked up by its license. The response's "bean" becomes the payload that
        // submit sends in edit mode, and "data" holds the flat field values for fillForm.
        HttpParams params = new HttpParams();
        params.put("formId",formId);
        params.put("dataLicense",license);
        PostRequest<QueryMsg<DataMap<String, Object>>> mLoadingRequest = OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/app/model/doSearchDetails").params(params);
        mLoadingRequest.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> data = response.body().getData();
                editBean = data.getMap("bean");
                editData = data.getMap("data");
                fillForm(editData);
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
    public DataMap<String,Object> editData;
    /**
     * 填充表单
     * @param form
     */
    public final void fillForm(DataMap<String, Object> form) {
        // A missing "data" map leaves the form empty and skips the reloads below.
        if (form==null){
            return;
        }
        // The keys are set before loadCostTypes and loadCars run, so loadCars can flag the stored
        // truck when it rebuilds its list.
        tcvCostType.setAheadKey(form.getAllString("typeId"));
        tcvSelectCar.setAheadKey(form.getAllString("truckId"));
        rvCostNumber.setValue(form.getAllString("costAmount"));
        rvInvoiceNumber.setValue(form.getAllString("costInvoiceNum"));
        rvDescNumber.setValue(form.getAllString("costDesc"));
        // The stored image URL is kept, so submit sends it again unless a new upload replaces it.
        invoiceImageUrl =form.getAllString("costInvoiceImage");
        ImageGlideUtil.instance(this).loadCamera(invoiceImageUrl, ivImageInvoice);
        loadCostTypes();
        loadCars();
    }
}
