/*
 * Base screen for fragments that inflates getLayoutId in onCreateView, binds ButterKnife to it,
 * optionally registers EventBus, then runs initView, initData and initListener. Visibility is
 * tracked from both setUserVisibleHint and onHiddenChanged. lazyLoad runs once between resets at
 * the first visible moment, while onVisible and onVisibilityChanged fire on each change.
 * firstLoad, rootView and cacheRoot are reset by resetState in onCreate and onDestroy, and status
 * pages check the network before calling retryLoad.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.ui.callback.RetryCallback;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.freight.common.R;
import com.my.freight.common.util.NetUtil;
import com.my.freight.common.util.ToastUtils;

/**
 * Fragment的基类
 * 1.封装EventBus
 * 2.解绑Butterknife
 */
public abstract class BaseFragment extends Fragment implements RetryCallback, me.bakumon.statusLayoutManager.library.OnStatusChildClickListener {

    /**
     * Replaced by each showStatusView call and null until the first one.
     */
    public me.bakumon.statusLayoutManager.library.StatusLayoutManager statusManager;
    /**
     * firstLoad lets lazyLoad run once; cacheRoot makes onViewCreated hand the first root view to
     * super. Both keep Java's default false until resetState runs in onCreate.
     */
    public boolean firstLoad, cacheRoot;
    public String title;
    /**
     * Holds the first view seen by onViewCreated; it is cleared only by resetState, not by
     * onDestroyView.
     */
    public View rootView;
    public Unbinder unbinder;
    //onCreateView中创建的布局
    public View contentView;
    public LayoutInflater inflater;
    //是否展示
    public boolean visibleToUser;


    /**
     * 改变状态页状态位置
     *
     * @param statusType
     */
    public void showStatusView(FragmentStatusType statusType, View view) {
        // Same empty and error setup as the activity version, with this fragment as the click
        // listener.
        View emptyStatusView = inflateView(R.layout.status_order_empty_layout);
        if (statusType == FragmentStatusType.NORMAL_STATUS) {
            ImageView imageView = (ImageView) emptyStatusView.findViewById(R.id.iv_status_empty_img);
            imageView.setImageResource(R.mipmap.statue_no_data_icon);

        } else if (statusType == FragmentStatusType.STATUS_SEARCH_ENPTY) {
            ImageView imageView = (ImageView) emptyStatusView.findViewById(R.id.iv_status_empty_img);
            imageView.setImageResource(R.mipmap.statue_search_empty_icon);

        }

        me.bakumon.statusLayoutManager.library.StatusLayoutManager.Builder status = new me.bakumon.statusLayoutManager.library.StatusLayoutManager.Builder(view);
        status.setEmptyLayout(emptyStatusView);
        status.setErrorLayout(R.layout.status_error_layout);
        status.setEmptyClickViewID(R.id.iv_status_empty_img);
        status.setErrorClickViewID(R.id.iv_status_empty_img);
        status.setDefaultLayoutsBackgroundColor(-1);
        status.setOnStatusChildClickListener(this);
        statusManager = status.build();
    }


    public enum FragmentStatusType {
        NORMAL_STATUS, STATUS_SEARCH_ENPTY
    }


    /**
     * 填充View
     */
    public View inflateView(int view) {
        // Created on first use from the host activity, so getActivity must be non-null at that
        // time.
        if (inflater == null) {
            inflater = LayoutInflater.from(getActivity());
        }
        return inflater.inflate(view, null);
    }

    //获取标题
    public String getTitle2() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    //是否可见
    public boolean isVisibleToUser() {
        return visibleToUser;
    }

    /**
     * Being final, it cannot be overridden; it puts the fields into the state that lets the next
     * visible moment call lazyLoad again.
     */
    public final void resetState() {
        //重置缓存
        firstLoad = true;
        rootView = null;
        cacheRoot = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and attachToRoot false, so container is not used; the returned
        // view is what the fragment manager attaches.
        contentView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null, false);
        // 注入butterknife
        unbinder = ButterKnife.bind(this, contentView);
        // Paired with unregister in onDestroy, both gated by isEventBusEnabled.
        if (isEventBusEnabled())
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        initView();
        initData();
        initListener();

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isEventBusEnabled())
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        resetState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 解绑butterknife
        if (null != unbinder)
            unbinder.unbind();
    }


    /**
     * 首次对用户可见时加载
     */
    public void lazyLoad() {

    }

    // 状态页面子部件点击事件回调

    @Override
    public void onErrorChildClick(View v) {

        // Only a connected network leads to retryLoad; otherwise the user sees a toast and nothing
        // reloads.
        if (NetUtil.isConnected(getContext()))
            retryLoad(v);
        else {
            ToastUtils.showToast(getActivity(), "网络不可用");
        }
    }

    /**
     * 错误状态页点击重试且网络可用时回调
     */
    public void retryLoad(View view) {

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions report visibility here, separately from setUserVisibleHint.
        visibleToUser = !hidden;
        if (!hidden) {
            onVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onVisible runs on every resume, whether or not the fragment is the page the user sees.
        onVisible();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Before resetState runs, firstLoad is false, so a setUserVisibleHint(true) that arrives
        // before onCreate skips lazyLoad. This branch then loads once the first view exists and
        // the hint is true.
        if (rootView == null) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (firstLoad) {
                    lazyLoad();
                    firstLoad = false;
                }
                onVisibilityChanged(true);
            }
        }
        // Once a root is cached, super always receives that first view, even when a new view was
        // inflated later.
        if (cacheRoot)
            view = rootView;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // For example, when a page becomes visible for the first time, firstLoad true and
        // isVisibleToUser true run lazyLoad, and firstLoad then false blocks later calls.
        if (firstLoad && isVisibleToUser) {
            lazyLoad();
            firstLoad = false;
        }
        // visibleToUser mirrors the stored hint; onVisible and onVisibilityChanged then report the
        // change.
        visibleToUser = getUserVisibleHint();
        if (isVisibleToUser) {
            onVisible();
            onVisibilityChanged(true);
        } else
            onVisibilityChanged(false);
    }

    /**
     * 显示Toast
     */
    public void showToast(String message) {
        ToastUtils.showToast(getActivity(), message);
    }


    /**
     * 是不是可见阶段
     */
    public void onVisible() {

    }

    /**
     * 是否对用户可见
     *
     * @param visible
     */
    public void onVisibilityChanged(boolean visible) {

    }


    /**
     * 初始化布局文件id
     *
     * @return 布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 是否启用EventBus
     *
     * @return true启用EventBus，否则禁用
     */
    public abstract boolean isEventBusEnabled();

    /**
     * 初始化视图控件
     */
    public void initView() {

    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听器
     */
    public void initListener() {

    }

    @Override
    public boolean isRetryEnabled() {
        return false;
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onEmptyChildClick(View v) {

    }
}
