/*
 * Lets the user bind a captain, named and given a phone number, to one of their trucks, and then
 * offers a signing step. initData starts two requests: a record template for form 1090131 and up
 * to 200 trucks for form 1012241, which fill the plate selector. On confirm, submitBind writes the
 * user's own name and phone, the captain's entered name and phone, and the chosen plate into that
 * template and upserts it. On success it shows the signing dialog and posts MessageEvent 1090131.
 * captainData links the load and the submit: if the template has not arrived, submitBind asks for
 * it again and stops, so the user has to confirm again.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.AgreementDialog;
import app.ui.dialog.bottom.SelectItem;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import com.lzy.okgo.request.PostRequest;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BindCaptainActivity extends BaseActivity {
    /**
     * Built once in initView. On success, submitBind stores the response data in it, and the
     * listener reads that data back.
     */
    public AgreementDialog signDialog;
    /**
     * Null until loadCaptainData succeeds; submitBind changes its nested maps in place and sends
     * the whole map.
     */
    public DataMap<String, Object> captainData;

    public static void start(Activity context) {
        Intent intent = new Intent(context, BindCaptainActivity.class);
        context.startActivity(intent);
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {return true;}

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public int getLayoutId() {return R.layout.activity_add_replace;}

    @BindView(R.id.tv_name_captain)
    public TitleRowEditText mTvNameCaptain;

    @BindView(R.id.tv_tel_captain)
    public TitleRowEditText mTvTelCaptain;//电话号

    @BindView(R.id.tcv_carcode_captain)
    public SelectionEditViewLocal tcvCapCodeCaptain;//车牌

    @BindView(R.id.tv_sure)
    public TextView tvSure;

    /**
     * Errors and failures are left to the callback's base handling and leave captainData
     * unchanged.
     */
    public void loadCaptainData(){
        HttpParams params = new HttpParams();
        params.put("formId", 1090131);
        PostRequest request = OkGo.post("https://api.freight.example/v1/app/model/loadEntity").params(params);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onError(String e) {
                super.onError(e);
            }

            @Override
            public void onFail(int what, String e) {
                super.onFail(what, e);
            }

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> resp, String serverMsg) {
                QueryMsg<DataMap<String, Object>> body = resp.body();
                captainData = body.getData();
            }
        });
    }

    /**
     * Reused as the selector's item list and cleared only when a load returns rows.
     */
    public List<SelectItem> truckOptions = new ArrayList<>();

    /**
     * Asks for rows 0 to 199 only (start 0, length 200), so a 201st truck never appears in the
     * selector.
     */
    public final void loadTruckList() {
        HttpParams params = new HttpParams();
        params.put("start", 0);
        params.put("length", 200);
        params.put("formId", 1012241);

        PostRequest request = OkGo.post("https://api.freight.example/v1/app/model/doSearchByForm").params(params);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onError(String e) {
                super.onError(e);
            }

            @Override
            public void onFail(int what, String e) {
                super.onFail(what, e);
            }

            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> resp, String serverMsg) {
                RowListMsg<List<DataMap<String, Object>>> body = resp.body();
                List<DataMap<String, Object>> rowList = body.getData();
                // When the data is null, the list is not cleared, and the selector is handed the
                // previous contents again.
                if (rowList != null) {
                    truckOptions.clear();
                    for (DataMap<String, Object> row : rowList) {
                        DataMap<String, Object> truck = row.getMap("Truck");
                        DataMap<String, Object> carrierInfo = row.getMap("CarrierInfo");
                        // Each item is labelled with the plate and carries this map, with plate as
                        // "name" and truckId as "value". submitBind later reads "name" back from
                        // the selector value view's tag.
                        DataMap mData = new DataMap();
                        mData.put("name",truck.getAllString("truckPlateNum"));
                        mData.put("value",carrierInfo.getAllString("truckId"));

                        truckOptions.add(new SelectItem(mData.getAllString("name"),mData));
                    }
                }
                tcvCapCodeCaptain.setListBottomData(truckOptions);

            }
        });
    }

    @OnClick(R.id.tv_sure)
    public void onClick(View v) {
        // Only the confirm view is routed here.
        switch (v.getId()) {
            case R.id.tv_sure:
                submitBind();
                break;
        }
    }

    @Override
    public void initData() {
        // The two requests run side by side, and either may finish first.
        loadCaptainData();
        loadTruckList();
    }

    @Override
    public void initView() {
        super.initView();
        setupStatusBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        signDialog=new AgreementDialog(getActivityContext());
        signDialog.setCancelText("取消");//设定左边按钮文字
        signDialog.setConfirmText("去签署");//设定右边按钮文字
        // The text is built here from whatever the name field holds when the view is set up, and
        // rebuilt from the entered name before the dialog is shown.
        signDialog.setMessage("您即将要与" + ViewUtil.getViewString(mTvNameCaptain) + "添加绑定关系,请继续签署收款协议！");//设定内容文字提醒
        // The listener acts only when the dialog holds a DataMap and the right button was chosen
        // (b true). It then opens the PDF at "url" with type 3 and the payeeId and carrierId from
        // the upsert response.
        signDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean b) {
                if(signDialog.getData() instanceof DataMap) {
                    DataMap data = (DataMap) signDialog.getData();
                    if (b) {
                        PdfViewActivity.startPdfWithCarrier(BindCaptainActivity.this, data.getAllString("url"),
                                3, data.getInteger("payeeId"), data.getInteger("carrierId"));
                    }
                }
            }
        });
        setToolbarTitle("绑定车队长") ;
    }

    @Override
    public void initListener() {
        super.initListener();

    }
 /**
  * Each guard returns early, and only the missing-truck case shows a message.
  */
 public final void submitBind(){
     if (ViewUtil.isNull(mTvTelCaptain)||ViewUtil.isNull(mTvNameCaptain)) {
         return;
     }
     // A truck counts as chosen only when the selector's value view carries a tag; a null tag
     // means nothing was picked.
     if (tcvCapCodeCaptain.getTitlevalueView().getTag() == null) {
         showToast("请选择车辆");
         return;
     }
     HttpParams params = new HttpParams();
     DataMap truck = (DataMap) tcvCapCodeCaptain.getTitlevalueView().getTag();
     // Without the template nothing is sent; the request is repeated, and the user must confirm
     // again once it has loaded.
     if (captainData == null) {
         loadCaptainData();
         return;
     }
     // The template must hold these five nested maps, because carrier1, carrier2 and payeeContract
     // are written to without a null check.
     HashMap carrier1 = captainData.getMap("carrier1");
     HashMap carrier2 = captainData.getMap("carrier2");
     HashMap carrierAccount1 = captainData.getMap("carrierAccount1");
     HashMap carrierAccount2 = captainData.getMap("carrierAccount2");
     HashMap payeeContract = captainData.getMap("payeeContract");
     // carrier1 takes the logged-in user's stored phone and name, and carrier2 takes the captain's
     // entered values.
     carrier1.put("tel",Constant.mPreManager.getUserTel());
     carrier1.put("userName",Constant.mPreManager.getUserName());
     carrier2.put("tel",ViewUtil.getViewString(mTvTelCaptain));
     carrier2.put("userName",ViewUtil.getViewString(mTvNameCaptain));
     payeeContract.put("truckPlateNum",truck.getAllString("name"));
     // The whole template is sent as JSON, and the edits stay in captainData, so a repeated submit
     // sends them again.
     params.put("json", GsonUtils.toJson(captainData));
     params.put("formId", 1090131);
     PostRequest request = OkGo.post("https://api.freight.example/v1/app/model/doUpsert").params(params);
     request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
         @Override
         public void onError(String e) {
             super.onError(e);
         }

         @Override
         public void onFail(int what, String e) {
             super.onFail(what, e);
         }

         @Override
         public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> resp, String serverMsg) {
             // The message is rebuilt here so it names whoever is in the name field now, not the
             // text from initView.
             signDialog.setTitle("绑定成功");
             signDialog.setMessage("您即将要与" + ViewUtil.getViewString(mTvNameCaptain) + "添加绑定关系,请继续签署收款协议！");//设定内容文字提醒
             signDialog.setData(resp.body().getData());
             signDialog.show();
             // Code 1090131 lets subscribers elsewhere react to the new binding.
             EventBus.getDefault().post(new MessageEvent(1090131));
         }
     });


 }

}
