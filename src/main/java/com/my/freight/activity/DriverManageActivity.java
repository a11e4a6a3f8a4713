/*
 * Paged list of drivers in a RecyclerView, with a MySmartRefreshLayout that is given driverList
 * and the adapter through bindData. Every fetch goes through loadDrivers, whose start position and
 * page size come from the refresh layout; pull-to-refresh and load-more both pass the page the
 * layout reports. When started with the boolean extra return set, tapping a driver returns that
 * driver as JSON under driverMap and closes the screen; otherwise a tap does nothing here. The
 * toolbar's right button opens DriverAuthActivity.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.adapter.DriverManageAdapter;
import com.my.freight.bean.DriverListBean;
import com.my.freight.common.util.DpUtil;
import com.my.freight.common.util.RecycleViewDivider;
import com.my.freight.common.view.MySmartRefreshLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.net.bean.QueryMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DriverManageActivity extends BaseActivity {

    @BindView(R.id.rlv_car)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;
    /**
     * The adapter and the refresh layout share this list, and adapter click positions index into
     * it.
     */
    public List<DriverListBean> driverList = new ArrayList<>();
    public DriverManageAdapter adapter;

    @Override
    public boolean isImmersiveEnabled() {
        return true;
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
    public int getLayoutId() {
        return R.layout.acitivty_driver_manage;
    }

    @Override
    public void initData() {
        // Sets the layout's refresh flag, then loads from the layout's starting position.
        mRefreshLayout.setIsRefresh(true);
        loadDrivers(mRefreshLayout.getStart());

    }

    public final void loadDrivers(int start) {
        // Sends the fixed operatekey app_driver_list. The page size in length comes from the
        // refresh layout's getPageNum.
        OkGo.<QueryMsg<List<DriverListBean>>>get("https://api.freight.example/app/module/doSearch")
                .params("operatekey", "app_driver_list")
                .params("start", start)
                .params("length", mRefreshLayout.getPageNum())
                .execute(new JsonCallback<QueryMsg<List<DriverListBean>>>(DriverManageActivity.this, true) {
            @Override
            public void onSuccess(Response<QueryMsg<List<DriverListBean>>> response, String msg) {
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFail(int code, String msg) {
                super.onFail(code, msg);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        // With return=true the screen acts as a picker; both the title and the tap behaviour
        // depend on this same flag.
        if(getIntent().getBooleanExtra("return",false)){
            setToolbarTitle("司机选择");
        }else{
            setToolbarTitle("司机管理");
        }
        toolbar.setRightText("添加司机", R.color.black);
        toolbar.setBackgroundResource(R.color.white);
        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // Items are separated by a 6 dp gap drawn in the common background colour.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivityContext(), LinearLayoutManager.VERTICAL,
                DpUtil.dp2px(getActivityContext(), 6), getResources().getColor(R.color.common_color_bg)));
        adapter = new DriverManageAdapter(getActivityContext(), driverList);
        mRecyclerView.setAdapter(adapter);
        // The adapter is created here, before initListener attaches its click listener to it.
        mRefreshLayout.bindData(driverList,adapter);

    }

    @Override
    public void initListener() {
        toolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverAuthActivity.start(DriverManageActivity.this);
            }
        });
        adapter.setOnCarClickListener(new DriverManageAdapter.OnCarClickListener() {
            @Override
            public void onCarClick(int position) {
                if(getIntent().getBooleanExtra("return",false)){
                    Intent intent = new Intent();
                    // The caller receives the whole bean serialized with GsonUtils under
                    // driverMap, with RESULT_OK.
                    intent.putExtra("driverMap", GsonUtils.toJson(driverList.get(position)));
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }
            }
        });
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int page) {
                // The page number from the layout is passed as the start parameter.
                loadDrivers(page);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int page) {
                // Load-more uses the same request as refresh; only the page the layout reports
                // differs.
                loadDrivers(page);
            }
        });
    }
}
