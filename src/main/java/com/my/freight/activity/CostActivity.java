/*
 * Shows a paged list of truck cost records for one logistics filter, split by two tabs and a
 * verified/unverified switch. loadFilters fetches the company options into the selection view.
 * Picking an option updates the balance labels, stores selectedItem and calls requestPage, which
 * builds its query from the filter tag, the switch and the selected tab position, then hands the
 * response to ListLoader. The adapter, the refresh layout and ListLoader all share the one
 * dataList instance. A bus event with code 630 starts an automatic refresh. The toolbar's right
 * button and the row actions open other screens with data serialized to JSON.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.my.freight.R;
import com.my.freight.adapter.AccountBookAdapter;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.tableview.SelectionView;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import app.ui.dialog.bottom.SelectItem;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.base.BaseActivity;
import app.util.ListLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class CostActivity extends BaseActivity {

    @BindView(R.id.tb)
    public TabLayout tabLayout;
    @BindView(R.id.rlv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_exchange_num)
    public TextView mExchangeNum;
    @BindView(R.id.tv_wait_num2)
    public TextView mWaitNum2;
    @BindView(R.id.tv_sure_num3)
    public TextView mSureNum3;
    @BindView(R.id.cb_cost_swich)
    public CheckBox mCheckBox;// 已核销开关
    @BindView(R.id.tcv_select_group)
    public SelectionView tcvSelectGroup;// 物流公司筛选
    /**
     * Created in initView; initListener attaches its row click callbacks, so the adapter must
     * exist by the time initListener runs.
     */
    public AccountBookAdapter accountAdapter;
    /**
     * Backing rows for the list; the adapter and the refresh layout are given this same instance,
     * and ListLoader writes into it, so the field must not be reassigned to a new list.
     */
    public List<DataMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Options for the company selector, rebuilt from empty on each successful loadFilters.
     */
    public List<SelectItem> filterList = new ArrayList<>();
    /**
     * Full record of the company picked in the selector, or null after a non-company option; sent
     * as JSON when the toolbar's right button is pressed.
     */
    public DataMap<String, Object> selectedItem;

    /**
     * 添加tab
     */
    public void addTab(String name, int type) {
        // Each tab uses the tabitem_latout layout so the selection listener can restyle its title
        // and underline; the int is stored as the tab's tag, but requestPage chooses its status
        // from the tab position, not from this tag.
        TabLayout.Tab tab = tabLayout.newTab();
        View view = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        TextView tv = view.findViewById(R.id.tv_title_tab);
        tv.setText(name);
        tab.setTag((Object) type);
        tab.setCustomView(view);
        tabLayout.addTab(tab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any other event code is ignored.
        if (event.getCode() == 630) {
            mRefreshLayout.autoRefresh();
        }
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, CostActivity.class);
        i.putExtra("type", "1");
        activity.startActivity(i);
    }

    // 请求列表
    public final void requestPage(final int start) {
        // The selector's title view tag holds the chosen option's data; until an option is picked
        // there is nothing to query, so no request is sent.
        if(null==tcvSelectGroup.getTitlevalueView().getTag()){
            showToast("请选择物流公司");
            return;
        }
        HttpParams params = new HttpParams();
        // A company option carries its full record, and the id is read from
        // DriverAccount.logisticsId. Any other tag must be an Integer or the cast throws; the
        // non-company options built in loadFilters carry -1 and 0.
        if(tcvSelectGroup.getTitlevalueView().getTag() instanceof DataMap){
            params.put("logisticsId",((DataMap)tcvSelectGroup.getTitlevalueView().getTag()).getMap("DriverAccount").getInteger("logisticsId"));
        }else{
            params.put("logisticsId",(int)tcvSelectGroup.getTitlevalueView().getTag());
        }
        // start is the row offset and length the page size from the refresh layout; onLoadMore
        // passes the next offset, while a new query passes 0 or the layout's current start.
        params.put("start", start);
        params.put("length", mRefreshLayout.getPageNum());
        // A checked switch asks for verified rows (1), an unchecked one for unverified rows (0).
        params.put("signStatus",mCheckBox.isChecked()?1:0);
        // Only the tab position decides this value: the first tab sends 0, any other tab sends 1.
        if (0 == tabLayout.getSelectedTabPosition()) {
            params.put("loadingStatus",0);//运单费用
        } else {
            params.put("loadingStatus",1);//养护费用
        }
        PostRequest postRequest = OkGo.post("https://app.freight-service.example/v1/app/truck/getTruckCostOrBillList").params(params);
        // Both failure paths stop the refresh animation and switch to the error state, so the list
        // is not left spinning.
        postRequest.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onError(String msg) {
                mRefreshLayout.finishRefresh();
                statusManager.showError();
            }

            @Override
            public void onFail(int code, String msg) {
                mRefreshLayout.finishRefresh();
                statusManager.showError();
            }

            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                // ListLoader writes the rows into the shared dataList and settles the refresh
                // layout and status view.
                new ListLoader<DataMap<String, Object>>().handleResponse(CostActivity.this, response, mRefreshLayout, statusManager, dataList);
            }
        });
    }

    @Override
    public void initData() {
        // The tabs are added in this order, so position 0 is the first tab and requestPage maps it
        // to loadingStatus 0.
        addTab("运单费用", 1021311);
        addTab("养护费用", 1021211);
        // Filter options are loaded up front because requestPage refuses to run until a filter
        // option is set.
        loadFilters();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cost;
    }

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
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();//刷新一次状态栏
        setToolbarTitle("出车款");
        toolbar.setRightText("车辆记账", R.color.white);
        toolbar.setTitleNameColor(R.color.white);
        toolbar.setLeftImage(R.mipmap.pf_white_back);
        toolbar.setBackground(androidx.core.content.ContextCompat.getDrawable(getActivityContext(),R.drawable.rec_blue_gradient));
        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 1 is the vertical orientation constant, giving a top-to-bottom list.
        layoutManager.setOrientation(1);
        mRecyclerView.setLayoutManager(layoutManager);
        accountAdapter = new AccountBookAdapter(this, dataList);
        mRecyclerView.setAdapter(accountAdapter);
        // The refresh layout gets the same list and adapter that the recycler view uses.
        mRefreshLayout.bindData(dataList, accountAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Callbacks onTabReselected and onTabSelected apply the selected style (15sp, bold, tab_bottom line). Callback onTabUnselected
        // restores 13sp, normal weight and a white line.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Tapping the tab that is already selected only reapplies the selected style; unlike
            // onTabSelected, it does not reload the list.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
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
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
                // Marks the next load as a fresh first page before asking for offset 0, so
                // switching tabs restarts the list for the new status.
                mRefreshLayout.setIsRefresh(true);
                requestPage(0);
            }
        });
        // getTabAt(0) returns null, and this line throws, if no tab has been added yet. A newly
        // selected tab runs onTabSelected and so requestPage. If the tab is already selected,
        // onTabReselected runs instead and no request is made.
        tabLayout.getTabAt(0).select();
        // Paging loads the next page of rows directly, while pull-to-refresh reloads the filter
        // options instead of the rows.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int start) {
                requestPage(start);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout, int start) {
                loadFilters();
            }
        });
        // The current company record goes to the cost entry screen as JSON; after a non-company
        // option is picked, selectedItem is null here.
        toolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreatCarCostActivity.startAdd(CostActivity.this, GsonUtils.toJson(selectedItem));
            }
        });
        // Flipping the switch relabels it, then reloads from the layout's current start offset
        // with the refresh flag set.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if(isChecked){
                    mCheckBox.setText("已核销");
                }else{
                    mCheckBox.setText("未核销");
                }
                mRefreshLayout.setIsRefresh(true);
                requestPage(mRefreshLayout.getStart());
            }
        });
        tcvSelectGroup.setOnItemClickListener(new SelectionView.ItemClickListener() {
            @Override
            public void onItemClick(SelectionView sv, Object data) {
                // A company option exposes its account figures under DriverAccount: balanceAmount
                // fills the large label, and reviewAmount and totalConsumeAmount follow the two
                // fixed captions.
                if(data instanceof  DataMap){
                    selectedItem=(DataMap<String,Object>)data;
                    DataMap<String,Object> carrier=selectedItem.getMap("Carrier");
                    DataMap<String,Object> account=selectedItem.getMap("DriverAccount");
                    DataMap<String,Object> logistic=selectedItem.getMap("Logistics");
                    mExchangeNum.setText(account.getDoubleDecimalString("balanceAmount"));
                    mWaitNum2.setText("待核销金额"+account.getDoubleDecimalString("reviewAmount"));//待核销金额
                    mSureNum3.setText("已核销金额"+account.getDoubleDecimalString("totalConsumeAmount"));
                }else{
                    selectedItem=null;
                    mExchangeNum.setText("0.00");
                    mWaitNum2.setText("待核销金额0.00");//待核销金额
                    mSureNum3.setText("已核销金额0.00");
                }
                // Any pick reloads the list with the new filter.
                mRefreshLayout.setIsRefresh(true);
                requestPage(mRefreshLayout.getStart());
            }
        });
        // Tapping a row opens its details screen, and its edit action opens the cost editor; both
        // receive the row as JSON.
        accountAdapter.setOnCarClickListener(new AccountBookAdapter.OnCarClickListener() {
            @Override
            public void onOrderClick(DataMap<String, Object> data) {
                ChargeAccountActivity2.launch(CostActivity.this, GsonUtils.toJson(data),0);
            }

            @Override
            public void onEditClick(DataMap<String, Object> data) {
                CreatCarCostActivity.startEdit(CostActivity.this,GsonUtils.toJson(data));
            }
        });
    }

    // 加载筛选
    public final void loadFilters() {
        // The server search is keyed by form id 1180311. Each returned row is expected to hold a
        // Logistics map whose logisticsName labels the option.
        HttpParams httpParams = new HttpParams();
        httpParams.put("formId", 1180311);
        PostRequest postRequest = OkGo.post("https://app.freight-service.example/v1/app/model/doSearchByForm").params(httpParams);
        // Pull-to-refresh starts this request, so its failures also end the refresh and show the
        // error state.
        postRequest.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onError(String msg) {
                mRefreshLayout.finishRefresh();
                statusManager.showError();
            }

            @Override
            public void onFail(int code, String msg) {
                mRefreshLayout.finishRefresh();
                statusManager.showError();
            }

            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                List<DataMap<String, Object>> array = response.body().getData();
                // Cleared first so that repeated loads, such as one on every pull-to-refresh, do
                // not duplicate options.
                filterList.clear();
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        DataMap<String, Object> temp=array.get(i);
                        DataMap<String, Object> logistic=temp.getMap("Logistics");
                        // Only the first company is flagged as selected; with rows A and B the
                        // list becomes A (selected), B, all (-1), personal (0).
                        if(i==0){
                            filterList.add(new SelectItem(logistic.getAllString("logisticsName"), true, temp));
                        }else{
                            filterList.add(new SelectItem(logistic.getAllString("logisticsName"), temp));

                        }
                    }
                }
                // With no companies, the all option (-1) is the one flagged as selected, leaving
                // just all and personal.
                if (filterList.size() == 0) {
                    filterList.add(new SelectItem("全部", true,-1));
                } else {
                    filterList.add(new SelectItem("全部",-1));
                }
                filterList.add(new SelectItem("个人记账", 0));
                // Passes the rebuilt options to the selector as its bottom list.
                tcvSelectGroup.setListBottomData(filterList);
            }

        });

    }

    /**
     * Only the tv_charge view is bound to this handler; a tap opens WaterAccountActivity.
     */
    @OnClick({R.id.tv_charge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_charge:
                WaterAccountActivity.start(this);
                break;
        }
    }

}
