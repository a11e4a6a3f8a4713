/*
 * Shows one truck cost bill with its list of lng cost rows, lets the user edit, add and attach
 * invoice images to rows, and posts the result back. reload() starts two independent requests.
 * fetchDetail stores the response in detailBean and passes it to renderBill, which fills the
 * header and then either loads saved rows with loadCostList or adds one blank row. loadShopNames
 * gives the adapter its station list. costList is shared with Account2Adapter and read by the
 * total, upload and submit code. Submitting needs detailBean from a finished fetchDetail, and a
 * successful save opens the dialog built in initView.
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
import com.my.freight.adapter.Account2Adapter;
import com.my.freight.common.util.PickImage;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ToastUtils;
import com.my.freight.view.ExpenseAccountView;
import com.my.freight.view.MyRelativeLayout;

import app.ui.base.BaseFragment;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.common.util.ImageSelector;
import com.my.freight.listener.ScrollFragmentListener;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the ExpenseAccountView callbacks with empty bodies, so only the click and adapter
 * listeners drive the screen.
 */
public class ChargeAccountFragment2 extends BaseFragment implements View.OnClickListener, ExpenseAccountView.CallBackListener, ExpenseAccountView.TextChangedListener {
    public AgreementDialog dialog;
    public ScrollFragmentListener scrollListener;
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
    public Account2Adapter adapter;
    /**
     * Rows are handed to Account2Adapter when it is built in initView. onAmountChanged, submit and
     * uploadInvoice read rows from this list by value and by index, and renderBill clears it
     * before each reload.
     */
    public List<DataMap<String, Object>> costList = new ArrayList<>();
    @BindView(R.id.tv_all_price)
    public TextView mTvAllPrice;
    @BindView(R.id.ll_add)
    public RelativeLayout llAdd;
    @BindView(R.id.rl_salesman_layout)
    public MyRelativeLayout rlSaleLayout;
    /**
     * Row index recorded by onImageSelected before an image is picked; uploadInvoice writes the
     * returned url into the row at this index, so it must still point at an existing row when the
     * upload starts.
     */
    public int currentPosition;

    /**
     * Read from the activity intent and 0 when absent. Only 1 changes behaviour: submit then
     * copies loading address and goods name into the waybill and sets platformType to 2.
     */
    public int switchType = 0;
    public DataMap<String, Object> orderBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_account2;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("记账");
        // Parsed from the "orderListBean" intent extra; reload does nothing while it is null.
        orderBean = GsonUtils.fromJson(getActivity().getIntent().getStringExtra("orderListBean"), new TypeToken<DataMap<String, Object>>() {
        }.getType());
        switchType = getActivity().getIntent().getIntExtra("switchType", 0);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new Account2Adapter(getContext(), costList);
        mRecyclerView.setAdapter(adapter);
        dialog = new AgreementDialog(getActivity());
        dialog.setTitle("记账");
        dialog.setMessage("此次流水已记录！");
        dialog.setConfirmText("下一项");
        dialog.setCancelText("记账完成");
        // Confirm scrolls the pager to page index 2 when a listener is set. Cancel posts
        // MessageEvent 630 and closes the hosting activity.
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialogInterface, boolean result) {
                if (result) {
                    if (scrollListener != null)
                        scrollListener.scrollToPage(2);
                } else {
                    EventBus.getDefault().post(new MessageEvent(630));
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        super.initListener();
        adapter.setOnCarClickListener(new Account2Adapter.OnCarClickListener() {
            @Override
            public void onAmountChanged() {
                // Rows whose deleteFlag is -1 stay in the list but are left out of the total. For
                // example, amounts 100.5, 50 (flag -1) and 20 give 120.5.
                double allPrice = 0;
                for (DataMap<String, Object> bean : costList) {
                    if (bean.getInteger("deleteFlag") != -1) {
                        allPrice += bean.getDouble("lngAmount");
                    }
                }
                mTvAllPrice.setText(TextUtil.getDouble(allPrice));
            }

            @Override
            public void onImageSelected(int index) {
                currentPosition = index;
            }
        });
    }

    @Override
    public void onCallBack(int position) {
    }


    @Override
    public void onValueChanged(View itemView, Editable editable, Double price) {

    }

    /**
     * ButterKnife wiring in ChargeAccountFragment2_ViewBinding routes both views here.
     */
    @OnClick({R.id.tv_sure, R.id.ll_add})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                submit();
                break;
            case R.id.ll_add:
                adapter.addItem();
                break;
        }
    }

    public DataMap<String, Object> detailBean;

    /**
     * Checks every row not flagged -1 in list order and stops at the first failing check with a
     * toast: no payment type (0), type 2 without a station id, zero amount, or zero quantity.
     * Nothing is sent until every such row passes.
     */
    public final void submit() {
        if (detailBean == null) {
            showToast("数据加载有误，请返回重试");
            return;
        }
        for (DataMap<String, Object> bean : costList) {
            if (bean.getInteger("deleteFlag") != -1) {
                if (bean.getInteger("payType") == 0) {
                    showToast("请选择支付方式");
                    return;
                }
                if (bean.getInteger("payType") == 2 && bean.getInteger("lngId") == 0) {
                    showToast("请选择加注站");
                    return;
                }
                if (bean.getDouble("lngAmount") == 0) {
                    showToast("请输入燃气费用");
                    return;
                }
                if (bean.getDouble("lngNumber") == 0) {
                    showToast("请输入加注数量");
                    return;
                }
            }
        }
        // The whole list goes into the payload, rows flagged -1 included, so the server receives
        // the deletions as flags.
        detailBean.put("truckCostLngList", costList);
        DataMap<String, Object> order = orderBean.getMap("Waybill");
        // The address copy happens only when switchType is 1 and the order's Waybill map holds a
        // non-empty loadingAddress. Otherwise the waybill in detailBean is left unchanged.
        if (order != null && !order.getAllString("loadingAddress").isEmpty() && switchType == 1) {
            HashMap<String, Object> waybill = detailBean.getMap("waybill");
            waybill.put("loadAddress", order.getAllString("loadingAddress"));
            waybill.put("goodName", order.getAllString("goodsName"));
        }
        HashMap<String, Object> truckCostBill = detailBean.getMap("truckCostBill");
        if (switchType == 1)
            truckCostBill.put("platformType", 2);
        HttpParams params = new HttpParams();
        // The same form id is used by reload and loadShopNames, so the save goes to the form that
        // was read.
        params.put("formId", 1490431);
        params.put("json", GsonUtils.toJson(detailBean));
        OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doUpsert")
                .params(params)
                .execute(new JsonCallback<QueryMsg<Object>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        // The server message replaces the default text set in initView before the
                        // dialog is shown.
                        dialog.setMessage(msg);
                        dialog.show();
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
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that arrives while isVisibleToUser reports false is dropped, as is any result
        // other than RESULT_OK.
        if (!isVisibleToUser()) return;
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        String path;
        // Code 1000 reads the image from ImageSelector.cameraImagePath. Code 100 resolves a path from the
        // returned Uri. Any other code is ignored.
        switch (requestCode) {
            case 1000:
                File file = new File(ImageSelector.cameraImagePath);
                path = Uri.fromFile(file).getPath();
                uploadInvoice(path);
                break;
            case 100:
                path = ImageSelector.getImagePath(getActivity(), data.getData());
                uploadInvoice(path);
                break;
        }
    }

    public void uploadInvoice(String path) {
        HttpParams params = new HttpParams();
        // The picked file is compressed and watermarked, with 200 passed as the size argument, and
        // the processed file is the one uploaded instead of the original.
        File lowerPath = PickImage.compressAndWatermark(getContext(), path, 200);
        final DataMap<String, Object> row = costList.get(currentPosition);

        params.put("file", lowerPath);
        params.put("type", 100);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/file/upload")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getContext(), true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String data) {
                        DataMap<String, Object> bean = response.body().getData();
                        if (bean != null) {
                            // The row is taken from currentPosition when the upload starts,
                            // not when the response arrives.
                            row.put("lngInvoice", bean.getAllString("url"));
                            // A full redraw lets the row show its new invoice url. A null data
                            // payload leaves the row unchanged and shows an upload-failed toast
                            // instead.
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showToast(ChargeAccountFragment2.this.getContext(), "图片上传失败，请重试");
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
     * Fetching the detail and loading the station names are independent requests and may finish in
     * either order.
     */
    public void reload() {
        if (orderBean != null) {
            fetchDetail(1490431, orderBean.getAllString("license"));
            loadShopNames();
        }
    }

    public final void loadShopNames() {
        HttpParams params = new HttpParams();
        params.put("formId", 1490431);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/initFormSelect")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), false) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String data) {
                        DataMap<String, Object> bean = response.body().getData();
                        List<DataMap<String, Object>> shopNames = bean.getList("shopName");
                        // Hands the "shopName" list to the adapter as the choices for its station
                        // picker.
                        adapter.setStationList(shopNames);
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

    public void setOnScrollFragmentListener(ScrollFragmentListener listener) {
        this.scrollListener = listener;
    }

    /**
     * A null bean, which fetchDetail passes when the response has no data, leaves the screen as it
     * was.
     */
    public final void renderBill(DataMap<String, Object> bean) {
        if (bean == null)
            return;
        DataMap<String, Object> truckCostBill = bean.getMap("truckCostBill");
        tvOrderNum.setText("运单编号：" + truckCostBill.getAllString("billCode"));
        String truckCode = truckCostBill.getAllString("truckCode");
        // The first character of the truck code goes to one view and the rest to another. For
        // example, "X123" shows "X" and "123". An empty code leaves both views unchanged.
        if (!truckCode.isEmpty()) {
            tvFirstCarCode.setText(truckCode.substring(0, 1));
            tvCarCode.setText(truckCode.substring(1, truckCode.length()));
        }
        tvDriverName.setText("驾驶员：" + truckCostBill.getAllString("driverName") + " " + truckCostBill.getAllString("driverTel"));

        //签收状态
        if (truckCostBill.getInteger("signStatus") == 1) {
            // For a signed bill, submitting and adding rows are hidden and the layout is locked
            // with setPower(false). Nothing here reverses this for an unsigned bill on a later
            // reload.
            tvSure.setVisibility(View.GONE);
            llAdd.setVisibility(View.GONE);
            rlSaleLayout.setPower(false);
        }

        List<DataMap<String, Object>> costLngList = bean.getList("truckCostLngList");
        // Old rows are cleared first so rows from a previous load never mix with the ones added
        // below.
        costList.clear();
        if (costLngList != null && costLngList.size() > 0) {
            // The template is set only when the detail carries at least one row, so a blank row
            // added later relies on whatever template the adapter already holds.
            adapter.setTemplate(costLngList.get(0)); //设置recyclerview的条目模版
        }
        if (truckCostBill.getInteger("listId") != 0) { //如果是详情
            // A non-zero listId means saved rows exist and are fetched. Zero starts the screen
            // with one blank row.
            loadCostList(truckCostBill.getInteger("listId"));
        } else {
            adapter.addItem();
        }
    }

    public void loadCostList(int listId) {
        HttpParams params = new HttpParams();
        params.put("listId", listId);

        OkGo.<QueryMsg<List<DataMap<String, Object>>>>get("https://api.freight.example/v1/app/cost/getCostLngList")
                .params(params)
                .execute(new JsonCallback<QueryMsg<List<DataMap<String, Object>>>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<List<DataMap<String, Object>>>> response, String data) {
                        List<DataMap<String, Object>> temlist = response.body().getData();
                        if (temlist != null && temlist.size() > 0)  //如果详情网络请求返回不为空，则直接加载，否则默认添加一条空白的
                            adapter.addItems(temlist);
                        else
                            adapter.addItem();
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
     * Sends the form id, the license and isLcf set to 1. detailBean becomes the "bean" map inside
     * the response data, or null when the data is missing, and submit then refuses with a reload
     * toast.
     */
    public void fetchDetail(int formId, String license) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", license);
        params.put("isLcf", 1);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/doSearchDetails")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String data) {
                        DataMap<String, Object> bean = response.body().getData();
                        detailBean = bean != null ? bean.getMap("bean") : null;
                        renderBill(detailBean);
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
