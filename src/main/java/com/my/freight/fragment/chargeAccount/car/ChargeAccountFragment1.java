/*
 * Loads the truck cost bill for one order, shows it, lets the user edit four expense entries and a
 * description, and posts the result back. initView reads the order (the orderListBean extra) and
 * switchType from the host activity's intent, and builds the success dialog. initData then calls
 * loadDetails; its success callback stores the returned bean in truckBean and fills the screen
 * through fillBill. Each ExpenseAccountView reports its amount through onValueChanged, which keeps
 * the running total, and reports itself through onCallBack, so onActivityResult can send a picked
 * or captured image back to it. submitForm writes the edits into truckBean and posts it as JSON.
 */
package com.my.freight.fragment.chargeAccount.car;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.TextUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.view.ExpenseAccountView;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.listener.ScrollFragmentListener;
import app.ui.base.BaseFragment;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.net.bean.QueryMsg;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.common.util.ImageSelector;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.HashMap;

public class ChargeAccountFragment1 extends BaseFragment implements View.OnClickListener, ExpenseAccountView.CallBackListener, ExpenseAccountView.TextChangedListener {
    @BindView(R.id.tv_order_num)
    public TextView tvOrderNum;
    @BindView(R.id.tv_first_car_code)
    public TextView tvFirstCarCode;
    @BindView(R.id.tv_car_code)
    public TextView tvCarCode;
    @BindView(R.id.tv_driver_name)
    public TextView tvDriverName;
    @BindView(R.id.tv_value1)
    public TextView tvValue1;
    @BindView(R.id.tv_value2)
    public TextView tvValue2;
    @BindView(R.id.tv_value3)
    public TextView tvValue3;
    @BindView(R.id.tv_sure)
    public TextView tvSure;
    @BindView(R.id.eav_view_1)
    public ExpenseAccountView eavView1;
    @BindView(R.id.eav_view_2)
    public ExpenseAccountView eavView2;
    @BindView(R.id.eav_view_3)
    public ExpenseAccountView eavView3;
    @BindView(R.id.eav_view_4)
    public ExpenseAccountView eavView4;
    @BindView(R.id.tv_all_price)
    public TextView mTvAllPrice;
    @BindView(R.id.rv_desc_number)
    public TitleRowEditView mDescNumber;
    /**
     * Set by the host through setOnScrollFragmentListener. Every page switch checks it for null,
     * so without it the row clicks and the dialog's positive button change no page.
     */
    public ScrollFragmentListener scrollListener;
    /**
     * Built once in initView and reused for each successful save; on success its message is
     * replaced by the server's message.
     */
    public AgreementDialog confirmDialog;

    /**
     * Read from the switchType intent extra, defaulting to 0. Only the value 1 makes submitForm
     * copy waybill fields and set platformType to 2.
     */
    public int switchType = 0;
    /**
     * Id of the ExpenseAccountView that last reported through onCallBack. onActivityResult uploads
     * the image to the matching view and uploads nothing for any other id.
     */
    public int clickedViewId;

    /**
     * The four editable amounts start at 0 and change only when onValueChanged reports a new cost
     * for their view.
     */
    public double loadAmount;//装货费用
    public double unloadAmount;//卸货费用
    public double insuranceAmount;//保险费用
    public double fineAmount;//罚款费用

    /**
     * These three are read from the loaded bill in fillBill and also shown in tvValue1 to
     * tvValue3; nothing on this screen edits them.
     */
    public double etcAmount;//etc
    public double lngAmount;//气
    public double otherAmount;//其他金额

    /**
     * orderBean is parsed from the intent in initView. truckBean stays null until a loadDetails
     * call succeeds with data, and submitForm refuses to post while it is null.
     */
    public DataMap<String, Object> orderBean;
    public DataMap<String, Object> truckBean;



    /**
     * 获取布局
     *
     * @return
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_charge_account1;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Does nothing when no order was parsed, because the request needs the order's license
        // value.
        if (orderBean != null) {
            loadDetails(1490231, orderBean.getAllString("license"));
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        super.initView();
        setTitle("记账");
        // The extra is a JSON string parsed into a DataMap; initData and reloadData both depend on
        // this having been done.
        orderBean = GsonUtils.fromJson(getActivity().getIntent().getStringExtra("orderListBean"), new TypeToken<DataMap<String,Object>>(){}.getType());
        switchType = getActivity().getIntent().getIntExtra("switchType",0);
        //success加载对话框
        confirmDialog = new AgreementDialog(getActivity());
        confirmDialog.setTitle("记账");
        confirmDialog.setMessage("此次流水已记录！");
        confirmDialog.setCancelText("记账完成");
        confirmDialog.setConfirmText("下一项");
        // The positive button scrolls to page 1 for the next entry. The negative button posts
        // MessageEvent 630 and finishes the host activity.
        confirmDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isPositive) {
                if (isPositive) {
                    if (scrollListener != null) {
                        scrollListener.scrollToPage(1);
                    }
                } else {
                    EventBus.getDefault().post(new MessageEvent(630));
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 初始化监听
     */
    @Override
    public void initListener() {
        // Registers this fragment as both listeners on all four expense views, so one pair of
        // methods serves all four, told apart by view id.
        super.initListener();
        eavView1.setOnCallBackListener(this);
        eavView2.setOnCallBackListener(this);
        eavView3.setOnCallBackListener(this);
        eavView4.setOnCallBackListener(this);
        eavView1.setTextChangedListener(this);
        eavView2.setTextChangedListener(this);
        eavView3.setTextChangedListener(this);
        eavView4.setTextChangedListener(this);

    }


    public void setOnScrollFragmentListener(ScrollFragmentListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @Override
    @OnClick({R.id.tv_sure, R.id.ll_layout1, R.id.ll_layout2, R.id.ll_layout3})
    public void onClick(View view) {
        // tv_sure submits the form. The three rows map to pages out of order: ll_layout1 goes to
        // page 2, ll_layout2 to page 1 and ll_layout3 to page 3.
        switch (view.getId()) {
            case R.id.tv_sure:
                submitForm();
                break;
            case R.id.ll_layout1:
                if (scrollListener != null) {
                    scrollListener.scrollToPage(2);
                }
                break;
            case R.id.ll_layout2:
                if (scrollListener != null) {
                    scrollListener.scrollToPage(1);
                }
                break;
            case R.id.ll_layout3:
                if (scrollListener != null) {
                    scrollListener.scrollToPage(3);
                }
                break;
        }
    }

    /**
     * 提交表单
     */
    public final void submitForm() {
        // truckBean is the record returned by the server, and without it there is nothing to
        // update, so the user is asked to go back and retry.
        if (truckBean == null) {
            showToast("数据加载有误，请返回重试");
            return;
        }
        HttpParams params = new HttpParams();
        DataMap<String,Object> bean1 = eavView1.getKeepBean();
        DataMap<String,Object> bean2 = eavView2.getKeepBean();
        DataMap<String,Object> bean3 = eavView3.getKeepBean();
        DataMap<String,Object> bean4 = eavView4.getKeepBean();

        // Each expense view's keep bean supplies CostAmount and CostInvoice strings, stored under
        // the bill's keys: view 1 load, view 2 unload, view 3 insurance, view 4 fine.
        HashMap<String, Object> costBill = truckBean.getMap("truckCostBill");
        costBill.put("costDesc", ViewUtil.getViewString(mDescNumber));
        costBill.put("loadAmount", bean1.getAllString("CostAmount"));
        costBill.put("loadAmountInvoice", bean1.getAllString("CostInvoice"));
        costBill.put("unloadAmount", bean2.getAllString("CostAmount"));
        costBill.put("unloadAmountInvoice", bean2.getAllString("CostInvoice"));
        costBill.put("insuranceAmount", bean3.getAllString("CostAmount"));
        costBill.put("insuranceInvoide", bean3.getAllString("CostInvoice"));
        costBill.put("fineAmount", bean4.getAllString("CostAmount"));
        costBill.put("fineInvoide", bean4.getAllString("CostInvoice"));

        DataMap<String,Object> waybill = orderBean.getMap("Waybill");
        // The order's Waybill address and goods name are copied into the truck bean's waybill only
        // when switchType is 1 and loadingAddress is non-empty.
        if (null != waybill && !waybill.getAllString("loadingAddress").isEmpty() && switchType == 1){
            HashMap<String,Object> waybill1 = truckBean.getMap("waybill");
            waybill1.put("loadAddress",waybill.getAllString("loadingAddress"));
            waybill1.put("goodName",waybill.getAllString("goodsName"));
        }

        if (switchType == 1){
            costBill.put("platformType",2);
        }
        // All of truckBean, after the writes above, goes out as the json parameter under the same
        // form id used to load it.
        params.put("formId", 1490231);
        params.put("json", GsonUtils.toJson(truckBean));
        OkGo.<QueryMsg<Object>>post("https://api.freight.example/v1/app/model/doUpsert")
                .params(params)
                .execute(new JsonCallback<QueryMsg<Object>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String msg) {
                        // The server's message replaces the default dialog text. The dialog's
                        // buttons then choose between the next entry and finishing.
                        confirmDialog.setMessage(msg);
                        confirmDialog.show();
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick or capture is ignored before any path is read.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String path;
        switch (requestCode) {
            // Request 100 carries the image as a URI in data, which ImageSelector turns into a
            // file path.
            case 100:
                Uri uri = data.getData();
                path = ImageSelector.getImagePath(getActivity(), uri);
                if (clickedViewId == R.id.eav_view_1) {
                    eavView1.uploadImage(path);
                } else if (clickedViewId == R.id.eav_view_2) {
                    eavView2.uploadImage(path);
                } else if (clickedViewId == R.id.eav_view_3) {
                    eavView3.uploadImage(path);
                } else if (clickedViewId == R.id.eav_view_4) {
                    eavView4.uploadImage(path);
                }
                break;
            // Request 1000 carries no URI, so the path is built from ImageSelector.cameraImagePath
            // instead.
            case 1000:
                path = Uri.fromFile(new File(ImageSelector.cameraImagePath)).getPath();
                if (clickedViewId == R.id.eav_view_1) {
                    eavView1.uploadImage(path);
                } else if (clickedViewId == R.id.eav_view_2) {
                    eavView2.uploadImage(path);
                } else if (clickedViewId == R.id.eav_view_3) {
                    eavView3.uploadImage(path);
                } else if (clickedViewId == R.id.eav_view_4) {
                    eavView4.uploadImage(path);
                }
                break;
        }
    }

    /**
     * 是否包含EvenBus
     *
     * @return
     */
    @Override
    public boolean isEventBusEnabled() {
        // Returns false, yet the dialog still posts through EventBus.getDefault(); posting does
        // not need this fragment to be registered.
        return false;
    }

    @Override
    public void onCallBack(int viewId) {
        // Remembers which expense view reported last, so a later onActivityResult knows where to
        // upload.
        clickedViewId = viewId;
    }

    public final void fillBill(DataMap<String, Object> truckBean) {
        // With a null bean, nothing is shown and the expense views are not preset.
        if (truckBean == null) {
            return;
        }
        DataMap<String,Object> bill = truckBean.getMap("truckCostBill");
        tvOrderNum.setText("运单编号：" + bill.getAllString("billCode"));
        //车牌号
        String carCode = bill.getAllString("truckCode");
        // Splits the plate into its first character and the rest; for example, "A12345" shows "A"
        // and "12345". A one-character plate leaves the second view empty, and an empty plate
        // changes neither view.
        if (!carCode.isEmpty()) {
            tvFirstCarCode.setText(carCode.substring(0, 1));
            tvCarCode.setText(carCode.substring(1, carCode.length()));
        }
        tvDriverName.setText("驾驶员：" + bill.getAllString("driverName") + " " + bill.getAllString("driverTel"));

        tvValue1.setText(bill.getDoubleDecimalString("etcAmount"));
        tvValue2.setText(bill.getDoubleDecimalString("lngAmount"));
        tvValue3.setText(bill.getDoubleDecimalString("otherAmount"));

        // Cached as numbers so updateTotalPrice can add them without reading the text views back.
        etcAmount = bill.getDouble("etcAmount");
        lngAmount = bill.getDouble("lngAmount");
        otherAmount = bill.getDouble("otherAmount");
        //装卸货费用设置
        eavView1.setCost(bill.getAllString("loadAmountInvoice"),"装货费用",bill.getDouble("loadAmount"));
        eavView2.setCost(bill.getAllString("unloadAmountInvoice"),"卸货费用",bill.getDouble("unloadAmount"));
        eavView3.setCost(bill.getAllString("insuranceInvoide"),"信息费",bill.getDouble("insuranceAmount"));
        eavView4.setCost(bill.getAllString("fineInvoide"),"罚款",bill.getDouble("fineAmount"));
        mDescNumber.setValue(bill.getAllString("costDesc"));
        //已经记账完成，设置不能记账
        if (bill.getInteger("signStatus") == 1) {
            eavView1.setIsInput(false);
            eavView2.setIsInput(false);
            eavView3.setIsInput(false);
            eavView4.setIsInput(false);
            mDescNumber.setIsInput(false);
            tvSure.setVisibility(View.GONE);
        }
    }

    public final void updateTotalPrice() {
        // Adds all seven amounts and passes the sum through TextUtil.getDouble for display.
        // Example: load 100, unload 50, etc 20 and the rest 0 gives 170.
        mTvAllPrice.setText(TextUtil.getDouble(loadAmount + unloadAmount + insuranceAmount + fineAmount + etcAmount + lngAmount + otherAmount));
    }

    @Override
    public void onValueChanged(View view, Editable s, Double cost) {
        // Stores the reported cost in the field for the view that changed, then refreshes the
        // total. An unmatched id only refreshes the total.
        switch (view.getId()) {
            case R.id.eav_view_1:
                loadAmount = cost;
                break;
            case R.id.eav_view_2:
                unloadAmount = cost;
                break;
            case R.id.eav_view_3:
                insuranceAmount = cost;
                break;
            case R.id.eav_view_4:
                fineAmount = cost;
                break;
        }
        updateTotalPrice();
    }

    /**
     * 重新加载数据
     */
    public void reloadData(){
        // Performs the same load as initData; it is public so the host can refresh the bill.
        if (orderBean != null) {
            loadDetails(1490231, orderBean.getAllString("license"));
        }
    }
    /**
     * 加载运单详情
     */
    public void loadDetails(final int formId, String dataLicense) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", dataLicense);
        // dataLicense picks the record, and isLcf is sent as 1 on every load.
        params.put("isLcf", 1);
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight.example/v1/app/model/doSearchDetails")
                .params(params)
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                        DataMap<String, Object> data = response.body().getData();
                        // A null data payload leaves truckBean null, which fillBill ignores and
                        // submitForm rejects.
                        truckBean = data != null ? data.getMap("bean") : null;
                        fillBill(truckBean);
                    }

                    @Override
                    public void onError(String error) {
                        super.onError(error);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        super.onFail(code, msg);
                    }
                });
    }
}
