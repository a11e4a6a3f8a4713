package com.my.freight.common.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

/**
 * Refresh layout that also keeps the paging state of one list. Paging is offset based: start is a
 * row offset and getPageNum() the page size ("length"). The list and adapter given to bindData are
 * the same instances the screen and ListLoader work on, so start follows the rows already loaded.
 * setIsRefresh(true) makes the next start 0 and marks the next loaded page as a replacement.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout {
    /**
     * 每页条数
     */
    public int pageNum = 10;
    public boolean isRefresh = true;
    public List dataList;
    public RecyclerView.Adapter adapter;

    public MySmartRefreshLayout(Context context) {
        super(context);
    }

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the list the adapter shows. Both are kept by reference, never copied.
     */
    public void bindData(List dataList, RecyclerView.Adapter adapter) {
        this.dataList = dataList;
        this.adapter = adapter;
    }

    public List getDataList() {
        return dataList;
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setIsRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public int getPageNum() {
        return pageNum;
    }

    /**
     * Offset of the next page: 0 for a refresh or when no list is bound, otherwise the number of
     * rows already in the bound list.
     */
    public int getStart() {
        if (isRefresh || dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    /**
     * Puts one loaded page into the bound list: a refresh replaces the rows, a load-more appends
     * them. Then the adapter is notified, both indicators stop, the refresh flag is cleared and a
     * page shorter than getPageNum() marks the end of the data.
     */
    public void addPage(List rows) {
        if (dataList != null) {
            if (isRefresh) {
                dataList.clear();
            }
            if (rows != null) {
                dataList.addAll(rows);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        finishLoading();
        isRefresh = false;
        setNoMoreData(rows == null || rows.size() < pageNum);
    }

    /**
     * Stops both the refresh and the load-more indicator.
     */
    public void finishLoading() {
        finishRefresh();
        finishLoadMore();
    }

    /**
     * Reloads from the first page through the refresh listener.
     */
    public void refresh() {
        isRefresh = true;
        setNoMoreData(false);
        if (!autoRefresh()) {
            // Already busy: stop the running request's indicator and try again.
            finishLoading();
            autoRefresh();
        }
    }

    /**
     * The listener receives the start offset of the page to load.
     */
    public void setOnMyRefreshLoadMoreListener(final OnRefreshLoadMoreListener listener) {
        setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                setNoMoreData(false);
                if (listener != null) {
                    listener.onRefresh(refreshLayout, getStart());
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                if (listener != null) {
                    listener.onLoadMore(refreshLayout, getStart());
                }
            }
        });
    }

    public interface OnRefreshLoadMoreListener {
        void onRefresh(RefreshLayout refreshLayout, int start);

        void onLoadMore(RefreshLayout refreshLayout, int start);
    }
}
