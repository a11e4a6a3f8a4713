/*
 * Home screen fragment that shows an image banner, a toolbar whose colour follows the collapse of
 * the app bar, and one list that switches between two server-backed data sets according to the
 * checked radio button. initView fills the banner with two local images and creates both adapters
 * without attaching either, and initListener uses those adapters when it wires the listeners.
 * reloadList sends each tab switch, pull-to-refresh or page request to loadGoodsList or
 * loadGytPlanList. Each reply is dropped if the radio selection changed while it was in flight, so
 * only the matching adapter and list end up on the shared RecyclerView. Pull-to-refresh also
 * reloads the banner from the server and runs an update check.
 */
package com.my.freight.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.my.freight.R;
import com.my.freight.activity.GoodsSourceActivity;
import com.my.freight.activity.GytTakeOrderActivity;
import com.my.freight.activity.MainActivity;
import com.my.freight.activity.TakeOrderActivity;
import com.my.freight.adapter.GoodsAdapter;
import com.my.freight.adapter.GytPlanListAdapter;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.youth.banner.Banner;

import app.ui.base.BaseFragment;
import com.freight.lib.core.model.AdInfo;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.crypto.GsonUtils;
import app.net.bean.RowListMsg;
import app.update.UpdateManager;
import com.my.freight.util.ColorUtils;
import app.util.GlideImageLoader;
import app.util.ListLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class FaceHomeFragment extends BaseFragment {


    /**
     * The view fields below are assigned by FaceHomeFragment_ViewBinding and set back to null by
     * its unbind, so callbacks that arrive late can find them null.
     */
    @BindView(R.id.coordinator_layout)
    public CoordinatorLayout coordinator_layout;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.rl_home_top)
    public RelativeLayout rlHomeTop;
    @BindView(R.id.iv_head_person)
    public ImageView ivHeadPerson;
    @BindView(R.id.iv_scan_home)
    public ImageView ivScanHome;
    @BindView(R.id.iv_message_home)
    public ImageView ivMessageHome;
    @BindView(R.id.rg_checkbox)
    public RadioGroup rGCheckBox;
    @BindView(R.id.tv_more_group)
    public TextView tvMoreGroup;

    @BindView(R.id.rlv_oil)
    public RecyclerView mRecyclerView;
    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ad_banner)
    public Banner mADBanner;
    /**
     * Starts with two local images, and loadBannerData replaces them with remote image URLs only
     * when the server returns at least one row; the banner reads from this same list.
     */
    public ArrayList<AdInfo> bannerItems;

//    货源
    private GoodsAdapter goodsAdapter;
    /**
     * The same instance is passed to goodsAdapter and to mRefreshLayout.bindData and is filled by
     * ListLoader, so it must be changed in place and never reassigned, or the adapter would keep
     * showing the old list.
     */
    private List<DataMap<String, Object>> goodsList = new ArrayList<>();
//    方案
    private GytPlanListAdapter gytPlanAdapter;
    /**
     * Backing list for gytPlanAdapter, kept under the same rule as goodsList: it is changed in
     * place and never reassigned, because the adapter and the refresh layout hold this instance.
     */
    private List<DataMap<String, Object>> gytPlanList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_home;
    }


    @Override
    public void initView() {
        super.initView();
//        banner
        bannerItems = new ArrayList<>();
        // These two local images are what the banner shows until loadBannerData gets a non-empty
        // reply.
        bannerItems.add(new AdInfo(R.mipmap.banner_img1));
        bannerItems.add(new AdInfo(R.mipmap.banner_img2));
        mADBanner.isAutoPlay(true);
        mADBanner.setIndicatorGravity(6);
        mADBanner.setBannerAnimation(com.youth.banner.Transformer.Default);
        // Slides advance every 5000 ms, and start() must come after the images and the image
        // loader are set.
        mADBanner.setDelayTime(5000);
        mADBanner.setImages(bannerItems);
        mADBanner.setImageLoader(new GlideImageLoader());
        mADBanner.start();

        // Both adapters are only created here; each is attached to mRecyclerView in the success
        // callback of its own load, which is why error handlers test getAdapter() for null.
        showStatusView(FragmentStatusType.NORMAL_STATUS, mRecyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

//        货源
        goodsAdapter=new GoodsAdapter(getActivity(),goodsList);
        // Load-more is switched off from the start, so in this code only the radio switch and
        // pull-to-refresh request data.
        mRefreshLayout.setEnableLoadMore(false);
//        方案
        gytPlanAdapter=new GytPlanListAdapter(getActivity(),gytPlanList);
    }

    @Override
    public void initData() {

    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initListener() {
        super.initListener();
        rGCheckBox.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab switch always restarts at index 0 with the refresh flag set on the layout,
                // so the other tab's page position does not carry over.
                mRefreshLayout.setIsRefresh(true);
                reloadList(0);
            }
        });

        // Makes goods the default list; because the listener is already set, a change of selection
        // to rb_one runs the first load through reloadList(0).
        rGCheckBox.check(R.id.rb_one);


        mADBanner.setOnBannerListener(new com.youth.banner.listener.OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (bannerItems != null) {
                    bannerItems.size();
                }
            }
        });

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();

        // The ratio passed to ColorUtils.blendColor is |verticalOffset| divided by the total
        // scroll range: 0 when fully expanded and 1 when fully collapsed, so an offset of -150
        // over a range of 300 gives 0.5.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 工具栏背景色随折叠比例渐变
                toolbar.setBackgroundColor(ColorUtils.blendColor(Color.parseColor("#465182"),(Math.abs(verticalOffset * 1f) / appBarLayout.getTotalScrollRange())));
            }
        });

        // The refresh layout supplies pageIndex, which is passed straight through as the server's
        // start offset.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int pageIndex) {
                reloadList(pageIndex);
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int pageIndex) {
                // Other EventBus subscribers are notified before the list, the banner and the
                // update check are reloaded.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent(2008));
                reloadList(pageIndex);
                loadBannerData();
                final UpdateManager um = UpdateManager.getInstance(getActivity());
                um.checkUpdate();
            }
        });
        // The tapped row is serialised to JSON with GsonUtils and handed to the order screen that
        // belongs to its list type.
        goodsAdapter.setOnRobClickListener(new GoodsAdapter.OnRobClickListener() {
            @Override
            public void onRobClick(DataMap<String, Object> entity) {
                TakeOrderActivity.start(getActivity(),GsonUtils.toJson(entity),true);
            }
        });

        gytPlanAdapter.setOnRobClickListener(new GytPlanListAdapter.PlanClickListener() {
            @Override
            public void onRobBill(DataMap<String, Object> entity) {
                GytTakeOrderActivity.launch(getActivity(),GsonUtils.toJson(entity),true);
            }

        });
    }

    /**
     * Asks the form search endpoint for the first 10 rows (start 0, length 10) and turns each
     * row's SysAd map into an AdInfo built from its imageUrl. On a null or empty reply the current
     * images stay on screen.
     */
    private void loadBannerData() {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("start", 0);
        params.put("length", 10);
        params.put("formId",1010433);
        com.lzy.okgo.OkGo.<RowListMsg<List<DataMap<String,Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String,Object>>>>(getActivity(),true) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<RowListMsg<List<DataMap<String,Object>>>> response, String errorMsg) {
                        List<DataMap<String,Object>>  datas = response.body().data;

                        if (datas != null && datas.size() > 0) {
                            // The list is cleared only after a non-empty reply, so a failed or
                            // empty request never leaves the banner blank.
                            bannerItems.clear();
                            for (DataMap<String,Object> info:datas){
                                DataMap<String,Object> ad= info.getMap("SysAd");
                                bannerItems.add( new AdInfo(ad.getAllString("imageUrl")));
                            }
                            mADBanner.setImages(bannerItems);
                            mADBanner.start();
                        }

                    }

                    @Override
                    public void onError(String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        // The error layout appears only while no adapter has been attached yet, so
                        // a failed banner request does not cover a list that is already showing.
                        if (mRecyclerView.getAdapter() == null) {
                            statusManager.showErrorLayout();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errorMsg) {
                        mRefreshLayout.finishRefresh();
                        if (mRecyclerView.getAdapter() == null) {
                            statusManager.showErrorLayout();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Both the order and shipping buttons cast the host to MainActivity, so this fragment must be
     * hosted by MainActivity; the account and more-group buttons both open GoodsSourceActivity.
     */
    @OnClick({R.id.iv_scan_home, R.id.tv_order_button, R.id.tv_account_button, R.id.tv_more_group, R.id.tv_shipping_button, R.id.tv_nearby_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_home:
                // 2223 is passed to ScanUtil as the request code for the QR-only scan.
                startQrScan(2223);
                break;
            case R.id.tv_order_button:
                ((MainActivity) getActivity()).checkTab(R.id.tab_waybill, 1);
                break;
            case R.id.tv_account_button:
            case R.id.tv_more_group:
                GoodsSourceActivity.start((Activity) getActivity());
                break;
            case R.id.tv_shipping_button:
                ((MainActivity) getActivity()).checkTab(R.id.tab_mall_bill, 2);
                break;
            case R.id.tv_nearby_button:
                showToast("暂未开放");
                break;
        }
    }
    /**
     * 检查权限并启动扫码
     * @param type 扫码请求码
     */
    private void startQrScan(int type) {
        //若当前权限被拒绝，则会申请动态权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From Android M onwards these four permissions are checked at run time, and scanning
            // starts only when PermissionsUtils.requestPermission returns true; otherwise the user
            // is told to grant them in settings.
            List<String> reqPermissions = new ArrayList<>();
            reqPermissions.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            reqPermissions.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            reqPermissions.add(PermissionsUtils.CAMERA);
            reqPermissions.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            if (PermissionsUtils.requestPermission(getActivity(), reqPermissions)) {
                ScanUtil.startScan(getActivity(), type, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
            } else {
                showToast("请到设置，权限管理，进行相机，定位的授权");
            }
        } else {
            // Below Android M, permissions are granted at install, so the scan starts at once.
            ScanUtil.startScan(getActivity(), type, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
        }

    }

    /**
     * Only rb_one selects goods; any other checked id, including none, selects the plan list.
     */
    public void reloadList(int startIndex) {
        if (rGCheckBox.getCheckedRadioButtonId()==R.id.rb_one){
            loadGoodsList(startIndex);
        }else {
            loadGytPlanList(startIndex);
        }
    }

//    加载方案数据
    private void loadGytPlanList(int startIndex) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("start", startIndex);
        // The page size comes from the refresh layout and startIndex is the row offset, so a
        // refresh or tab switch asks for rows starting at 0.
        params.put("length", mRefreshLayout.getPageNum());
        params.put("formId",3020511);
        com.lzy.okgo.OkGo.<RowListMsg<List<DataMap<String,Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String,Object>>>>(getActivity(),true) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<RowListMsg<List<DataMap<String,Object>>>> response, String errorMsg) {
                        // If the user switched back to the goods tab while this request was in
                        // flight, the reply is ignored so it cannot replace the goods adapter.
                        if (rGCheckBox.getCheckedRadioButtonId()==R.id.rb_one) {
                            return;
                        }
                        // The adapter and list are bound before ListLoader handles the reply, so
                        // the layout and the loader work on the same gytPlanList instance that the
                        // adapter shows.
                        mRecyclerView.setAdapter(gytPlanAdapter);//将适配器添加到列表
                        mRefreshLayout.bindData(gytPlanList, gytPlanAdapter);
                        new ListLoader<DataMap<String,Object>>().handleResponse(getActivity(), response, mRefreshLayout, statusManager, gytPlanList);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Both fields are checked because unbind nulls mRefreshLayout, and a reply
                        // can arrive after the views are gone.
                        if (mRefreshLayout!=null&&statusManager!=null){
                            mRefreshLayout.finishRefresh();
                            statusManager.showErrorLayout();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errorMsg) {
                        if (mRefreshLayout!=null&&statusManager!=null){
                            mRefreshLayout.finishRefresh();
                            statusManager.showErrorLayout();
                        }
                    }
                });
    }

//    加载货源
    private void loadGoodsList(int startIndex) {
        com.lzy.okgo.model.HttpParams params = new com.lzy.okgo.model.HttpParams();
        params.put("start", startIndex);
        params.put("length", mRefreshLayout.getPageNum());
        params.put("formId",1060511);
        com.lzy.okgo.OkGo.<RowListMsg<List<DataMap<String,Object>>>>post("https://api.freight.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String,Object>>>>(getActivity(),true) {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<RowListMsg<List<DataMap<String,Object>>>> response, String errorMsg) {
                        // Mirror of the plan check: a goods reply that arrives after the user left
                        // the goods tab is dropped.
                        if (rGCheckBox.getCheckedRadioButtonId()!=R.id.rb_one) {
                            return;
                        }
                        mRecyclerView.setAdapter(goodsAdapter);//将适配器添加到列表
                        mRefreshLayout.bindData(goodsList, goodsAdapter);
                        new ListLoader<DataMap<String,Object>>().handleResponse(getActivity(), response, mRefreshLayout, statusManager, goodsList);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Only mRefreshLayout is null-checked here before statusManager is used.
                        if (mRefreshLayout!=null){
                            mRefreshLayout.finishRefresh();
                            statusManager.showErrorLayout();
                        }

                    }

                    @Override
                    public void onFail(int errCode, String errorMsg) {
                        if (mRefreshLayout!=null){
                            mRefreshLayout.finishRefresh();
                            statusManager.showErrorLayout();
                        }
                    }
                });
    }
}
