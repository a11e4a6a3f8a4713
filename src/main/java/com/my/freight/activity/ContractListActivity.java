/*
 * Shows the current carrier's contracts in a pull-to-refresh list and opens a tapped contract as a
 * PDF. initView builds the adapter on the shared dataList and hands both to the refresh layout.
 * initData sends the first request, onResume repeats it once rows exist, and the refresh and
 * load-more callbacks request a given page. Each request posts the user id, merges the two
 * contract lists in the answer, and passes them to ListLoader along with dataList. initListener
 * and initData use adapter and mRefreshLayout, so they need initView to have run first.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.adapter.ContractListAdapter;
import com.my.freight.common.util.Constant;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.SearchLayout;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.util.ListLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ContractListActivity extends BaseActivity {

    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;

    @BindView(R.id.view_search)
    public SearchLayout searchEditext;

    @BindView(R.id.rlv_car)
    public RecyclerView mRecyclerView;
    public ContractListAdapter adapter;
    /**
     * One list object is shared by the adapter, the refresh layout and ListLoader, so all three
     * work on the same rows. Assigning a new list here would split them apart.
     */
    public List<DataMap<String, Object>> dataList = new ArrayList<>();
    /**
     * Opens the list with no extras; the activity needs nothing from its caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ContractListActivity.class);
        activity.startActivity(intent);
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
    public int getLayoutId() {
        return R.layout.acitivty_dispatch_accountlist;
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only once the list already has rows. The first load comes from initData, so the
        // first resume does not send a second request. The answer replaces the rows.
        if (adapter != null && !(adapter.getData().isEmpty())) {
            mRefreshLayout.setIsRefresh(true);
            requestContracts(mRefreshLayout.getStart());
        }
    }

    @Override
    public void initData() {
        // Switches to refresh mode and clears the no-more-data flag before asking for the first
        // page, so paging can continue after an earlier load reached the end.
        mRefreshLayout.setIsRefresh(true);
        mRefreshLayout.setNoMoreData(false);
        requestContracts(mRefreshLayout.getStart());
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        toolbar.setBackgroundResource(R.color.white);
        // The search bar in the layout is hidden, because this list is not filtered.
        searchEditext.setVisibility(View.GONE);
        setToolbarTitle("合同列表");
        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);
        initStatusView();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new ContractListAdapter();
        mRecyclerView.setAdapter(adapter);
        // Gives the refresh layout the same list and adapter, so page results can be written into
        // the rows shown.
        mRefreshLayout.bindData(dataList, adapter);
        adapter.setNewData(dataList);
    }

    @Override
    public void initListener() {
        // The lambda's own adapter parameter hides the field, so the row is read through
        // this.adapter. The position indexes that adapter's data.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            DataMap<String, Object> item = (DataMap<String, Object>) this.adapter.getData().get(position);
            TextView textView = (TextView) view.findViewById(R.id.contractStatus);
            // The choice depends on the status text shown in the row's contractStatus view, not on
            // the data map. Either of these two texts opens mode 4 whatever the module is.
            if ("签署完成".equals(textView.getText().toString()) || "签署中".equals(textView.getText().toString())) {
                PdfViewActivity.startPdf(this, item.getAllString("contractUrl"), 4);
            } else {
                // For any other status the module decides: CarrierContract opens mode 2, and every
                // other module opens mode 3 with the payee and carrier ids.
                if (item.getString("module").equals("CarrierContract")) {
                    PdfViewActivity.startPdf(this, item.getAllString("contractUrl"), 2);
                } else {
                    PdfViewActivity.startPdfWithCarrier(this, item.getAllString("contractUrl"), 3, item.getInteger("payeeCarrierId"), item.getInteger("carrierId"));
                }
            }
        });
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int page) {
                reloadPage(ContractListActivity.this, page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int page) {
                // Load-more clears the search text first, even though the search bar is hidden.
                searchEditext.getEtSearch().setText("");
                reloadPage(ContractListActivity.this, page);
            }
        });
    }

    /**
     * Static entry point used by the refresh callbacks; it only forwards the page to
     * requestContracts.
     */
    public static void reloadPage(ContractListActivity activity, int page) {
        activity.requestContracts(page);
    }

    public final void requestContracts(int page) {
        HttpParams params = new HttpParams();
        // The only parameter is the logged-in user's id, sent as carrierId.
        params.put("carrierId", Constant.mPreManager.getUserId());
        PostRequest<QueryMsg<DataMap<String, Object>>> httpCall = (PostRequest<QueryMsg<DataMap<String, Object>>>) OkGo.<QueryMsg<DataMap<String, Object>>>post("https://api.freight-app.example/v1/app/carrier/contract/getCarrierOrPayeeContract")
                .params(params);
        httpCall.execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(this, true) {
            @Override
            public void onError(String message) {
                // Both failure paths stop the refresh or loading indicator and switch the status
                // view to its error state.
                mRefreshLayout.finishLoading();
                statusManager.showErrorView();
            }

            @Override
            public void onFail(int responseCode, String message) {
                mRefreshLayout.finishLoading();
                statusManager.showErrorView();
            }

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String msg) {
                DataMap<String, Object> items = (DataMap<String, Object>) response.body().data;
                List<DataMap<String, Object>> queryList = new ArrayList<>();
                // Each list is added only if the response contains it, carrier contracts first.
                // For example, 2 carrier contracts and a missing payee list give 2 rows.
                if (items.getList("carrierContractList") != null) {
                    queryList.addAll(items.getList("carrierContractList"));
                }
                if (items.getList("payeeContractList") != null) {
                    queryList.addAll(items.getList("payeeContractList"));
                }
                // handleList receives the merged rows, the refresh layout, the status manager and
                // dataList. The page number is not passed on from here.
                new ListLoader<DataMap<String, Object>>().handleList(
                        ContractListActivity.this,
                        queryList,
                        mRefreshLayout,
                        statusManager,
                        getDataList(ContractListActivity.this));
            }
        });
    }

    /**
     * Static accessor that returns the live dataList itself, typed as a raw List.
     */
    public static List getDataList(ContractListActivity activity) {
        return activity.dataList;
    }
}
