/*
 * Shows an account screen with a balance figure and a two-tab paged list (freight bills and
 * withdrawal records), both fetched by POST through OkGo. Tabs carry an int tag from addTab.
 * loadRecords reads the selected position to choose the form id and, for the second tab, sends
 * that tag as payType. Results land in the shared items list, which initView binds to both the
 * adapter and the refresh layout, so updates made by ListLoader appear in the RecyclerView.
 * Pull-to-refresh reloads the first page and the balance, load-more fetches further pages, and a
 * tab change or MessageEvent code 630 also reloads.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.adapter.AccountAdapter;
import com.my.freight.common.util.Constant;
import com.my.freight.common.view.MySmartRefreshLayout;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.base.BaseActivity;
import app.util.ListLoader;

import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Describe 账户管理
 */

public class AccountActivity extends BaseActivity {
    @BindView(R.id.rlv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_exchange_num)
    public TextView mExchangeNum;
    @BindView(R.id.tb)
    public TabLayout tabLayout;
    @BindView(R.id.ivFilter)
    public ImageView ivFilter;
    /**
     * Created in initView; initListener calls setOnRobClickListener on it directly, so initView
     * must have run first.
     */
    public AccountAdapter adapter;
    /**
     * Owned by this activity and handed to the adapter, the refresh layout and ListLoader, so all
     * three work on the same list instance.
     */
    public List<DataMap<String, Object>> items = new ArrayList<>();

    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, AccountActivity.class));
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_account_record;
    }
    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        setToolbarTitle("账户信息");
        // The filter icon in the shared layout is hidden on this screen.
        ivFilter.setVisibility(View.GONE);

       toolbar.setTitleNameColor(R.color.white);
       toolbar.setLeftImage(R.mipmap.pf_white_back);
       getActivityContext();
       toolbar.setBackground(androidx.core.content.ContextCompat.getDrawable(AccountActivity.this,R.drawable.rec_blue_gradient));
        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);

        mRecyclerView.setLayoutManager(manager);
        adapter = new AccountAdapter(this, items);
        mRecyclerView.setAdapter(adapter);
        // bindData receives the same list and adapter that the RecyclerView uses.
        mRefreshLayout.bindData(items, adapter);

    }

    @Override
    public void initData() {
        // The int passed here becomes the tab's tag, which loadRecords reads back.
        addTab("运费账单", 1);
        addTab("提现记录",2);
        // Loads the first page for whichever tab is selected; TabLayout selects the first tab
        // added, so this is the bill tab.
        loadRecords(0);
        loadBalance();

    }
    @Override
    public void initListener() {
        super.initListener();

        adapter.setOnRobClickListener(new AccountAdapter.OnRobClickListener() {
            @Override
            public void onRobClick(DataMap<String, Object> data) {
                // Only rows that contain a WaybillSettlement map open the detail screen; the whole
                // row is sent as JSON along with the value 3.
                if (data!=null&&data.getMap("WaybillSettlement")!=null){
                    AccountRecordDetailsActivity.start(AccountActivity.this,3, GsonUtils.toJson(data));
                }
            }
        });
        // onTabReselected and onTabSelected restyle the tab as bold with the underline image, and onTabUnselected resets it. Only onTabSelected also
        // resets paging and reloads from offset 0.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15f);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(13);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.color.white);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15f);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
                // Sets the layout's refresh flag before reloading from offset 0, so the new tab
                // starts from its first page.
                mRefreshLayout.setIsRefresh(true);
                loadRecords(0);
            }

        });
        // When tab 0 is already selected, select() reaches onTabReselected, which applies the bold
        // styling without a second load.
        tabLayout.getTabAt(0).select();
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout,int start) {
                // A pull refresh restarts the list at offset 0 and also refetches the balance.
                loadRecords(0);
                loadBalance();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout,int start) {
                // start is the offset supplied by the refresh layout for the next page.
                loadRecords(start);
            }
        });
    }
    @OnClick({R.id.tv_cash })
    public void onClick(View view) {
        switch (view.getId()) {
            //提现
            case R.id.tv_cash:
                // Passes the balance text exactly as shown; before loadBalance succeeds, that is
                // whatever text the layout holds.
                CashZjActivity.startWithMoney(this, mExchangeNum.getText().toString());
                break;
        }
    }

    /**
     * 按当前选中的标签分页加载记录
     */
    public final void loadRecords(int start) {
        HttpParams params = new HttpParams();
        // start is the row offset from the caller, 0 for a fresh load or a tab change.
        params.put("start", start);
        params.put("length", mRefreshLayout.getPageNum());
        // Only the second tab sends payType, cast from its tag; with the tags set in initData,
        // that value is 2.
        if (tabLayout.getSelectedTabPosition()==1){
               params.put("payType", ((Integer) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag()).intValue());
        }

        // Position 0 picks the bill form; any other position, including -1 when no tab is
        // selected, picks the other form.
        if (tabLayout.getSelectedTabPosition() == 0) {
            params.put("formId", 1340632);
        } else {
            params.put("formId", 1080711);
        }
        PostRequest request = com.lzy.okgo.OkGo.< RowListMsg<List<DataMap<String, Object>>>>post("https://app-api.example/v1/app/model/doSearchByForm")
                .params(params);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onError(String message) {
                // Both failure paths stop the refresh or load-more animation and show the content
                // view, so the screen does not stay in a loading state.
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
                // ListLoader receives the response together with the layout, the status manager
                // and the shared items list, so the list update happens there rather than in this
                // callback.
                new ListLoader<RowListMsg<List<DataMap<String, Object>>>>().handleResponse(AccountActivity.this ,response, mRefreshLayout, statusManager, items);
            }
        });
    }
    public final void loadBalance() {
        HttpParams params = new HttpParams();
        // The account id comes from Constant.mPreManager, not from this screen's state.
        params.put("vid", Constant.mPreManager.getVAccountId());
        PostRequest request = com.lzy.okgo.OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app-api.example/v1/app/act/loadBalance").params(params);
        request.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, false) {
            @Override
            public void onError(String message) {
                super.onError(message);
            }

            @Override
            public void onFail(int status, String message) {
                super.onFail(status, message);
            }

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                DataMap<String, Object> body = response.body().getData();
                // A missing data object shows 0 rather than leaving the previous text.
                if (body!=null){
                    mExchangeNum.setText(body.getDoubleDecimalString("balance"));
                }else {
                    mExchangeNum.setText("0");
                }
            }
        });
    }

    /**
     * 添加tablayout
     *
     * @param name
     */
    public void addTab(String name, int type) {
        TabLayout.Tab tab = tabLayout.newTab();
        // Each tab gets its own inflated item view, so the selection listeners can style its title
        // and underline separately.
        View tabView = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        ((TextView) tabView.findViewById(R.id.tv_title_tab)).setText(name);
        // loadRecords casts this tag back to Integer to build payType.
        tab.setTag(type);
        tab.setCustomView(tabView);
        tabLayout.addTab(tab);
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
        return true;
    }
    @Subscribe(threadMode = ThreadMode.MAIN )
    public void Event(MessageEvent messageEvent) {
        // Only code 630 is handled, by asking the refresh layout to refresh automatically; other
        // codes are ignored.
        switch (messageEvent.getCode()) {
            case 630:
                mRefreshLayout.autoRefresh();
                break;
        }
    }

}
