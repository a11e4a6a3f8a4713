/*
 * Shows a paged, searchable list of fleet captains split over two tabs, and each tab's tag is the
 * form id sent with the search request. captainList is the one list shared by the adapter, the
 * refresh layout and the response handler, so loads fill it in place. Tab selection, keyboard
 * search, pull refresh, load more, event bus codes and a successful delete all lead to a reload
 * through loadCaptainList or autoRefresh. A toolbar menu starts a QR scan or opens the bind
 * screens, and results come back through onActivityResult.
 */
package com.my.freight.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.my.freight.R;
import com.my.freight.adapter.ReplaceAdapter;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.DpUtil;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.RecycleViewDivider;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.MySpinner;
import com.my.freight.common.view.SearchLayout;

import app.ui.base.BaseActivity;
import app.ui.dialog.bottom.SelectItem;
import com.my.freight.common.widget.dialog.ConfirmDialog;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import app.util.ListLoader;
import app.util.ScanResultParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 车队长
 */
public class CaptainListActivity extends BaseActivity {

    /**
     * Filled by CaptainListActivity_ViewBinding; these bound views are null before binding and
     * after unbind.
     */
    @BindView(R.id.view_search)
    public SearchLayout searchEditext;
    @BindView(R.id.tb)
    public TabLayout tabLayout;

    @BindView(R.id.rlv_car)
    public RecyclerView mRecyclerView;

    @BindView(R.id.srl)
    public MySmartRefreshLayout mRefreshLayout;


    /**
     * Handed to the adapter and to the refresh layout and filled by ListLoader, so it must be
     * changed in place and never reassigned, or the list on screen would stop following the loaded
     * data.
     */
    private List<DataMap<String, Object>> captainList = new ArrayList<>();
    private List<DataMap<String, Object>> realList = new ArrayList<>();
    public ReplaceAdapter carAdapter;
    /**
     * Holds the row to delete between onDelClick, which stores it with setData, and onConfirm,
     * which reads it back with getData.
     */
    public ConfirmDialog captainDialog;

    /**
     * Created in initData but given its listener in initListener, so initData has to run before
     * initListener.
     */
    public MySpinner actionSpinner;

    @Override
    public int getLayoutId() {
        return R.layout.acitivty_replace;
    }


    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initData() {

        // Each item's tag is an Integer that the selection listener unboxes and switches on: 1
        // starts a scan, 2 and 3 open the two bind screens.
        actionSpinner = new MySpinner(this);
        actionSpinner.addItem(new SelectItem("扫驾驶员", R.mipmap.blue_scan_icon, Integer.valueOf(1)));
        actionSpinner.addItem(new SelectItem("加入车队", Integer.valueOf(2)));
        actionSpinner.addItem(new SelectItem("添加司机", Integer.valueOf(3)));

        // The second argument becomes the tab tag and is sent as formId by loadCaptainList.
        addTab("我管理的车队", 1090212);
        addTab("我加入的车队", 1090112);

        // Marks the next load as a refresh before asking the layout for the start offset, so the
        // request begins a new list rather than appending.
        mRefreshLayout.setIsRefresh(true);
        loadCaptainList(mRefreshLayout.getStart());
    }

    /**
     * The tag must be an Integer because loadCaptainList casts it to int when building the
     * request.
     */
    public void addTab(String tabTxt, int pageStyleId) {
        TabLayout.Tab tab = tabLayout.newTab();
        View tabItem = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        TextView mTabTxt = tabItem.findViewById(R.id.tv_title_tab);
        mTabTxt.setText(tabTxt);
        tab.setTag(pageStyleId);
        tab.setCustomView(tabItem);
        tabLayout.addTab(tab);
    }

    @Override
    public void initView() {
        super.initView();
        refreshStatusBar();
        toolbar.setRightImage(R.mipmap.circle_add_icon2);

        toolbar.setBackgroundResource(R.color.white);
        setToolbarTitle("车队长列表");
        searchEditext.getEtSearch().setHint("请输入手机号，姓名");

        showStatusView(StatusType.NORMAL_STATUS, mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivityContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The divider is 6 dp converted to pixels, and its colour is the common background colour,
        // so the rows look separated by background.
        final float strokeWidth = DpUtil.dp2px(getActivityContext(), 6);
        final int strokeColor = getResources().getColor(R.color.common_color_bg);
        RecycleViewDivider line = new RecycleViewDivider(getActivityContext(), LinearLayoutManager.VERTICAL, (int) strokeWidth, strokeColor);
        mRecyclerView.addItemDecoration(line);

        carAdapter = new ReplaceAdapter(getActivityContext(), captainList);
        mRecyclerView.setAdapter(carAdapter);

        // Ties the refresh layout to the same list and adapter that ListLoader updates after each
        // response.
        mRefreshLayout.bindData(captainList, carAdapter);
        //删除车队长
        captainDialog = new ConfirmDialog(this);
        captainDialog.setPositiveText("确定");
        captainDialog.setTitle("删除车队长");
        captainDialog.setMessage("是否确认删除当前车队长吗？");
        // The dialog's data is read before the answer is checked, but only a confirmed answer (b
        // true) sends the delete, keyed by the row's license value.
        captainDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(Dialog dialog, boolean b) {
                DataMap<String, Object> captain = (DataMap<String, Object>) captainDialog.getData();
                if (b) {
                    deleteCaptain(captain.getAllString("license"));
                }
            }
        });
    }

    @Override
    public void initListener() {

        toolbar.getBtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu drops down anchored to the same toolbar button that was clicked.
                actionSpinner.showAt(toolbar.getBtnRight());
            }
        });

        actionSpinner.setOnItemSelectedListener(new MySpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, SelectItem item) {
                // The cast unboxes the Integer tag set on each item in initData.
                int action = (int) item.getTag();

                switch (action) {
                    case 1:
                        // 2223 is the request code the scan result comes back with, and
                        // onActivityResult passes it to ScanResultParser.
                        startScan(2223);
                        break;
                    case 2:
                        BindCaptainActivity.start(CaptainListActivity.this);
                        break;
                    case 3:
                        CaptainBindDriverActivity.start((Activity) CaptainListActivity.this);
                        break;
                }
            }
        });

        searchEditext.setOnKeyBoardClickListener(new SearchLayout.OnKeyBoardClickListener() {
            @Override
            public void onSearchClick() {
                // A keyboard search starts the list over, and loadCaptainList picks up the current
                // search text.
                mRefreshLayout.setIsRefresh(true);
                loadCaptainList(mRefreshLayout.getStart());
            }
        });

        //车队长相关操作
        carAdapter.setOnCarClickListener(new ReplaceAdapter.CarClickListener() {
            @Override
            public void onDelClick(int position) {
                // The tapped row object goes into the dialog so onConfirm can still reach it after
                // the user answers.
                captainDialog.setData(captainList.get(position));
                captainDialog.show();
            }

            @Override
            public void onDetailClick(int position) {
            }

            @Override
            public void onCheckAgreementClick(int position) {
                // Opens the contract PDF from the row's nested PayeeContract and CarrierPayee
                // maps.
                DataMap<String, Object> captain = captainList.get(position);
                DataMap<String, Object> contract = captain.getMap("PayeeContract");
                DataMap<String, Object> carrierPayee = captain.getMap("CarrierPayee");
                int carrierId = contract.getInteger("carrierId");
                if (carrierId == Constant.mPreManager.getUserId()) {
                    // A payeeContractStatus of 0 opens the viewer in mode 3 with the payee and
                    // carrier ids; any other status opens it in mode 4 with only the URL.
                    if (carrierPayee.getInteger("payeeContractStatus") == 0) {
                        PdfViewActivity.startPdfWithCarrier(CaptainListActivity.this, contract.getAllString("contractUrl"),
                                3, contract.getInteger("payeeCarrierId"), contract.getInteger("carrierId"));
                    } else {
                        PdfViewActivity.startPdf(CaptainListActivity.this, contract.getAllString("contractUrl"), 4);
                    }
                } else {
                    if (carrierPayee.getInteger("payeeContractStatus") == 0) {
                        PdfViewActivity.startPdfWithCarrier(CaptainListActivity.this, contract.getAllString("contractUrl"),
                                3, contract.getInteger("payeeCarrierId"), contract.getInteger("carrierId"));
                    } else {
                        PdfViewActivity.startPdf(CaptainListActivity.this, contract.getAllString("contractUrl"), 4);
                    }
                }

            }
        });

        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout, int start) {
                // Clears the search box first because loadCaptainList reads it, so a pull refresh
                // always reloads the unfiltered list.
                searchEditext.getEtSearch().setText("");
                loadCaptainList(start);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int start) {
                // Load more keeps the search text so the next page matches the same filter as the
                // rows already shown.
                loadCaptainList(start);
            }
        });

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
                // Each tab switch restarts the list, since the new tab's tag changes the formId
                // sent.
                mRefreshLayout.setIsRefresh(true);
                loadCaptainList(mRefreshLayout.getStart());
            }

            // Only restyles the tab; the new selection's onTabSelected does the loading.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(13);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.color.white);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
                // Tapping the current tab again also restarts the list with the same form id.
                mRefreshLayout.setIsRefresh(true);
                loadCaptainList(mRefreshLayout.getStart());
            }
        });

        // Needs the tabs from initData, or getTabAt(0) is null. Selecting it fires onTabSelected,
        // or onTabReselected if it is already selected, and both start a load.
        tabLayout.getTabAt(0).select();
    }

    /**
     * Runs on the main thread because it drives the refresh layout; the two listed codes re-fetch
     * the list and any other code is ignored. Delivery needs isEventBusEnabled to return true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        switch (messageEvent.getCode()) {
            case 1090131:
            case 1090231:
                mRefreshLayout.autoRefresh();
                break;
        }
    }


    //删除车队长
    public void deleteCaptain(String mLicenseStr) {
        // names lists the models the delete applies to, and dataLicense picks the row by the
        // license read from it.
        HttpParams params = new HttpParams();
        params.put("names", "CarrierPayee,PayeeContract");
        params.put("dataLicense", mLicenseStr);

        OkGo.<QueryMsg<Object>>post("https://app.freight.example/v1/app/model/doDelete")
                .params(params)
                .execute(new JsonCallback<QueryMsg<Object>>(CaptainListActivity.this, true) {
                    // Error and failure are left to the base callback, so the list stays as it
                    // was.
                    @Override
                    public void onError(String info) {
                        super.onError(info);
                    }

                    @Override
                    public void onFail(int code, String info) {
                        super.onFail(code, info);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String info) {
                        // A successful delete re-fetches the list so the removed captain
                        // disappears.
                        mRefreshLayout.autoRefresh();
                    }
                });
    }


    //车队长列表
    private void loadCaptainList(final int start) {
        HttpParams params = new HttpParams();

        // userName is sent only when the box has text, so an empty box requests every captain for
        // the tab.
        if (!ViewUtil.getViewString(searchEditext.getEtSearch()).isEmpty())
            params.put("userName", ViewUtil.getViewString(searchEditext.getEtSearch()));

        // start is the offset from the refresh layout and length its page size, so paging depends
        // on both values coming from the same layout.
        params.put("start", start);
        params.put("length", mRefreshLayout.getPageNum());
        // Needs a selected tab, since the tab at the selected position supplies the Integer tag
        // set in addTab.
        params.put("formId", (int) (tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag()));

        OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://app.freight.example/v1/app/model/doSearchByForm")
                .params(params)
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(this, true) {
                    @Override
                    public void onError(String info) {
                        // Both failure paths end the refresh or load-more animation and switch the
                        // status view to its error state.
                        mRefreshLayout.finishLoading();
                        statusManager.showError();
                    }

                    @Override
                    public void onFail(int code, String info) {
                        mRefreshLayout.finishLoading();
                        statusManager.showError();
                    }

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response,
                                          String info) {
                        // ListLoader takes the response together with the shared captainList, the
                        // refresh layout and the status manager, and updates the list and view
                        // state from it.
                        new ListLoader<DataMap<String, Object>>()
                                .handleResponse(CaptainListActivity.this, response, mRefreshLayout,
                                        statusManager, captainList);
                    }
                });

    }

    /**
     * 扫码
     */
    private void startScan(int action) {
        // Runtime permission requests apply from Android 6.0 (M) on; below that the scan starts at
        // once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            permissionList.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            permissionList.add(PermissionsUtils.CAMERA);
            permissionList.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            // The scanner opens only when requestPermission returns true; otherwise a toast asks
            // the user to grant camera and location access in settings.
            boolean re = PermissionsUtils.requestPermission(this, permissionList);
            if (re) {
                // The scanner is limited to QR codes.
                ScanUtil.startScan(this, action, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
            } else {
                showToast("请到设置，权限管理，进行相机，定位的授权");
            }
        } else {
            ScanUtil.startScan(this, action, new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, not only scans, is handed to ScanResultParser along with its
        // request code.
        ScanResultParser.parseScanResult(CaptainListActivity.this, requestCode, resultCode, data);
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CaptainListActivity.class));
    }

    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
