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

import app.freight.core.adapter.AccountMsgAdapter;
import app.freight.core.base.data.DataMap;
import app.net.bean.RowListMsg;
import app.freight.core.base.net.callback.JsonCallback;
import app.ui.base.BaseActivity;

import f.b.a.d.g_2;
import f.j.a.j.c_2;
import f.j.a.j.e_2;
import f.l.a.a.a.i_2;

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
    /**
     * Built in initView from the options below.
     */
    public f.b.a.f.b_2 timePicker;
    public AccountMsgAdapter adapter;
    public List<DataMap<String, Object>> items = new ArrayList<>();

    public static void launch(Activity activity){
        Intent intent=new Intent(activity, AccountMsgActivity.class);
        // The extra "1" is always set for this screen.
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
        manager.j(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        getContext();
        adapter = new AccountMsgAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setData(items, adapter);


        f.b.a.c.a_2 options = new f.b.a.c.a_2(2);
        options.Q = this;
        options.S = "取消";
        options.b = new g_2() {
            @Override
            public void a(Date date, View v) {
                // Dates later than now are rejected with a toast, and the clicked view keeps its
                // old text.
                if(date.getTime()> System.currentTimeMillis()) {
                    //大于当前日期
                    showToast("选择的日期应小于当前时间");
                    return;
                }
                String getTime = TimeUtil.getTime(date);
                if (v instanceof TextView) {
                    ((TextView) v).setText(getTime);
                    // The tag mirrors the chosen date text. Both tags must be non-null before the
                    // refresh flag is set.
                    v.setTag(getTime);
                    // initView pre-fills both tags, so this holds after any valid pick.
                    if (mTvSelectFromTime.getTag() != null && mTvSelectToTime.getTag() != null) {
                        mRefreshLayout.setIsRefresh(true);
                    }
                }
            }
        };
        timePicker = new f.b.a.f.b_2(options);
        timePicker.a("请选择时间");
        //本月时间
        mTvSelectFromTime.setText(TimeUtil.getNowMonthDateStr());
        mTvSelectFromTime.setTag(TimeUtil.getNowMonthDateStr());
        mTvSelectToTime.setText(TimeUtil.getNowEndDateStr());
        mTvSelectToTime.setTag(TimeUtil.getNowEndDateStr());

    }

    @Override
    public void initData() {
        // Only the account summary is loaded here, and pull-to-refresh repeats the same call.
        loadAccountInfo();

    }

    @Override
    public void initListener() {
        super.initListener();

        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(i_2 refreshLayout,int start) {
                loadAccountInfo();

            }

            @Override
            public void onLoadMore(i_2 refreshLayout,int start) {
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
        c_2 params = new c_2();
        // Asks for the first 10 rows for the current user, but only the first row is used.
        params.put("start", 0);
        params.put("length", 10);
        params.put("userId", Constant.mPreManager.getUserId());
        params.put("formId", 1080541);
        f.j.a.k.b_2 request = f.j.a.a_2.< RowListMsg<List<DataMap<String, Object>>>>b("https://app-api.example/v1/app/model/doSearchByForm")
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
            public void onSuccess(e_2<RowListMsg<List<DataMap<String, Object>>>> response, String message) {
                // The server message is toasted even on success.
                showToast(message);
                List<DataMap<String, Object>> res = response.a().getData();
                // An empty or null result leaves both text views unchanged.
                if (res != null && res.size() > 0) {
                    DataMap<String, Object> dataResponse = res.get(0);
                    // Account name and amount come from the nested VAcount map of the first row.
                    DataMap<String, Object> map = dataResponse.getMap("VAcount");
                    DataMap<String, Object> map_driver = dataResponse.getMap("CarrierAccount");
                    tvAccountNum.setText(map.getAllString("VAccountName"));
                    tvExchangeNum.setText(map.getAllString("VAccountAmount"));
                }
            }
        });
    }
    /**
     * Static entry point that reloads the summary of the given activity instance.
     */
    public static void reloadAccountInfo(AccountMsgActivity accountActivity) {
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
        // This screen does not subscribe to bus events.
        return false;
    }

}
