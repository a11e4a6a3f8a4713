/*
 * Lets a user record ETC toll charge rows against a truck cost bill and send the whole bill back
 * to the server. The host activity's intent supplies the order JSON (orderListBean) and
 * switchType. reloadDetail fetches the bill detail, showBill fills the header and clears the rows,
 * and loadEtcList or a single blank row then fills the adapter. Adapter callbacks keep
 * selectedIndex and the running total up to date, and picked or captured images are uploaded into
 * the selected row's etcInvoice. submit validates the rows, merges them into detailBill and posts
 * it; on success a dialog offers to go to the next page or close the activity.
 */
package com.my.freight.fragment.chargeAccount.car;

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
import com.my.freight.adapter.Account3Adapter;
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
import com.my.freight.listener.ScrollFragmentListener;
import com.my.freight.common.util.ImageSelector;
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
 * The ExpenseAccountView callbacks are implemented with empty bodies; button clicks arrive through
 * onClick.
 */
public class ChargeAccountFragment3 extends BaseFragment
        implements View.OnClickListener, ExpenseAccountView.CallBackListener, ExpenseAccountView.TextChangedListener {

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

    public Account3Adapter adapter;
    /**
     * Parsed in initView from the intent's orderListBean JSON. Its license value keys the detail
     * request, and its Waybill map supplies the address and goods name in submit.
     */
    public DataMap<String, Object> orderData;
    /**
     * The bill's bean map from loadDetails. It is null until that request returns data, and submit
     * refuses to send while it is null. submit writes the rows and extra fields into it before
     * serialising it.
     */
    public DataMap<String, Object> detailBill;
    public ScrollFragmentListener scrollListener;
    public AgreementDialog confirmDialog;
    /**
     * Read from the intent and 0 when absent; only the value 1 changes what submit sends.
     */
    public int switchType = 0;

    /**
     * Charge rows, passed to the adapter at construction. Rows whose deleteFlag is -1 are skipped
     * by the total and by validation, but are still sent with the bill.
     */
    public List<DataMap<String, Object>> etcList = new ArrayList<>();
    /**
     * Row index reported by the adapter's image callback; uploadInvoice writes the uploaded
     * invoice URL into this row.
     */
    public int selectedIndex;

    @Override
    public boolean isEventBusEnabled() {
        // Posting from the dialog listener goes through EventBus.getDefault() and needs no
        // subscription by this fragment.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_account3;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("记账");
        // orderData is read later by reloadDetail and submit, so this parse must run before either
        // of them.
        orderData = GsonUtils.fromJson(getActivity().getIntent().getStringExtra("orderListBean"), new TypeToken<DataMap<String, Object>>() {
        }.getType());
        switchType = getActivity().getIntent().getIntExtra("switchType", 0);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new Account3Adapter(getContext(), etcList);
        mRecyclerView.setAdapter(adapter);

        confirmDialog = new AgreementDialog(getActivity());
        confirmDialog.setTitle("记账");
        confirmDialog.setMessage("此次流水已记录！");
        confirmDialog.setCancelText("记账完成");
        confirmDialog.setConfirmText("下一项");
        confirmDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean sureClick) {
                // The confirm (next item) button asks the host to scroll to page 3. The other
                // button posts a MessageEvent with code 630 and closes the activity.
                if (sureClick) {
                    //切换标签
                    if (scrollListener != null) {
                        scrollListener.scrollToPage(3);
                    }
                } else {
                    //结束界面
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
        adapter.setOnCarClickListener(new Account3Adapter.OnCarClickListener() {
            @Override
            public void onImageSelected(int pos) {
                selectedIndex = pos;
            }

            @Override
            public void onAmountChanged() {
                // Sums etcAmount over rows not marked deleted. For example, rows of 10.5, 20 and a
                // deleted 5 give 30.5, which is then formatted by TextUtil.getDouble.
                double totalCharge = 0;
                for (DataMap<String, Object> object : etcList) {
                    if (object.getInteger("deleteFlag") != -1) {
                        double data = object.getDouble("etcAmount");
                        totalCharge = totalCharge + data;
                    }
                }
                mTvAllPrice.setText(TextUtil.getDouble(totalCharge));
            }
        });
    }

    /**
     * Checks rows in list order and stops at the first non-deleted row that has payType 0 or an
     * amount of 0. It shows one toast for that row, and nothing is sent.
     */
    public final void submit() {
        if (detailBill == null) {
            showToast("数据加载有误，请返回重试");
            return;
        }
        for (DataMap<String, Object> object : etcList) {
            if (object.getInteger("deleteFlag") != -1) {
                int payType = object.getInteger("payType");
                if (payType == 0) {
                    showToast("请选择支付方式");
                    return;
                }
                double amount = object.getDouble("etcAmount");
                if (amount == 0) {
                    showToast("请输入金额");
                    return;
                }
            }
        }
        // All rows, deleted ones included, replace truckCostEtcList in the bill before
        // serialisation.
        detailBill.put("truckCostEtcList", etcList);
        //补充信息到运单信息
        DataMap<String, Object> waybillMap = orderData.getMap("Waybill");
        // Address and goods name are copied only when switchType is 1, the order has a Waybill
        // map, and its loadingAddress is non-empty.
        if (waybillMap != null && !waybillMap.getAllString("loadingAddress").isEmpty() && switchType == 1) {
            HashMap<String, Object> waybill = detailBill.getMap("waybill");
            waybill.put("loadAddress", waybillMap.getAllString("loadingAddress"));
            waybill.put("goodName", waybillMap.getAllString("goodsName"));
        }
        HashMap<String, Object> truckCostBill = detailBill.getMap("truckCostBill");
        if (switchType == 1) {
            truckCostBill.put("platformType", 2);
        }

        HttpParams params = new HttpParams();
        // Same formId that reloadDetail uses to fetch this bill.
        params.put("formId", 1490331);
        params.put("json", GsonUtils.toJson(detailBill));
        OkGo.<QueryMsg<Object>>post("https://app.freight.example/v1/app/model/doUpsert").params(params).execute(new JsonCallback<QueryMsg<Object>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<Object>> response, String body) {
                // The server's raw response body replaces the dialog's preset message before the
                // dialog is shown.
                confirmDialog.setMessage(body);
                confirmDialog.show();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int failCode, String msg) {
                super.onFail(failCode, msg);
            }
        });
    }

    @Override
    @OnClick({R.id.tv_sure, R.id.ll_add})
    public void onClick(View view) {
        // Both ids reach this method through the debounced listeners set up in the binding class.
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
    public void onCallBack(int count) {
    }

    @Override
    public void onValueChanged(View view, Editable txt, Double val) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results are ignored unless this fragment reports itself visible.
        if (!isVisibleToUser())
            return;
        // Code 100 reads the picked Uri from the result intent. Code 1000 reads the file at
        // ImageSelector.cameraImagePath instead.
        if (resultCode == android.app.Activity.RESULT_OK) {
            String avatar;
            switch (requestCode) {
                case 100:
                    avatar = ImageSelector.getImagePath(getActivity(), data.getData());
                    uploadInvoice(avatar);
                    break;
                case 1000:
                    avatar = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                    uploadInvoice(avatar);
                    break;
            }
        }
    }

    public void uploadInvoice(String path) {
        HttpParams params = new HttpParams();
        // The image is compressed and watermarked by PickImage, with 200 passed as its limit, and
        // the resulting file is what gets uploaded.
        File result = PickImage.compressAndWatermark(getContext(), path, 200);//压缩加水印
        params.put("file", result);
        params.put("type", 100);
        // The anonymous callback needs a final copy, and later onImageSelected calls do not change
        // it.
        final int position = selectedIndex;
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/file/upload").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getContext(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String body) {
                QueryMsg<DataMap<String, Object>> bean = response.body();
                DataMap<String, Object> data = bean.getData();
                if (data != null) {
                    // The URL goes into the row selectedIndex pointed to when the upload started,
                    // and only that row is redrawn.
                    etcList.get(position).put("etcInvoice", data.getAllString("url"));
                    adapter.notifyItemChanged(position);
                } else {
                    ToastUtils.showToast(getContext(), "图片上传失败，请重试");
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int failCode, String msg) {
                super.onFail(failCode, msg);
            }
        });
    }

    public void setOnScrollFragmentListener(ScrollFragmentListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Starts the chain loadDetails, then showBill, then loadEtcList. It does nothing until
     * initView has parsed orderData.
     */
    public void reloadDetail() {
        if (orderData != null) {
            loadDetails(1490331, orderData.getAllString("license"));
        }
    }

    public final void showBill(DataMap<String, Object> data) {
        if (data == null) {
            return;
        }
        DataMap<String, Object> bill = data.getMap("truckCostBill");
        //运单基本信息
        tvOrderNum.setText("运单编号：" + bill.getAllString("billCode"));
        String plateNum = bill.getAllString("truckCode");
        // Splits the plate into its first character and the rest, so "A12345" shows "A" and
        // "12345". An empty plate leaves both views as they were.
        if (!plateNum.isEmpty()) {
            tvFirstCarCode.setText(plateNum.substring(0, 1));
            tvCarCode.setText(plateNum.substring(1, plateNum.length()));
        }
        tvDriverName.setText("驾驶员：" + bill.getAllString("driverName") + " " + bill.getAllString("driverTel"));
        // A signed bill (signStatus 1) hides the submit and add buttons and turns off editing on
        // the layout. Nothing in this class shows them again.
        if (bill.getInteger("signStatus") == 1) {
            tvSure.setVisibility(View.GONE);
            llAdd.setVisibility(View.GONE);
            //已经签收，不可编辑
            rlSaleLayout.setPower(false);
        }

        // This local list shadows the field; only its first row is used, as the adapter's template
        // for new rows.
        List<DataMap<String, Object>> etcList = data.getList("truckCostEtcList");
        if (etcList != null && etcList.size() > 0) {
            adapter.setTemplate(etcList.get(0));
        }
        // The field list is emptied before it is refilled by loadEtcList or addItem.
        this.etcList.clear();
        // A listId of 0 means there is no stored charge list, so one blank row is added instead of
        // making a request.
        if (bill.getInteger("listId") != 0) {
            loadEtcList(bill.getInteger("listId"));
        } else {
            //ETC列表空
            adapter.addItem();
        }
    }

    public void loadEtcList(int listId) {
        HttpParams params = new HttpParams();
        params.put("listId", listId);
        OkGo.<QueryMsg<List<DataMap<String, Object>>>>get("https://app.freight.example/v1/app/cost/getCostEtcList").params(params).execute(new JsonCallback<QueryMsg<List<DataMap<String, Object>>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<List<DataMap<String, Object>>>> response, String body) {
                List<DataMap<String, Object>> list = response.body().getData();
                // A missing or empty server list falls back to adding a single blank row.
                if (list != null && list.size() > 0) {
                    adapter.addItems(list);
                } else {
                    adapter.addItem();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int failCode, String msg) {
                super.onFail(failCode, msg);
            }
        });
    }


    public void loadDetails(int formId, String uuid) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", uuid);
        params.put("isLcf", 1);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/app/model/doSearchDetails").params(params).execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String body) {
                QueryMsg<DataMap<String, Object>> result = response.body();
                // A null data payload leaves detailBill null. showBill then returns without
                // touching the views, and submit will refuse to send.
                detailBill = result.getData() != null ? result.getData().getMap("bean") : null;
                showBill(detailBill);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int failCode, String msg) {
                super.onFail(failCode, msg);
            }
        });
    }
}
