/*
 * Shows an account's name and amount, read from the first row of a form search by user id,
 * together with a pull-to-refresh list and two date fields. initView builds the list and a time
 * picker whose callback writes the picked date into whichever TextView it reports, and it sets
 * starting dates from TimeUtil. initData and each refresh call loadAccountInfo. The bank list and
 * cash buttons open other screens, and reloadAccountInfo lets other code trigger the same load on
 * a given instance.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.view.MySmartRefreshLayout;

import com.my.freight.adapter.AccountMsgAdapter;
import com.my.freight.common.bean.DataMap;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.ui.base.BaseActivity;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Describe 账户管理
 */

public class AccountMsgActivity extends BaseActivity {
    @BindView(R.id.tv_selectfrom_time)
    public TextView mTvSelectFromTime;
    @BindView(R.id.tv_selectto_time)
    public TextView mTvSelectToTime;
    @BindView(R.id.rlv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_account_num)
    public TextView tvAccountNum;
    @BindView(R.id.tv_exchange_num)
    public TextView tvExchangeNum;
    public com.bigkoo.pickerview.view.TimePickerView timePicker;
    public AccountMsgAdapter adapter;
    /**
     * Given to both the adapter and the refresh layout by bindData in initView.
     */
    public List<DataMap<String, Object>> items = new ArrayList<>();

    public static void launch(Activity activity){
        Intent intent=new Intent(activity, AccountMsgActivity.class);
        intent.putExtra("type","1");
        activity.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_msg;
    }
    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        setToolbarTitle("我的账户");


        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        getActivityContext();
        adapter = new AccountMsgAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.bindData(items, adapter);


        com.bigkoo.pickerview.configure.PickerOptions options = new com.bigkoo.pickerview.configure.PickerOptions(2);
        options.context = this;
        options.textContentCancel = "取消";
        options.timeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Dates after the current moment are rejected with a toast and leave the field
                // unchanged; for example, picking tomorrow keeps the earlier value.
                if(date.getTime()> System.currentTimeMillis()) {
                    //大于当前日期
                    showToast("选择的日期应小于当前时间");
                    return;
                }
                String getTime = TimeUtil.getTime(date);
                // Only a TextView is updated; the formatted string is stored both as its text and
                // as its tag, and the tag is what the both-fields check reads.
                if (v instanceof TextView) {
                    ((TextView) v).setText(getTime);
                    v.setTag(getTime);
                    // Once both fields have a tag, the refresh flag is set; initView already tags
                    // both fields, so this holds after any valid pick.
                    if (mTvSelectFromTime.getTag() != null && mTvSelectToTime.getTag() != null) {
                        mRefreshLayout.setIsRefresh(true);
                    }
                }
            }
        };
        timePicker = new com.bigkoo.pickerview.view.TimePickerView(options);
        timePicker.setTitleText("请选择时间");
        //本月时间
        mTvSelectFromTime.setText(TimeUtil.getNowMonthDateStr());
        mTvSelectFromTime.setTag(TimeUtil.getNowMonthDateStr());
        mTvSelectToTime.setText(TimeUtil.getNowEndDateStr());
        mTvSelectToTime.setTag(TimeUtil.getNowEndDateStr());

    }

    @Override
    public void initData() {
        loadAccountInfo();

    }

    @Override
    public void initListener() {
        super.initListener();

        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout,int start) {
                // A pull refresh reruns the same account query that initData runs.
                loadAccountInfo();

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout,int start) {
            }
        });
    }
    @OnClick({R.id.tv_bank_list, R.id.tv_cash })
    public void onClick(View view) {
        switch (view.getId()) {
            //查看银行卡列表
            case R.id.tv_bank_list:
                DriverBandBankActivity.start(this);
                break;
            //提现
            case R.id.tv_cash:
                CashZjActivity.start(this);
                break;
        }
    }
    /**
     * 加载账户名称和余额
     */
    public final void loadAccountInfo() {
        HttpParams params = new HttpParams();
        // The query asks for the first 10 rows for the stored user id, but only row 0 is read.
        params.put("start", 0);
        params.put("length", 10);
        params.put("userId", Constant.mPreManager.getUserId());
        params.put("formId", 1080541);
        com.lzy.okgo.request.PostRequest request = com.lzy.okgo.OkGo.< RowListMsg<List<DataMap<String, Object>>>>post("https://app-api.example/v1/app/model/doSearchByForm")
                .params(params);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onError(String message) {
                mRefreshLayout.finishLoading();
                statusManager.showContent();
            }

            @Override
            public void onFail(int status, String message) {
                mRefreshLayout.finishLoading();
                statusManager.showContent();
            }

            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String message) {
                // The loading state ends first, and then the server message is shown as a toast
                // even on success.
                mRefreshLayout.finishLoading();
                showToast(message);
                List<DataMap<String, Object>> res = response.body().getData();
                // An empty or missing result leaves both text views as they were.
                if (res != null && res.size() > 0) {
                    DataMap<String, Object> dataResponse = res.get(0);
                    // The name and amount come from the VAcount map of the first row, read with
                    // getAllString.
                    DataMap<String, Object> map = dataResponse.getMap("VAcount");
                    DataMap<String, Object> map_driver = dataResponse.getMap("CarrierAccount");
                    tvAccountNum.setText(map.getAllString("VAccountName"));
                    tvExchangeNum.setText(map.getAllString("VAccountAmount"));
                }
            }
        });
    }
    public static void reloadAccountInfo(AccountMsgActivity accountActivity) {
        // Lets code holding an instance run the same load that initData and refresh use.
        accountActivity.loadAccountInfo();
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
        // This screen declares no EventBus subscriber, unlike AccountActivity.
        return false;
    }

}
