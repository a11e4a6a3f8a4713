package app.util;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.model.Response;
import com.my.freight.common.view.MySmartRefreshLayout;

import java.util.List;

import app.net.bean.RowListMsg;
import me.bakumon.statusLayoutManager.library.StatusLayoutManager;

/**
 * 分页列表的加载结果处理：把一页数据放进列表（刷新时替换、加载更多时追加），通知适配器，
 * 结束刷新/加载动画，不足一页时标记没有更多，列表为空时显示空页面。
 */
public class ListLoader<T> {

    /**
     * @param target        页面持有的列表（与适配器、刷新控件绑定的是同一个对象）
     * @param statusManager 可为 null
     */
    public <E> void handleResponse(Context context, Response<RowListMsg<List<E>>> response,
                                   MySmartRefreshLayout refreshLayout, StatusLayoutManager statusManager, List<E> target) {
        List<E> rows = null;
        if (response != null && response.body() != null) {
            rows = response.body().getData();
        }
        handleList(context, rows, refreshLayout, statusManager, target);
    }

    /**
     * 直接处理一页数据（已从返回体中取出）
     */
    @SuppressWarnings("unchecked")
    public <E> void handleList(Context context, List<E> rows, MySmartRefreshLayout refreshLayout,
                               StatusLayoutManager statusManager, List<E> target) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (refreshLayout != null && (target == null || refreshLayout.getDataList() == target)) {
            refreshLayout.addPage(rows);
        } else {
            boolean refresh = refreshLayout == null || refreshLayout.isRefresh();
            if (target != null) {
                if (refresh) {
                    target.clear();
                }
                if (rows != null) {
                    target.addAll(rows);
                }
            }
            if (refreshLayout != null) {
                RecyclerView.Adapter adapter = refreshLayout.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                refreshLayout.finishLoading();
                refreshLayout.setIsRefresh(false);
                refreshLayout.setNoMoreData(rows == null || rows.size() < refreshLayout.getPageNum());
            }
        }
        if (statusManager != null) {
            List<?> shown = target != null ? target : (refreshLayout != null ? refreshLayout.getDataList() : rows);
            if (shown == null || shown.isEmpty()) {
                statusManager.showEmptyLayout();
            } else {
                statusManager.restoreLayout();
            }
        }
    }
}
