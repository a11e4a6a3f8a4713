/*
 * Shows the user's carrier bindings (form 1010312) in a paged pull-to-refresh list with a search
 * box, and lets them add, edit or remove a binding. dataList is a single list shared by the
 * adapter, the refresh layout and ListLoader. loadBindingList requests a page from a start index
 * with the layout's page size, and the loader puts the rows into that list. Removing a binding
 * goes through a confirm dialog that holds the row. The row's license deletes its CarrierInfo
 * record, and then the list refreshes. Editing fetches details for form 1010134 and opens
 * CreatBindActivity with the "bean" map as JSON. A MessageEvent with code 900 also refreshes the
 * list.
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
import com.my.freight.adapter.BindingAdapter;
import com.my.freight.common.util.DpUtil;
import com.my.freight.common.util.RecycleViewDivider;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.SearchLayout;

import app.ui.base.BaseActivity;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import app.net.crypto.GsonUtils;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import app.util.ListLoader;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//我的绑定页面
public class BindingActivity extends BaseActivity {
    public static void start(Activity context) {
        Intent intent = new Intent(context, BindingActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.rlv_car)
    public RecyclerView mRecyclerView;

    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;

    @BindView(R.id.view_search)
    public SearchLayout searchEditext;//搜索栏
    /**
     * Created in initView, and initListener uses it directly, so initView has to run before
     * initListener.
     */
    public BindingAdapter bindingAdapter;
    /**
     * This same instance is passed to the adapter, the refresh layout and the loader; assigning a
     * new list would break that link.
     */
    public List<DataMap<String, Object>> dataList = new ArrayList(); //绑定列表
    /**
     * Holds the row picked for removal as its data, between the tap and the confirm.
     */
    public ConfirmDialog confirmDialog;

    public BindingActivity() {
        // The list created here is not kept.
        new ArrayList<>();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public boolean isToolbarEnabled() {return true;}

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case 900:
                mRefreshLayout.autoRefresh();
                break;
        }
    }

    @Override
    public int getLayoutId() {return R.layout.acitivty_binding;}

    @Override
    public void initData() {
        //加载数据
        mRefreshLayout.setIsRefresh(true);
        // The first page starts at the layout's start index and uses refresh mode, so the results
        // replace the list contents.
        loadBindingList(mRefreshLayout.getStart());
    }


    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        toolbar.setRightText("绑定", R.color.black);
        toolbar.setBackgroundResource(R.color.white);
        searchEditext.getEtSearch().setHint("请输入物流公司或者车牌号");
        setToolbarTitle("绑定物流");
        showStatusView(StatusType.NORMAL_STATUS,mRecyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(getActivityContext());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(getActivityContext(), LinearLayoutManager.VERTICAL, DpUtil.dp2px(getActivityContext(), 6), getResources().getColor(R.color.common_color_bg)));//设置空白间隔
        bindingAdapter = new BindingAdapter(getActivityContext(), dataList);
        mRecyclerView.setAdapter(bindingAdapter);
        // Links the shared list and adapter to the layout so paging can update them.
        mRefreshLayout.bindData(dataList, bindingAdapter);
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setLeftText("确定");//设定左边按钮文字
        confirmDialog.setPositiveText("删除关系");//设定右边按钮文字
        confirmDialog.setMessage("是否确认解绑当前物流公司吗？");//设定内容文字提醒
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean b) {
                DataMap data = (DataMap) confirmDialog.getData();
                // Only the right-hand button (b true) removes the binding, using the license of
                // the row stored in the dialog.
                if (b) {
                    unbindCarrier(data.getAllString("license"));
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The toolbar's right-hand text "绑定" opens the screen for creating a binding.
        toolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CreatBindActivity.start(BindingActivity.this);
            }
        });
        //搜索操作
        searchEditext.setOnKeyBoardClickListener(new SearchLayout.OnKeyBoardClickListener() {
            @Override
            public void onSearchClick() {
                // A search reloads from the start index in refresh mode; loadBindingList reads the
                // search text itself.
                mRefreshLayout.setIsRefresh(true);
                reloadPage(BindingActivity.this, mRefreshLayout.getStart());
            }
        });
        bindingAdapter.setOnCarClickListener(new BindingAdapter.BindingActionListener() {
            @Override
            public void onUnbindClick(int pos) {
                // pos indexes dataList, which is the list the adapter shows.
                DataMap data = dataList.get(pos);
                confirmDialog.setData(data);
                confirmDialog.show();
            }


            @Override
            public void onEditClick(int pos) {
                //编辑修改
                DataMap data = dataList.get(pos);
                loadDetail(1010134, data.getAllString("license"));
            }

            @Override
            public void onDetailClick(int pos) {

            }
        });

        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int pageNum) {
                // A pull-to-refresh clears the search first, so it reloads every binding, while
                // load-more keeps the current filter.
                searchEditext.getEtSearch().setText("");
                reloadPage(BindingActivity.this, pageNum);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int pageNum) {
                reloadPage(BindingActivity.this, pageNum);
            }
        });
    }

    /**
     * Forwards to loadBindingList on the given activity.
     */
    public static void reloadPage(BindingActivity activity, int index) {
        activity.loadBindingList(index);
    }

    public final void loadBindingList(int index) {
        HttpParams params = new HttpParams();
        // The search key is sent only when the box has text, so an empty box lists every binding.
        if (!ViewUtil.getViewString(searchEditext.getEtSearch()).isEmpty()) {
            params.put("search", ViewUtil.getViewString(searchEditext.getEtSearch()));
        }
        params.put("start", index);
        // The page size comes from the refresh layout, so each request's length matches what the
        // layout expects per page.
        params.put("length", mRefreshLayout.getPageNum());
        params.put("formId", 1010312);

        PostRequest request = OkGo.post("https://api.freight.example/v1/app/model/doSearchByForm").params(params);
        request.execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
            // Both failure paths stop the refresh or load indicator and switch the status view to
            // its error state.
            @Override
            public void onError(String e) {
                mRefreshLayout.finishLoading();
                statusManager.showError();
            }

            @Override
            public void onFail(int what, String e) {
                mRefreshLayout.finishLoading();
                statusManager.showError();
            }

            @Override
            public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> resp, String serverMsg) {
                ListLoader loader = new ListLoader<>();
                // The loader gets the live dataList and handles the response with the refresh
                // layout and status manager.
                loader.handleResponse(BindingActivity.this, resp, mRefreshLayout, statusManager, getDataList(BindingActivity.this));
            }
        });
    }

    /**
     * Only the "bean" map of the response goes to the edit screen, as JSON.
     */
    public void loadDetail(int formId, String license) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", license);

        PostRequest request = OkGo.post("https://api.freight.example/v1/app/model/doSearchDetails").params(params);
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
                DataMap data = body.getData().getMap("bean");
                CreatBindActivity.startEdit(BindingActivity.this, GsonUtils.toJson(data));
            }
        });

    }


    /**
     * Returns the live shared list, not a copy.
     */
    public static List getDataList(BindingActivity activity) {
        return activity.dataList;
    }

    /**
     * Deletes the CarrierInfo record that has this license; on success, autoRefresh reloads the
     * list so the removed row disappears.
     */
    public void unbindCarrier(String license) {
        HttpParams params = new HttpParams();
        params.put("names", "CarrierInfo");
        params.put("dataLicense", license);
        PostRequest request = OkGo.post("https://api.freight.example/v1/app/model/doDelete").params(params);
        request.execute(new JsonCallback<QueryMsg<Object>>(this, true) {
            @Override
            public void onError(String e) {
                super.onError(e);
            }

            @Override
            public void onFail(int what, String e) {
                super.onFail(what, e);
            }

            @Override
            public void onSuccess(Response<QueryMsg<Object>> resp, String serverMsg) {
                mRefreshLayout.autoRefresh();
            }
        });
    }
}
