/*
 * Shows a paged, searchable list that switches between two data sets, goods sources and plans,
 * chosen by a spinner inside the search bar. Both data sets are fetched by a POST to the same
 * search endpoint with a different formId. loadData dispatches on sourceType; the refresh layout
 * supplies the offset and page size, and on success ListLoader fills that mode's own list and
 * drives the refresh layout and status view. Resume, spinner selection and keyboard search all
 * mark the layout as refreshing and reload from its start position. initListener needs initView to
 * have run first, because it attaches listeners to the adapters that initView creates.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.adapter.GoodsAdapter;
import com.my.freight.adapter.GytPlanListAdapter;
import com.my.freight.common.util.RecycleViewDivider;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.MySpinner;
import com.my.freight.common.view.SwitchSearchLayout;

import app.ui.base.BaseActivity;
import app.net.bean.RowListMsg;
import app.util.ListLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.my.freight.common.bean.DataMap;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.widget.dialog.AgreementDialog;

import java.util.ArrayList;
import java.util.List;

public class GoodsSourceActivity extends BaseActivity {
    @BindView(R.id.et_search)
    public SwitchSearchLayout searchEditext;
    @BindView(R.id.rlv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srf)
    public MySmartRefreshLayout mRefreshLayout;
    /**
     * Read from the launching intent in initView, with -1 meaning no value; any other value
     * changes the toolbar title and is sent as a filter, but only by the goods request.
     */
    public int logisticsDir;

    public GoodsAdapter goodsAdapter;
    /**
     * Shared by reference with goodsAdapter and the refresh layout, and filled in place by
     * ListLoader, so this instance must never be replaced.
     */
    public List<DataMap<String, Object>> goodsList = new ArrayList<>();

    public GytPlanListAdapter gytPlanAdapter;
    /**
     * Backing list for the plan mode, shared with gytPlanAdapter in the same way as goodsList.
     */
    public List<DataMap<String, Object>> gytPlanList = new ArrayList<>();

    // 0: goods source list, 1: plan list
    public int sourceType=0;

    /**
     * Any sourceType other than 0 or 1 sends no request.
     */
    public void loadData(int start) {
        if (sourceType==0) {
            loadGoodsList(start);
        }else if (sourceType==1){
            loadPlanList(start);
        }
    }

    public final void loadPlanList(int start){
        HttpParams params = new HttpParams();
        // The search term is sent only when the field is non-empty, so a blank field returns
        // unfiltered rows.
        if (!ViewUtil.getViewString(searchEditext.getEtSearch()).isEmpty()) {
            params.put("search", ViewUtil.getViewString(searchEditext.getEtSearch()));
        }

        params.put("start", start);
        // The offset comes from the caller, and the row count comes from the refresh layout.
        params.put("length", mRefreshLayout.getPageNum());
        params.put("formId", 3020511);
        PostRequest postRequest = OkGo.post("https://api.freight.example/v1/app/model/doSearchByForm")
                .params(params);

        postRequest.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                // The adapter and data source are switched only when a response arrives, so the
                // list shown always matches the data just loaded. Each mode keeps its own backing
                // list. A reply for a mode that is no longer shown is dropped.
                if (sourceType != 1) {
                    return;
                }
                mRecyclerView.setAdapter(gytPlanAdapter);
                mRefreshLayout.bindData(gytPlanList, gytPlanAdapter);
                ListLoader<DataMap<String, Object>> listLoader = new ListLoader<>();
                listLoader.handleResponse(GoodsSourceActivity.this, response, mRefreshLayout,
                        statusManager, gytPlanList);
            }

            @Override
            public void onError(String errorMsg) {
                // The error callbacks do not check sourceType, so a failure from either request
                // shows the error status whatever mode is showing; the list contents are left as
                // they were.
                mRefreshLayout.finishLoading();
                statusManager.showError();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mRefreshLayout.finishLoading();
                statusManager.showError();
            }
        });
    }

    public final void loadGoodsList(int start) {
        HttpParams params = new HttpParams();
        if (!ViewUtil.getViewString(searchEditext.getEtSearch()).isEmpty()) {
            params.put("search", ViewUtil.getViewString(searchEditext.getEtSearch()));
        }
        // Only the goods request carries this filter; the plan request never sends it.
        if (logisticsDir != -1) {
            params.put("logisticsDir", logisticsDir);
        }

        params.put("start", start);
        params.put("length", mRefreshLayout.getPageNum());
        params.put("formId", 1060511);
        PostRequest postRequest = OkGo.post("https://api.freight.example/v1/app/model/doSearchByForm")
                .params(params);

        postRequest.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
                // Same stale-reply guard as the plan callback, here for mode 0.
                if (sourceType != 0) {
                    return;
                }
                mRecyclerView.setAdapter(goodsAdapter);
                mRefreshLayout.bindData(goodsList, goodsAdapter);
                ListLoader<DataMap<String, Object>> listLoader = new ListLoader<>();
                listLoader.handleResponse(GoodsSourceActivity.this, response, mRefreshLayout,
                        statusManager, goodsList);
            }

            @Override
            public void onError(String errorMsg) {
                mRefreshLayout.finishLoading();
                statusManager.showError();
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                mRefreshLayout.finishLoading();
                statusManager.showError();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is marked as refreshing before its start position is read; spinner selection
        // and keyboard search use the same pair of calls.
        mRefreshLayout.setIsRefresh(true);
        loadData(mRefreshLayout.getStart());
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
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
        return R.layout.activity_my_car_goods_source;
    }

    @Override
    public void initData() {
        // Item order and labels matter, because initListener maps the first label to mode 0 and
        // the second to mode 1 by exact string match.
        MySpinner spinner = searchEditext.getMySpinner();
        spinner.addItem(new SelectItem("示例物流"));
        spinner.addItem(new SelectItem("样例公司"));
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        // A missing extra yields -1, the same value that start passes explicitly.
        logisticsDir = getIntent().getIntExtra("logisticsDir", -1);
        if (logisticsDir != -1) {
            setToolbarTitle("合并计划列表");
        } else {
            setToolbarTitle("货源大厅");
        }

        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);

        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int pageNum) {
                loadData(pageNum);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout, int pageNum) {
                // Pull-to-refresh clears the search text first, so a refresh always reloads
                // without a search filter; load-more keeps the current text.
                searchEditext.getEtSearch().setText("");
                loadData(pageNum);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL,
                12,
                getResources().getColor(R.color.white)));

        // The adapters wrap the same list instances that the loaders fill, so loaded rows appear
        // without handing the adapters new lists.
        goodsAdapter = new GoodsAdapter(this, goodsList);
        gytPlanAdapter=new GytPlanListAdapter(this,gytPlanList);
        searchEditext.getEtSearch().setHint("请输入计划单号，线路，地址");


        AgreementDialog noAuthDialog = new AgreementDialog(this);
        noAuthDialog.setCancelText("暂不认证");
        noAuthDialog.setConfirmText("立即认证");
        noAuthDialog.setMessage("为保证顺利接单，请进行身份认证！");
        noAuthDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isPositive) {

            }
        });

        AgreementDialog noCarAuthDialog = new AgreementDialog(this);
        noCarAuthDialog.setCancelText("暂不认证");
        noCarAuthDialog.setConfirmText("认证车辆");
        noCarAuthDialog.setMessage("为保证顺利接单，请添加车辆进行认证！");
        noCarAuthDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isPositive) {

            }
        });

        AgreementDialog signDialog = new AgreementDialog(this);
        signDialog.setCancelText("取消");
        signDialog.setConfirmText("去签署");
        signDialog.setMessage("为了保证正常接单，请签署运输协议！");
        signDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isPositive) {

            }
        });

        // Only this dialog is kept in a field, because its listener reads the dialog back through
        // that field; the field is assigned at the end of initView.
        AgreementDialog robDialog = new AgreementDialog(this);
        robDialog.setCancelText("取消");
        robDialog.setConfirmText("确定");
        robDialog.setTitle("抢单");
        robDialog.setMessage("抢单后将通知货主确认，确认后将生成运单");
        AgreementDialog.AgreementListener listener = new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean isPositive) {
                if (isPositive) {
                    DataMap cord = (DataMap) GoodsSourceActivity.this.robDialog.getData();
                }
            }
        };
        robDialog.setListener(listener);
        this.robDialog = robDialog;
    }

    public AgreementDialog robDialog;

    @Override
    public void initListener() {
        super.initListener();
        searchEditext.getMySpinner().setOnItemSelectedListener(new MySpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, SelectItem selectItem) {
                // A name matching neither case leaves sourceType unchanged, but the list is still
                // reloaded below.
                switch (selectItem.getName()) {
                    case "示例物流":
                        sourceType = 0;
                        break;
                    case "样例公司":
                        sourceType = 1;
                        break;
                }
                mRefreshLayout.setIsRefresh(true);
                loadData(mRefreshLayout.getStart());
            }
        });

        searchEditext.setOnKeyBoardClickListener(new SwitchSearchLayout.OnKeyBoardClickListener() {
            @Override
            public void onKeyBoardClick() {
                mRefreshLayout.setIsRefresh(true);
                loadData(mRefreshLayout.getStart());
            }
        });

        // Each adapter's grab action serializes the tapped row to JSON and opens the take-order
        // screen for its mode.
        goodsAdapter.setOnRobClickListener(new GoodsAdapter.OnRobClickListener() {
            @Override
            public void onRobClick(DataMap<String, Object> dataMap) {
                TakeOrderActivity.start(GoodsSourceActivity.this, GsonUtils.toJson(dataMap), true);
            }
        });

        gytPlanAdapter.setOnRobClickListener(new GytPlanListAdapter.PlanClickListener() {
            @Override
            public void onRobBill(DataMap<String, Object> data) {
                GytTakeOrderActivity.launch(GoodsSourceActivity.this, GsonUtils.toJson(data),true);
            }
        });
    }

    /**
     * Opens the screen without a direction filter and with the default title.
     */
    public static void start(Activity activity) {
        startForLogisticsDir(activity, -1);
    }

    public static void startForLogisticsDir(Activity activity, int logisticsDir) {
        Intent intent = new Intent(activity, GoodsSourceActivity.class);
        // initView reads this extra back, with -1 as its fallback.
        intent.putExtra("logisticsDir", logisticsDir);
        activity.startActivity(intent);
    }
}
