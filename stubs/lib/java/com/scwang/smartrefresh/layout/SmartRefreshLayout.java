/*
 * Stand-in for SmartRefreshLayout 1.x com.scwang.smartrefresh.layout.SmartRefreshLayout: a FrameLayout
 * hosting the content child, with real refresh/load-more state but no header/footer drawing and no
 * pull gesture. autoRefresh()/autoLoadMore() enter the state and call the listener (posted to the
 * main thread); a RecyclerView child scrolled to its end calls autoLoadMore(). Load-more is refused
 * while disabled or after finishLoadMoreWithNoMoreData()/setNoMoreData(true).
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = true;
    protected boolean mFooterNoMoreData;
    protected boolean mRefreshing;
    protected boolean mLoading;
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public SmartRefreshLayout(Context context) { super(context); }
    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView rv, int dx, int dy) {
                    if (dy > 0 && !rv.canScrollVertically(1)) autoLoadMore();
                }
            });
        }
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) { mEnableRefresh = enabled; return this; }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) { mEnableLoadMore = enabled; return this; }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) { mRefreshListener = listener; return this; }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) return false;
        mRefreshing = true;
        // The listener runs on the next main-loop pass with no header animation, unlike the
        // library, which animates the header first. The mRefreshing check skips the call if
        // finishRefresh() ran before the post.
        mHandler.post(() -> { if (mRefreshing && mRefreshListener != null) mRefreshListener.onRefresh(this); });
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mFooterNoMoreData || mRefreshing || mLoading) return false;
        mLoading = true;
        mHandler.post(() -> { if (mLoading && mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this); });
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() { mRefreshing = false; return this; }

    @Override
    public RefreshLayout finishLoadMore() { mLoading = false; return this; }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mFooterNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) { mFooterNoMoreData = noMoreData; return this; }

    @Override
    public boolean isRefreshing() { return mRefreshing; }

    @Override
    public boolean isLoading() { return mLoading; }
}
