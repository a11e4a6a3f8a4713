/*
 * Shows a searchable, paged list of records for the current user, loaded from a form search
 * endpoint into a RecyclerView inside a refresh layout. initView builds the adapter over dataList
 * and binds the same list and adapter to the refresh layout. initData, the keyboard search action,
 * pull to refresh and load more all call requestList with a start value taken from the refresh
 * layout. A MessageEvent with code 605 received over EventBus triggers an automatic refresh.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.my.freight.R;
import com.my.freight.adapter.WaterAccountAdapter;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.SearchLayout;

import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.RowListMsg;
import app.ui.base.BaseActivity;
import app.util.ListLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 充值记录
 */
public class WaterAccountActivity extends BaseActivity {

  @BindView(R.id.view_search)
  public SearchLayout searchEditext;
  @BindView(R.id.rlv_car)
  public RecyclerView mRecyclerView;
  @BindView(R.id.srl)
  public MySmartRefreshLayout mRefreshLayout;

  public WaterAccountAdapter adapter;
  /**
   * The same list object is given to the adapter and to the refresh layout in initView, and
   * ListLoader receives it on each successful response.
   */
  public List<DataMap<String,Object>> dataList = new ArrayList<>();


  @Override
  public boolean isImmersiveEnabled() {
    return true;
  }

  @Override
  public boolean isEventBusEnabled() {
    return true;
  }

  @Override
  public boolean isToolbarEnabled() {
    return true;
  }

  @Override
  public int getLayoutId() {
    return R.layout.acitivty_dispatch_accountlist;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void initData() {
    // The refresh flag is set before getStart is read, so the first load is treated as a refresh;
    // the search action repeats the same pair of calls.
    mRefreshLayout.setIsRefresh(true);
    requestList(mRefreshLayout.getStart());
  }

  @Override
  public void initView() {
    super.initView();
    refreshStatusBar();
    toolbar.setBackgroundResource(R.color.white);
    searchEditext.getEtSearch().setHint("请输入物流公司或充值编号");
    setToolbarTitle("出车款记录");
    showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivityContext(), RecyclerView.VERTICAL, false));
    adapter = new WaterAccountAdapter(getActivityContext(), dataList);
    mRecyclerView.setAdapter(adapter);
    // bindData runs after the adapter is set, so the refresh layout is given the same list and
    // adapter that the RecyclerView uses.
    mRefreshLayout.bindData(dataList, adapter);
  }

  @Override
  public void initListener() {
    searchEditext.setOnKeyBoardClickListener(new SearchLayout.OnKeyBoardClickListener() {

      @Override
      public void onSearchClick() {
        mRefreshLayout.setIsRefresh(true);
        requestList(mRefreshLayout.getStart());
      }
    });
    mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout, int start) {
        // The refresh layout supplies start for both directions; this code passes it through
        // unchanged.
        requestList(start);
      }

      @Override
      public void onLoadMore(RefreshLayout refreshLayout, int start) {
        requestList(start);

      }
    });

  }

  /**
   * 分页查询记录列表
   */
  public final void requestList(int startPage) {
    HttpParams params = new HttpParams();
    params.put("start", startPage);
    // Page size comes from getPageNum, and carrierId is the logged-in user id read from
    // preferences.
    params.put("length", mRefreshLayout.getPageNum());
    params.put("carrierId", Constant.mPreManager.getUserId());
    // The search parameter is left out entirely when the box is empty, and added with the box text
    // otherwise.
    if (!ViewUtil.getViewString(searchEditext.getEtSearch()).isEmpty()) {
      params.put("search", ViewUtil.getViewString(searchEditext.getEtSearch()));
    }
    params.put("formId", 1180611);
    OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm").params(params).execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
      @Override
      public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String msg) {
        // A new ListLoader is made for each response and is given the refresh layout, the status
        // manager and dataList.
        new ListLoader<>().handleResponse(WaterAccountActivity.this, response, mRefreshLayout, statusManager, dataList);
      }

      @Override
      public void onError(String error) {
        // Both failure paths stop the refresh animation and switch to the error status view;
        // dataList is left as it was.
        mRefreshLayout.finishRefresh();
        statusManager.showError();
      }

      @Override
      public void onFail(int code, String msg) {
        mRefreshLayout.finishRefresh();
        statusManager.showError();
      }
    });
  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void Event(MessageEvent event) {
    // Other event codes are ignored.
    if (event.getCode() == 605) {
      mRefreshLayout.autoRefresh();
    }
  }

  public static void start(Activity activity) {
    Intent intent = new Intent(activity, WaterAccountActivity.class);
    activity.startActivity(intent);
  }
}
