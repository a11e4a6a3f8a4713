/*
 * Applies one page of list results. handleResponse pulls the rows from the response and forces a
 * refresh when the request's form field start is 0. handleList then either delegates to the
 * refresh layout's own addPage, or replaces or appends rows in the caller's list. In that second
 * case it also updates the adapter and paging state. Finally it toggles the empty view.
 */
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
        // Example: a form body with start=0 sets refresh, so the page replaces the list; start=20
        // leaves the current mode unchanged.
        if (refreshLayout != null && isFirstPage(response)) {
            // 第一页（start=0）总是替换列表：同一页的两次请求（如 RadioGroup.check 连发两次回调）不会叠加
            refreshLayout.setIsRefresh(true);
        }
        handleList(context, rows, refreshLayout, statusManager, target);
    }

    /**
     * 请求的表单参数 start 是否为 0
     */
    private static boolean isFirstPage(Response<?> response) {
        // Only form-encoded requests are inspected; any other body, or a missing raw response,
        // counts as not the first page.
        if (response == null || response.getRawResponse() == null) {
            return false;
        }
        okhttp3.RequestBody body = response.getRawResponse().request().body();
        if (body instanceof okhttp3.FormBody) {
            okhttp3.FormBody form = (okhttp3.FormBody) body;
            for (int i = 0; i < form.size(); i++) {
                // The first field named start decides, and its value must be exactly the text 0.
                if ("start".equals(form.name(i))) {
                    return "0".equals(form.value(i));
                }
            }
        }
        return false;
    }

    /**
     * 直接处理一页数据（已从返回体中取出）
     */
    @SuppressWarnings("unchecked")
    public <E> void handleList(Context context, List<E> rows, MySmartRefreshLayout refreshLayout,
                               StatusLayoutManager statusManager, List<E> target) {
        // A finishing activity gets no list or view updates.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // When the caller passes no list, or the same list the layout owns, paging is left
        // entirely to addPage.
        if (refreshLayout != null && (target == null || refreshLayout.getDataList() == target)) {
            refreshLayout.addPage(rows);
        } else {
            // Without a refresh layout, every page replaces the caller's list.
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
                // Fewer rows than a page marks the end: with pageNum 10, a page of 7 rows sets no
                // more data, and so does a null page.
                refreshLayout.setNoMoreData(rows == null || rows.size() < refreshLayout.getPageNum());
            }
        }
        if (statusManager != null) {
            // The empty check uses the caller's list, else the layout's list, else just this page.
            List<?> shown = target != null ? target : (refreshLayout != null ? refreshLayout.getDataList() : rows);
            if (shown == null || shown.isEmpty()) {
                statusManager.showEmptyLayout();
            } else {
                statusManager.restoreLayout();
            }
        }
    }
}
