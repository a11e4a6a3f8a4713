/*
 * Records the truck cost items for one waybill: the user lists expense rows, attaches an invoice
 * image to each, and submits them. initView reads the order JSON and switchType from the host
 * activity's intent and sets up the list and the confirm dialog. loadDetailByLicense starts
 * loadDetail, which stores detailBean and passes it to bindBill; bindBill fills the header and
 * then either fetches the saved rows or adds one blank row. Adapter callbacks keep the total and
 * the row chosen for an image. onActivityResult uploads the image into that row, and submit checks
 * the rows and upserts detailBean. submit refuses to run until loadDetail has stored a detailBean.
 */
package com.my.freight.fragment.chargeAccount.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.adapter.Account4Adapter;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.view.ExpenseAccountView;
import com.my.freight.view.MyRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import app.ui.base.BaseFragment;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.net.bean.QueryMsg;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import com.my.freight.common.util.ImageSelector;
import com.my.freight.listener.ScrollFragmentListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also implements ExpenseAccountView's two listener interfaces, but onCallBack and onValueChanged
 * have empty bodies, so those callbacks do nothing.
 */
public class ChargeAccountFragment4 extends BaseFragment implements View.OnClickListener, ExpenseAccountView.CallBackListener, ExpenseAccountView.TextChangedListener {
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
    @BindView(R.id.tv_driver_name)
    public TextView tvDriverName;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.rv_shipper)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_all_price)
    public TextView mTvAllPrice;
    @BindView(R.id.ll_add)
    public RelativeLayout llAdd;
    @BindView(R.id.rl_salesman_layout)
    public MyRelativeLayout rlSaleLayout;

    /**
     * Cost rows handed to Account4Adapter's constructor. The fragment reads this list for the
     * total, for validation and for the submitted JSON. Rows whose deleteFlag is -1 stay in the
     * list but are skipped when totalling and checking.
     */
    public List<DataMap<String, Object>> costItems = new ArrayList<>();
    public Account4Adapter adapter;
    /**
     * Read from the intent extra "switchType", defaulting to 0; only the value 1 changes what
     * submit sends.
     */
    public int switchType = 0;
    public ConfirmDialog confirmDialog;
    /**
     * The "bean" map from the detail response; it stays null until loadDetail succeeds, and it is
     * the object that submit serializes.
     */
    public DataMap<String, Object> detailBean;
    /**
     * Parsed from the "orderListBean" intent extra; it supplies the license for loadDetail and the
     * "Waybill" map for submit.
     */
    public DataMap<String, Object> orderBean;
    /**
     * Row index reported by the adapter's onImageSelected; uploadImage reads it when an upload
     * begins.
     */
    public int selectedPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_account4;
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }


    /**
     * Takes a listener but keeps no reference to it, so calling this has no effect.
     */
    public void setOnScrollFragmentListener(ScrollFragmentListener listener) {

    }

    @Override
    public void initView() {
        super.initView();
        String json = getActivity().getIntent().getStringExtra("orderListBean");
        // The TypeToken keeps the generic DataMap type so Gson builds a DataMap and not a plain
        // map.
        orderBean = GsonUtils.fromJson(json, new TypeToken<DataMap<String, Object>>() {}.getType());

        switchType = getActivity().getIntent().getIntExtra("switchType", 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new Account4Adapter(getContext(), costItems);
        mRecyclerView.setAdapter(adapter);

        // The dialog is built once and reused; submit replaces its message with the server's
        // message before showing it.
        confirmDialog = new ConfirmDialog(getActivity());
        confirmDialog.setTitle("记账");
        confirmDialog.setMessage("此次流水已记录！");
        confirmDialog.setPositiveText("确定");
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean isCancel) {
                // Posts MessageEvent 630 on the default EventBus and then closes the host
                // activity, so confirming always leaves this screen.
                EventBus.getDefault().post(new MessageEvent(630));
                getActivity().finish();
            }
        });
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnCarClickListener(new Account4Adapter.OnCarClickListener() {
            @Override
            public void onAmountChanged() {
                // The total is rebuilt from scratch on every change, not adjusted by a delta.
                // Example: rows of 10.5 and 4 plus a deleted row of 3 give 14.5, formatted by
                // TextUtil.getDouble.
                double allAmount = 0;
                for (DataMap<String, Object> costItem : costItems) {
                    if (costItem.getInteger("deleteFlag") == -1) continue;
                    allAmount += costItem.getDouble("itemAmount");
                }
                mTvAllPrice.setText(TextUtil.getDouble(allAmount));
            }

            @Override
            public void onImageSelected(int position) {
                selectedPosition = position;
            }
        });
    }

    /**
     * Returns early with a toast if the detail never loaded. Otherwise it checks each live row in
     * order and stops at the first one with an empty itemName or an itemAmount of exactly 0, so
     * only one toast is shown per attempt.
     */
    public final void submit() {
        if (detailBean == null) {
            showToast("数据加载有误，请返回重试");
            return;
        }
        for (DataMap<String, Object> costItem : costItems) {
            if (costItem.getInteger("deleteFlag") == -1) continue;
            if (costItem.getAllString("itemName").isEmpty()) {
                showToast("请输入开支名称");
                return;
            }
            if (costItem.getDouble("itemAmount") == 0) {
                showToast("请输入金额");
                return;
            }
        }
        // The whole list goes into the payload, deleted rows included, so the server receives them
        // together with their deleteFlag of -1.
        detailBean.put("truckCostItemList", costItems);

        DataMap<String, Object> waybill = orderBean.getMap("Waybill");
        // The loading address and goods name are copied into detailBean's "waybill" map only when
        // switchType is 1 and the order's Waybill has a non-empty loadingAddress.
        if (waybill != null && !waybill.getAllString("loadingAddress").isEmpty() && switchType == 1) {
            HashMap<String, Object> truckCostBillMap = detailBean.getMap("waybill");
            truckCostBillMap.put("loadAddress", waybill.getAllString("loadingAddress"));
            truckCostBillMap.put("goodName", waybill.getAllString("goodsName"));
        }
        HashMap<String, Object> truckCostBillMap = detailBean.getMap("truckCostBill");
        if (switchType == 1) {
            truckCostBillMap.put("platformType", 2);
        }

        HttpParams params = new HttpParams();
        params.put("formId", 1490531);
        // The same form id that loadDetailByLicense uses to read the detail is used here to write
        // it back.
        params.put("json", GsonUtils.toJson(detailBean));

        OkGo.post("https://api.logistics-app.example/v1/app/model/doUpsert").params(params).execute(new JsonCallback<QueryMsg<Object>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String message) {
                // On success the server's message replaces the dialog's default text; error and
                // failure handling are left to JsonCallback.
                confirmDialog.setMessage(message);
                confirmDialog.show();
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive while this fragment is not visible to the user are dropped, so a
        // fragment in the background never uploads an image.
        if (!isVisibleToUser()) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request code 1000 reads the file at ImageSelector.cameraImagePath and ignores the
                // intent data. Request code 100 resolves the path from the returned URI.
                case 1000:
                    uploadImage(Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath());
                    break;
                case 100:
                    String imagePath = ImageSelector.getImagePath(getActivity(), data.getData());
                    uploadImage(imagePath);
                    break;
            }
        }
    }

    public void uploadImage(String filePath) {
        HttpParams httpParams = new HttpParams();
        // The picked file is compressed and watermarked by PickImage before it is attached as the
        // "file" part.
        httpParams.put("file", PickImage.compressAndWatermark(getContext(), filePath, 200));
        httpParams.put("type", 100);
        // Copied into a final local because the anonymous callback can only capture effectively
        // final variables.
        final int position = selectedPosition;
        OkGo.post("https://api.logistics-app.example/v1/file/upload").params(httpParams).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getContext(), true) {

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                DataMap<String, Object> queryMsg = response.body().getData();
                if (queryMsg != null) {
                    // The row is chosen by selectedPosition when the upload starts, not when the
                    // response arrives.
                    costItems.get(position).put("itemInvoice", queryMsg.getAllString("url"));
                    // Only the changed row is redrawn.
                    adapter.notifyItemChanged(position);
                } else {
                    // A response without data leaves the row unchanged and only shows a toast.
                    ToastUtils.showToast(getContext(), "图片上传失败，请重试");
                }

            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }

    /**
     * ButterKnife's binding routes both views' clicks here: ll_add appends a row through the
     * adapter and tv_sure runs submit.
     */
    @Override
    @OnClick({
            R.id.ll_add,
            R.id.tv_sure
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                adapter.addItem();
                break;
            case R.id.tv_sure:
                submit();
                break;
        }
    }

    @Override
    public void onCallBack(int pos) {
    }



    @Override
    public void onValueChanged(View v, Editable s, Double sum) {
    }

    /**
     * Does nothing when orderBean is null; otherwise it requests the detail by the order's
     * license.
     */
    public void loadDetailByLicense() {
        DataMap<String, Object> orderListBean = orderBean;
        if (orderListBean != null) {
            String license = orderListBean.getAllString("license");
            loadDetail(1490531, license);
        }
    }

    /**
     * A null map leaves the screen as it is, which happens when the detail response had no data.
     */
    public final void bindBill(DataMap<String, Object> data) {
        if (data == null) return;
        DataMap<String, Object> truckCostBillMap = data.getMap("truckCostBill");
        tvOrderNum.setText("运单编号：" + truckCostBillMap.getAllString("billCode"));
        String truck = truckCostBillMap.getAllString("truckCode");
        if (!truck.isEmpty()) {
            // The truck code is split after its first character, so "X123" shows "X" in one view
            // and "123" in the other. A single-character code leaves the second part empty.
            tvFirstCarCode.setText(truck.substring(0, 1));
            tvCarCode.setText(truck.substring(1, truck.length()));
        }
        tvDriverName.setText("驾驶员：" + truckCostBillMap.getAllString("driverName") + " "
                + truckCostBillMap.getAllString("driverTel"));
        // With a signStatus of 1, the submit and add controls are hidden and setPower(false) is
        // called on rlSaleLayout.
        if (truckCostBillMap.getInteger("signStatus") == 1) {
            tvSure.setVisibility(View.GONE);
            llAdd.setVisibility(View.GONE);
            rlSaleLayout.setPower(false);
        }
        List<DataMap<String, Object>> template = data.getList("truckCostItemList");
        if (template != null && template.size() > 0) {
            // Only the first item of truckCostItemList is passed to the adapter, as its template.
            adapter.setTemplate(template.get(0));
        }

        // Cleared before any rows are reloaded, so rows from an earlier bind do not carry over.
        costItems.clear();
        // A nonzero listId means rows were already saved, so they are fetched. Zero starts with a
        // single blank row.
        if (truckCostBillMap.getInteger("listId") != 0) {
            loadCostItems(truckCostBillMap.getInteger("listId"));
        } else {
            adapter.addItem();
        }
    }

    public void loadCostItems(int listId) {
        HttpParams params = new HttpParams();
        params.put("listId", listId);
        OkGo.get("https://api.logistics-app.example/v1/app/cost/getCostItemList").params(params).execute(new JsonCallback<QueryMsg<List<DataMap<String, Object>>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<List<DataMap<String, Object>>>> response, String message) {
                final List<DataMap<String, Object>> list = response.body().getData();
                // A null or empty result still leaves one blank row to edit; an error or failure
                // adds nothing.
                if (list != null && list.size() > 0) {
                    adapter.addItems(list);
                } else {
                    adapter.addItem();
                }
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }

    public void loadDetail(int formId, String dataLicense) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", dataLicense);
        // The form id, the license and the isLcf flag of 1 are posted as form parameters.
        params.put("isLcf", 1);
        OkGo.post("https://api.logistics-app.example/v1/app/model/doSearchDetails").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                DataMap<String, Object> data = response.body().getData();
                // Missing data sets detailBean back to null, which makes bindBill return early and
                // makes submit show its reload toast.
                detailBean = data != null ? data.getMap("bean") : null;
                bindBill(detailBean);
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);
            }

            @Override
            public void onFail(int code, String message) {
                super.onFail(code, message);
            }
        });
    }
}
