/*
 * Shows a paged, searchable list of oil and gas bill records split across two tabs, where each tab
 * carries a form id in its tag. Every reload path goes through loadRecords: first load, the search
 * key, selecting or reselecting a tab, pull-to-refresh, load-more and EventBus message code 630.
 * loadRecords builds request parameters from the search text and the selected tab, then hands the
 * response to ListLoader together with the items list, which the adapter and refresh layout were
 * bound to in initView. Tapping a row serializes its map to JSON and opens the detail screen,
 * passing the tab position as the record type. initListener dereferences the adapter and tab 0, so
 * initView must have created the adapter and initData must have added the tabs before it runs.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.adapter.OilRecordAdapter;
import com.my.freight.common.util.Constant;
import com.my.freight.common.view.MySmartRefreshLayout;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.util.ListLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OilRecordActivity extends BaseActivity {

    /**
     * Static forwarder used by the listeners below; it calls loadRecords on the given instance
     * with the same page value.
     */
    public static void requestPage(OilRecordActivity mActivity, int page) {
        mActivity.loadRecords(page);
    }

    @BindView(R.id.tb)
    public TabLayout tabLayout;
    @BindView(R.id.rlv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_exchange_num)
    public TextView mExchangeNum;
    @BindView(R.id.ivFilter)
    public ImageView ivFilter;
    @BindView(R.id.etSearch)
    public EditText etSearch;

    /**
     * Created in initView; initListener attaches the click handler to it, and onSuccess sets its
     * record type before each list update.
     */
    public OilRecordAdapter adapter;
    /**
     * The one list shared by the adapter, the refresh layout and ListLoader; responses are written
     * into it rather than into a new list.
     */
    public List<DataMap<String, Object>> items = new ArrayList<>();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any other event code is ignored; 630 asks the refresh layout for an automatic refresh.
        if (event.getCode() == 630) {
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Posts one page request. The page argument goes out as "start" and the page size comes from
     * the refresh layout, so load-more sends the layout's pageNo and every reset path sends 0.
     */
    public final void loadRecords(int page) {
        HttpParams params = new HttpParams();
        params.put("start", page);
        params.put("length", mRefreshLayout.getPageNum());
        // The search parameter is sent only when the box has text, so an empty box requests the
        // unfiltered list.
        if (!TextUtils.isEmpty(etSearch.getText().toString()))
            params.put("search", etSearch.getText().toString());
        // Only tab position 1 adds the stored account id as payAccountId; position 0 sends no
        // account filter.
        if (tabLayout.getSelectedTabPosition() == 1)
            params.put("payAccountId", Constant.mPreManager.getAccountId());
        // The tab tag holds the boxed Integer set in addTab, and the cast unboxes it. For example,
        // with tab 0 selected the request sends formId 2020311.
        params.put("formId", (int) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag());
        OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://app.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String message) {
                        // This reads the tab position (0 or 1) when the response arrives and sets
                        // it on the adapter before ListLoader updates items.
                        adapter.setRecordType(tabLayout.getSelectedTabPosition());
                        new ListLoader<>()
                                .handleResponse(OilRecordActivity.this, response, mRefreshLayout, statusManager, items);
                    }

                    @Override
                    public void onError(String message) {
                        // Both failure callbacks do the same thing: stop the loading indicator and
                        // switch the status view to its error state.
                        mRefreshLayout.finishLoading();
                        statusManager.showError();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        mRefreshLayout.finishLoading();
                        statusManager.showError();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oil_record;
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
    public void initView() {
        super.initView();
        refreshStatusBar();
        setToolbarTitle("油气账单");
        etSearch.setVisibility(View.VISIBLE);
        // The toolbar search box is shown and the filter icon is hidden on this screen.
        ivFilter.setVisibility(View.GONE);
        toolbar.setTitleNameColor(R.color.white);
        toolbar.setLeftImage(R.mipmap.pf_white_back);
        getActivityContext();
        toolbar.setBackground(ContextCompat.getDrawable(this, R.drawable.rec_blue_gradient));
        //初始化列表，以及状态管理
        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);
        //初始化循环列表
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OilRecordAdapter(R.layout.item_oil_record_layout, items);
        mRecyclerView.setAdapter(adapter);
        //初始化下拉刷新、加载更多功能
        mRefreshLayout.bindData(items, adapter);
        // Set once when the view is created; loadRecords never updates this value.
        mExchangeNum.setText(Constant.mPreManager.getLngAmount());
    }

    @Override
    public void initData() {
        // Tab order fixes the meaning of positions: 0 is the recharge list and 1 is the
        // consumption list. loadRecords, the adapter and the detail screen all branch on that
        // position.
        addTab("充值账单", 2020311);
        addTab("消费账单", 2030212);
        // First fetch, starting at offset 0 with whatever tab is selected at that moment.
        loadRecords(0);
    }

    @Override
    public void initListener() {
        super.initListener();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The IME search action or a hardware Enter both trigger a search. The event can
                // be null for IME actions, hence the check. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    requestPage(OilRecordActivity.this, 0);
                    return true;
                }
                return false;
            }
        });
        // Selecting or reselecting a tab restyles its custom view and reloads page 0.
        // getCustomView is non-null because addTab always sets one.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
                mRefreshLayout.setIsRefresh(true);
                requestPage(OilRecordActivity.this, 0);
            }

            // Unselecting restores 13sp normal text and a white underline, and triggers no
            // request.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(13);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.color.white);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
                mRefreshLayout.setIsRefresh(true);
                requestPage(OilRecordActivity.this, 0);
            }
        });
        // The first tab added is already selected by TabLayout, so this dispatches
        // onTabReselected. That applies the bold styling to tab 0 and requests page 0 again.
        tabLayout.getTabAt(0).select();
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int pageNo) {
                // Pull-to-refresh clears the search box first, so the page 0 request it makes is
                // unfiltered.
                etSearch.setText("");
                requestPage(OilRecordActivity.this, 0);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int pageNo) {
                // Load-more passes the layout's pageNo straight through as the request's "start"
                // value.
                requestPage(OilRecordActivity.this, pageNo);
            }
        });
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's data list. The cast holds because only DataMap
            // rows are put into items.
            DataMap<String, Object> dataMap = (DataMap<String, Object>) this.adapter.getData().get(position);
            new Gson();
            // The tab position becomes the detail screen's type: 0 takes its recharge branch and
            // any other value takes the consumption branch.
            OilRecordDetailsActivity.start(this, tabLayout.getSelectedTabPosition(), GsonUtils.toJson(dataMap));
        });
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Inflates a custom tab view with no parent and stores formId as the tab's tag. The tab
     * listeners depend on this custom view, and loadRecords unboxes the tag.
     */
    public void addTab(String des, int formId) {
        TabLayout.Tab tab = tabLayout.newTab();
        View view = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        TextView tvItem = view.findViewById(R.id.tv_title_tab);
        tvItem.setText(des);
        tab.setTag(formId);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    /**
     * Opens this screen with no extras; all of its state comes from tab selection and the search
     * box.
     */
    public static void start(Activity activity) {
        Intent in = new Intent(activity, OilRecordActivity.class);
        activity.startActivity(in);
    }

}
