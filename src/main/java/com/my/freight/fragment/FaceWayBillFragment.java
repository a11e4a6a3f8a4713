/*
 * Shows the driver's waybills in a tabbed, paged list that can be fed from two back ends, chosen
 * by a spinner: queryMode 0 uses OrderListAdapter over orders, and queryMode 1 uses
 * GytOrderListAdapter over gytOrders. initView builds the adapters, dialogs and spinner reference,
 * initData adds the five status tabs and asks the server which mode to preselect, and initListener
 * wires scrolling, tabs, search and row actions. Spinner and tab changes, search, pull-to-refresh,
 * EventBus messages and fragment visibility all end in loadPage. Row actions open detail, pickup
 * or accounting screens, show QR codes, or cancel a bill by fetching its detail and upserting it
 * with billStatus -1.
 */
package com.my.freight.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.my.freight.R;
import com.my.freight.activity.ChargeAccountActivity2;
import com.my.freight.activity.GytOrderDetailActivity;
import com.my.freight.activity.GytPickUpActivity;
import com.my.freight.activity.OrderDetailActivity;
import com.my.freight.activity.PickUpActivity;
import com.my.freight.activity.ReuploadAcvitity2;
import com.my.freight.adapter.GytOrderListAdapter;
import com.my.freight.adapter.OrderListAdapter;
import app.ui.base.BaseFragment;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.http.callback.JsonCallback;
import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.util.CryptoUtils;
import app.net.crypto.GsonUtils;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.ImageGlideUtil;
import com.my.freight.common.util.LogUtils;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.common.util.TimeUtil;
import com.my.freight.common.util.ViewUtil;
import com.my.freight.common.view.CircleImage;
import com.my.freight.common.view.MySmartRefreshLayout;
import com.my.freight.common.view.MySpinner;
import com.my.freight.common.view.SwitchSearchLayout;
import com.my.freight.common.widget.dialog.AgreementDialog;
import app.ui.dialog.bottom.SelectItem;
import app.ui.dialog.QrCodeDialog;
import com.my.freight.util.ColorUtils;
import app.util.ListLoader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 面单页
 */
public class FaceWayBillFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.iv_head_icon)
    public CircleImage ivHeader;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.rl_reminder)
    public RelativeLayout mRlReminder;
    @BindView(R.id.searchEditext)
    public SwitchSearchLayout searchEditext;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    /**
     * Both adapters exist at once, but only the one matching queryMode is put on mRecyclerView.
     * That swap happens in the success callback of the list request, so the previous adapter stays
     * attached until the new mode's data arrives.
     */
    public OrderListAdapter orderAdapter;
    public GytOrderListAdapter gytOrderAdapter;
    /**
     * Row data for each back end. Each list is bound to its own adapter and to mRefreshLayout when
     * a response for that mode succeeds, and it is the list handed to ListLoader.
     */
    public List<DataMap<String, Object>> orders = new ArrayList<>();
    public List<DataMap<String, Object>> gytOrders = new ArrayList<>();
    /**
     * Zero-based position of the selected tab, set in onTabSelected. The list requests read the
     * tab's tag instead, which addTab sets one higher: position 3 here is tag 4.
     */
    public int tabIndex = 0;
    public MySpinner spinner;
    /**
     * Set to 0 or 1 from the spinner item name. loadPage makes no request for any other value.
     */
    public int queryMode = 0;
    /**
     * qrDialog shows codes returned by the server in loadWaybillQr; gytQrDialog shows codes built
     * on the device in showGytQr.
     */
    public QrCodeDialog qrDialog;
    public QrCodeDialog gytQrDialog;
    /**
     * Each cancel dialog keeps the row it was opened for through setData, and its confirm handler
     * reads it back to get the license to send. The two dialogs differ only in the formId they
     * pass on.
     */
    public AgreementDialog cancelDialog;
    public AgreementDialog gytCancelDialog;

    /**
     * Runs on the main thread because every case touches views. Code 2009 reloads the header from
     * stored preferences; 604, 605 and 606 select tab 0, 1 or 2 and then call
     * mRefreshLayout.refresh(). Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        switch (event.getCode()) {
            case 2009:
                showUserInfo();
                break;
            case 604:
                tabLayout.getTabAt(0).select();
                mRefreshLayout.refresh();
                break;
            case 605:
                tabLayout.getTabAt(1).select();
                mRefreshLayout.refresh();
                break;
            case 606:
                tabLayout.getTabAt(2).select();
                mRefreshLayout.refresh();
                break;
            default:
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_bill;
    }

    /**
     * Needs initView to have run first, since spinner is only assigned there. The tags 1 to 5
     * given to the tabs are what loadOrderList and loadGytOrderList switch on to choose billStatus
     * values. The spinner item names must match the strings compared in the spinner listener,
     * which turns them into queryMode 0 and 1.
     */
    @Override
    public void initData() {
        addTab("待装货", 1);
        addTab("待卸货", 2);
        addTab("待支付", 3);
        addTab("已完成", 4);
        addTab("异常", 5);
        spinner.addItem(new SelectItem("示例物流"));
        spinner.addItem(new SelectItem("样例公司"));
        // The server's answer only picks the spinner position; see loadBillTypes.
        loadBillTypes();
    }

    @Override
    public void initView() {
        super.initView();
        searchEditext.getEtSearch().setHint("请输入，线路，编号，车牌，货物");
        // The spinner lives inside the search layout. It is kept in a field because initData and
        // initListener use it after this method.
        spinner = searchEditext.getMySpinner();
        qrDialog = new QrCodeDialog(getActivity());
        gytQrDialog = new QrCodeDialog(getActivity());
        gytQrDialog.setHint("煤易通二维码");
        showStatusView(FragmentStatusType.NORMAL_STATUS, mRecyclerView);
        showUserInfo();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        // Each adapter is given the same list object that its loader later binds and passes to
        // ListLoader.
        orderAdapter = new OrderListAdapter(getActivity(), orders);
        gytOrderAdapter = new GytOrderListAdapter(getActivity(), gytOrders);
        cancelDialog = new AgreementDialog(getActivity());
        cancelDialog.setCancelText("取消");
        cancelDialog.setConfirmText("确定");
        cancelDialog.setTitle("提示");
        cancelDialog.setMessage("确定要取消运单吗？");
        // On confirm, the bill is first re-read with formId 1020143 and the title 删除, which makes
        // requestBillDetail pass the fetched bean to updateBillStatus. Dismissing with cancel does
        // nothing.
        cancelDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                DataMap<String, Object> data = (DataMap<String, Object>) cancelDialog.getData();
                if (confirm) {
                    requestBillDetail(1020143, data.getAllString("license"), "删除");
                }
            }
        });

        gytCancelDialog = new AgreementDialog(getActivity());
        gytCancelDialog.setCancelText("取消");
        gytCancelDialog.setConfirmText("确定");
        gytCancelDialog.setTitle("提示");
        gytCancelDialog.setMessage("确定要取消运单吗？");
        // Same flow as cancelDialog, but with formId 3051053 for queryMode 1 rows.
        gytCancelDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
                DataMap<String, Object> data = (DataMap<String, Object>) gytCancelDialog.getData();
                if (confirm) {
                    requestBillDetail(3051053, data.getAllString("license"), "删除");
                }
            }
        });

        AgreementDialog dialog = new AgreementDialog(getActivity());
        dialog.setCancelText("取消");
        dialog.setConfirmText("确定");
        dialog.setTitle("提示");
        dialog.setMessage("确定接单吗？");
        dialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
            }
        });

        AgreementDialog authDialog = new AgreementDialog(getActivity());
        authDialog.setCancelText("暂不认证");
        authDialog.setConfirmText("立即认证");
        authDialog.setTitle("认证");
        authDialog.setMessage("为保证顺利接单，请进行身份认证！");
        authDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
            }
        });

        AgreementDialog vehicleDialog = new AgreementDialog(getActivity());
        vehicleDialog.setCancelText("暂不认证");
        vehicleDialog.setConfirmText("认证车辆");
        vehicleDialog.setTitle("认证");
        vehicleDialog.setMessage("为保证顺利接单，请添加车辆进行认证！");
        vehicleDialog.setListener(new AgreementDialog.AgreementListener() {
            @Override
            public void onResult(Dialog dialog, boolean confirm) {
            }
        });

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads from the layout's current start offset each time the fragment becomes visible,
        // using whichever queryMode and tab are active.
        loadPage(mRefreshLayout.getStart());
    }

    @Override
    public void initListener() {

        // Hides the toolbar while the app bar is within 10 px of fully expanded and shows it once
        // scrolled further. The blend fraction is |offset| over the total scroll range, kept in
        // float by the * 1.0f. With an offset of -150 and a range of 300 it is 0.5, whereas
        // integer division would give 0 until the bar is fully collapsed.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.d("aaaaaaa=" + Math.abs(verticalOffset));
                if (Math.abs(verticalOffset) <= 10) {
                    toolbar.setVisibility(View.GONE);
                } else if (Math.abs(verticalOffset) > 10) {
                    toolbar.setVisibility(View.VISIBLE);
                }
                // toolbar colour follows how far the app bar has scrolled
                toolbar.setBackgroundColor(ColorUtils.blendColor(Color.parseColor("#465182"), Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange()));
            }
        });

        // Maps the selected item's name to queryMode and reloads. A name matching neither case
        // leaves queryMode unchanged but still triggers the reload.
        spinner.setOnItemSelectedListener(new MySpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, SelectItem name) {
                switch (name.getName()) {
                    case "示例物流":
                        queryMode = 0;
                        break;
                    case "样例公司":
                        queryMode = 1;
                        break;
                }
                // The refresh flag is set before loadPage in every reload path, so it is already
                // in place when the response is handled.
                mRefreshLayout.setIsRefresh(true);
                loadPage(mRefreshLayout.getStart());
            }
        });

        // The keyboard search action reloads with the current search text; the loaders read that
        // text themselves, not this listener.
        searchEditext.setOnKeyBoardClickListener(new SwitchSearchLayout.OnKeyBoardClickListener() {
            @Override
            public void onKeyBoardClick(){
                mRefreshLayout.setIsRefresh(true);
                loadPage(mRefreshLayout.getStart());
            }
        });

        // Selected and reselected tabs get a 15sp bold title and the tab_bottom line, while
        // unselected ones return to 13sp normal with a white line. Only onTabSelected reloads
        // data.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(13);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.color.white);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTextSize(15);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title_tab)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ((ImageView) tab.getCustomView().findViewById(R.id.iv_background_line)).setImageResource(R.drawable.tab_bottom);
                // tabIndex only feeds the reminder check below; the list loaders read the selected
                // tab's tag directly.
                tabIndex = tab.getPosition();
                mRefreshLayout.setIsRefresh(true);
                loadPage(mRefreshLayout.getStart());
                // Passing true makes the reminder VISIBLE and false sets it to GONE. Position 3
                // is the 已完成 tab.
                setReminderVisible(tabIndex == 3);
            }
        });
        // Needs the tabs from initData to exist, or getTabAt(0) is null. When tab 0 is already the
        // selected tab, TabLayout reports this as a reselection, so only onTabReselected's styling
        // runs and no load starts from this call.
        tabLayout.getTabAt(0).select();
        // Load-more keeps the search text and loads from the start value passed in.
        // Pull-to-refresh clears the search field first, so the refreshed list is unfiltered.
        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout,int start) {
                loadPage(start);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout,int start) {
                searchEditext.getEtSearch().setText("");
                loadPage(start);
            }
        });
        // Actions on queryMode 0 rows pass the whole row as JSON to the next screen.
        orderAdapter.setOnRobClickListener(new OrderListAdapter.OrderClickListener() {
            @Override
            public void onItemClick(DataMap<String, Object> bean) {
                OrderDetailActivity.start(getActivity(), GsonUtils.toJson(bean));
            }

            // Chooses the next screen from the nested Waybill map's billStatus: 10 opens
            // PickUpActivity in mode 1, 20 in mode 2, and 30 opens ReuploadAcvitity2. Any other
            // status does nothing. Mode 3 is reserved for onEditLoadClick.
            @Override
            public void onPickupClick(DataMap<String, Object> bean) {
                DataMap<String, Object> waybill = bean.getMap("Waybill");
                if (waybill.getInteger("billStatus") == 10) {
                    PickUpActivity.startActivityWithData(getActivity(), GsonUtils.toJson(bean), 1);
                } else if (waybill.getInteger("billStatus") == 20) {
                    PickUpActivity.startActivityWithData(getActivity(), GsonUtils.toJson(bean), 2);
                } else if (waybill.getInteger("billStatus") == 30) {
                    ReuploadAcvitity2.start(getActivity(), GsonUtils.toJson(bean));
                }
            }

            // Stores the row in the dialog so its confirm handler can read the license back.
            @Override
            public void onCloseClick(DataMap<String, Object> bean) {
                cancelDialog.setData(bean);
                cancelDialog.show();
            }

            // Fetches the QR content from the server by billCode; queryMode 1 rows build their
            // code on the device instead.
            @Override
            public void onQrCodeClick(DataMap<String, Object> bean) {
                DataMap<String, Object> waybill = bean.getMap("Waybill");
                loadWaybillQr(waybill.getAllString("billCode"));
            }

            // The accounting screen gets mode 0 here and mode 1 for queryMode 1 rows.
            @Override
            public void onAccountingClick(DataMap<String, Object> bean) {
                ChargeAccountActivity2.launch(getActivity(), GsonUtils.toJson(bean), 0);
            }

            @Override
            public void onEditLoadClick(DataMap<String, Object> bean) {
                PickUpActivity.startActivityWithData(getActivity(), GsonUtils.toJson(bean), 3);
            }
        });

        // Unlike the other adapter, an item click does not reuse the row. It re-reads the bill
        // with formId 3051044 and the title 详情, and requestBillDetail then opens the detail screen
        // with the fetched bean.
        gytOrderAdapter.setOnRobClickListener(new GytOrderListAdapter.OrderClickListener() {
            @Override
            public void onItemClick(DataMap<String, Object> bean) {
                requestBillDetail(3051044,bean.getAllString("license"),"详情");
            }

            // billStatus 2 opens pickup in mode 2, and 0 or 1 opens mode 1, matching the statuses
            // the first tab requests for this back end. Other statuses are ignored.
            @Override
            public void onPickupOrder(DataMap<String, Object> bean) {
                DataMap<String, Object> waybill = bean.getMap("Waybill");
                switch (waybill.getInteger("billStatus")) {
                    case 2:
                        GytPickUpActivity.start(getActivity(), GsonUtils.toJson(bean), 2);
                        break;
                    case 0:
                    case 1:
                        GytPickUpActivity.start(getActivity(), GsonUtils.toJson(bean), 1);
                        break;
                }
            }

            @Override
            public void onCloseOrder(DataMap<String, Object> bean) {
                gytCancelDialog.setData(bean);
                gytCancelDialog.show();
            }

            @Override
            public void onQrCodeClick(DataMap<String, Object> bean) {
                DataMap<String, Object> waybill = bean.getMap("Waybill");
                showGytQr(waybill.getAllString("billCode"));
            }

            @Override
            public void onAccountingOrder(DataMap<String, Object> bean) {
                ChargeAccountActivity2.launch(getActivity(), GsonUtils.toJson(bean), 1);
            }

            @Override
            public void onEditLoad(DataMap<String, Object> bean) {
                GytPickUpActivity.start(getActivity(), GsonUtils.toJson(bean), 1);
            }
        });

    }

    /**
     * Posts with no parameters and preselects the spinner: position 1 when the returned data's
     * waybillType equals gyt, otherwise position 0. Position 0 is also used on error, on failure
     * and when data is null.
     */
    public final void loadBillTypes() {
        OkGo.<QueryMsg<DataMap<String, Object>>>post("https://app.freight.example/v1/app/gyt/bill/getWaybillType").execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), false) {

            @Override
            public void onError(String message) {
                spinner.setItemPosition(0);
            }

            @Override
            public void onFail(int errCode, String message) {
                spinner.setItemPosition(0);
            }

            @Override
            public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                DataMap<String, Object> res = response.body().getData();
                if (res != null && res.getAllString("waybillType").equals("gyt")) {
                    spinner.setItemPosition(1);
                } else {
                    spinner.setItemPosition(0);
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both scan icons start the same QR scan with request code 2223.
     */
    @OnClick({R.id.iv_scan, R.id.iv_scan_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_scan:
                startScan(2223);
                break;
            case R.id.iv_scan_home:
                startScan(2223);

                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void setReminderVisible(boolean visible) {
        if (!visible) {
            mRlReminder.setVisibility(View.GONE);
        } else {
            mRlReminder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the first non-empty of nickname, ID name and driver name, falling back to the 姓名
     * placeholder. For example, with an empty nickname and an ID name set, the ID name is shown.
     * Phone and avatar come from the same preferences store.
     */
    public final void showUserInfo() {
        String name = Constant.mPreManager.getNickName().isEmpty() ?
                (Constant.mPreManager.getIdName().isEmpty() ? (Constant.mPreManager.getDriverName().isEmpty() ?
                        "姓名" : Constant.mPreManager.getDriverName()) : Constant.mPreManager.getIdName())
                : Constant.mPreManager.getNickName();
        tvName.setText(name);
        tvPhone.setText(Constant.mPreManager.getUserTel());
        ImageGlideUtil.instance(getActivity()).loadHeader(Constant.mPreManager.getUserImage(), ivHeader);
    }

    /**
     * Dispatches on queryMode. Both loaders read the search box and the selected tab themselves,
     * so callers only pass the start offset.
     */
    public void loadPage(int start) {
        if (queryMode == 0) {
            loadOrderList(start);
        } else if (queryMode == 1) {
            loadGytOrderList(start);
        }
    }

    /**
     * Builds a doSearchByForm request with formId 3051012 carrying start, the optional search
     * text, the page length, and one or more billStatus values chosen by the selected tab's tag.
     */
    public final void loadGytOrderList(int start) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("start", start);
        if (!ViewUtil.getViewString(searchEditext.getEtSearch()).isEmpty())
            httpParams.put("search", ViewUtil.getViewString(searchEditext.getEtSearch()));

        // Passing false as the third argument adds the value instead of replacing it, so several
        // billStatus parameters are sent; for tag 3 the request carries billStatus 3, 4 and 5. Tag
        // 2 sends a single value, and a tag outside 1 to 5 adds no status filter.
        switch ((int) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag()) {
            case 1:
                httpParams.put("billStatus", 0, false);
                httpParams.put("billStatus", 1, false);
                break;
            case 2:
                httpParams.put("billStatus", 2);
                break;
            case 3:
                httpParams.put("billStatus", 3, false);
                httpParams.put("billStatus", 4, false);
                httpParams.put("billStatus", 5, false);
                break;
            case 4:
                httpParams.put("billStatus", 6, false);
                httpParams.put("billStatus", 7, false);
                httpParams.put("billStatus", 8, false);
                break;
            case 5:
                httpParams.put("billStatus", -1, false);
                httpParams.put("billStatus", -2, false);
                httpParams.put("billStatus", -3, false);
                httpParams.put("billStatus", -4, false);
                httpParams.put("billStatus", -5, false);
                break;
        }
        // Page size comes from the refresh layout.
        httpParams.put("length", mRefreshLayout.getPageNum());
        httpParams.put("formId", 3051012);

        ((PostRequest) OkGo.post("https://app.freight.example/v1/app/model/doSearchByForm")
                .params(httpParams))
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(getActivity(), true) {
                    // Error and failure both stop the loading indicator and show the content view,
                    // leaving the current rows in place.
                    @Override
                    public void onError(String message) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoading();
                            statusManager.showContent();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        mRefreshLayout.finishLoading();
                        statusManager.showContent();
                    }

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String message) {
                        // The adapter and list are bound only here, on success, so switching
                        // queryMode replaces the displayed rows once this mode's data has arrived.
                        // ListLoader then handles gytOrders, the layout and the status view from
                        // the response.
                        mRecyclerView.setAdapter(gytOrderAdapter);
                        mRefreshLayout.bindData(gytOrders, gytOrderAdapter);
                        new ListLoader<DataMap<String, Object>>().handleResponse(getActivity(), response, mRefreshLayout, statusManager, gytOrders);
                    }
                });
    }

    /**
     * Same request shape as loadGytOrderList, but with formId 1021111 and this back end's status
     * codes. For example, tag 4 (已完成) sends 52, 60, 61, 62 and 63, and tag 5 sends -1 to -4.
     */
    public final void loadOrderList(int start) {
        HttpParams httpParams = new HttpParams();
        httpParams.put("start", start);
        if (!ViewUtil.getViewString(searchEditext.getEtSearch()).isEmpty())
            httpParams.put("search", ViewUtil.getViewString(searchEditext.getEtSearch()));
        switch ((int) tabLayout.getTabAt(tabLayout.getSelectedTabPosition()).getTag()) {
            case 1:
                httpParams.put("billStatus", 10);
                break;
            case 2:
                httpParams.put("billStatus", 20);
                break;
            case 3:
                httpParams.put("billStatus", 30, false);
                httpParams.put("billStatus", 31, false);
                httpParams.put("billStatus", 40, false);
                httpParams.put("billStatus", 50, false);
                httpParams.put("billStatus", 51, false);
                httpParams.put("billStatus", 53, false);
                break;
            case 4:
                httpParams.put("billStatus", 52, false);
                httpParams.put("billStatus", 60, false);
                httpParams.put("billStatus", 61, false);
                httpParams.put("billStatus", 62, false);
                httpParams.put("billStatus", 63, false);
                break;
            case 5:
                httpParams.put("billStatus", -1, false);
                httpParams.put("billStatus", -2, false);
                httpParams.put("billStatus", -3, false);
                httpParams.put("billStatus", -4, false);
                break;
        }
        httpParams.put("length", mRefreshLayout.getPageNum());
        httpParams.put("formId", 1021111);

        ((PostRequest) OkGo.post("https://app.freight.example/v1/app/model/doSearchByForm")
                .params(httpParams))
                .execute(new JsonCallback<RowListMsg<List<DataMap<String, Object>>>>(getActivity(), true) {
                    @Override
                    public void onError(String message) {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.finishLoading();
                            statusManager.showContent();
                        }
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        mRefreshLayout.finishLoading();
                        statusManager.showContent();
                    }

                    @Override
                    public void onSuccess(Response<RowListMsg<List<DataMap<String, Object>>>> response, String message) {
                        // Sets orderAdapter and binds orders before ListLoader runs, mirroring the
                        // other loader.
                        mRecyclerView.setAdapter(orderAdapter);
                        mRefreshLayout.bindData(orders, orderAdapter);
                        new ListLoader<DataMap<String, Object>>().handleResponse(getActivity(), response, mRefreshLayout, statusManager, orders);
                    }
                });
    }

    /**
     * Below Android M there are no runtime permissions, so the scan starts at once. From M on, it
     * starts only when PermissionsUtils.requestPermission returns true for storage, camera and
     * fine location; otherwise a toast points the user to the settings. The scan is started on the
     * host activity with type as the request code and is limited to QR codes.
     */
    public final void startScan(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            permissions.add(PermissionsUtils.READ_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.WRITE_EXTERNAL_STORAGE);
            permissions.add(PermissionsUtils.CAMERA);
            permissions.add(PermissionsUtils.ACCESS_FINE_LOCATION);
            if (PermissionsUtils.requestPermission(getActivity(), permissions)) {
                ScanUtil.startScan(getActivity(), type, new HmsScanAnalyzerOptions.Creator()
                        .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
            } else {
                showToast("请到设置，权限管理，进行相机，定位的授权");
            }
        } else {
            ScanUtil.startScan(getActivity(), type, new HmsScanAnalyzerOptions.Creator()
                    .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE).create());
        }
    }

    /**
     * Fetches one bill with doSearchDetails by formId and license, and title picks the follow-up.
     * 详情 opens GytOrderDetailActivity with the nested bean, 删除 passes that bean and the same
     * formId to updateBillStatus, and any other title does nothing with the result.
     */
    public void requestBillDetail(int formId, String dataLicense, String title) {
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("dataLicense", dataLicense);
        ((PostRequest) OkGo.post("https://app.freight.example/v1/app/model/doSearchDetails")
                .params(params))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        super.onFail(errCode, message);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                        DataMap<String, Object> bean = response.body().getData();
                        switch (title) {
                            case "详情":
                                GytOrderDetailActivity.openDetail(getActivity(), GsonUtils.toJson(bean.getMap("bean")));
                                break;
                            case "删除":
                                updateBillStatus(formId, bean.getMap("bean"));
                                break;
                        }
                    }
                });
    }

    /**
     * position becomes the tab's tag, not its index. The loaders switch on this tag, so only tags
     * 1 to 5 get a status filter. The inflated view supplies the tv_title_tab and
     * iv_background_line views that the tab listener restyles.
     */
    public void addTab(String title, int position) {
        TabLayout.Tab tab = tabLayout.newTab();
        View inflate = getLayoutInflater().inflate(R.layout.tabitem_latout, null);
        TextView textView = inflate.findViewById(R.id.tv_title_tab);
        textView.setText(title);
        tab.setTag(position);
        tab.setCustomView(inflate);
        tabLayout.addTab(tab);
    }

    /**
     * Asks the server for the bill's QR content and shows it under the bill number. Errors and
     * failures go to JsonCallback's own handling.
     */
    public final void loadWaybillQr(String billCode) {
        HttpParams params = new HttpParams();
        params.put("billCode", billCode);
        ((PostRequest) OkGo.post("https://app.freight.example/v1/app/bill/loadWaybillQrCode")
                .params(params))
                .execute(new JsonCallback<QueryMsg<DataMap<String, Object>>>(getActivity(), true) {
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        super.onFail(errCode, message);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<DataMap<String, Object>>> response, String message) {
                        DataMap<String, Object> res = response.body().data;
                        qrDialog.setTitleText("单号：" + billCode);
                        qrDialog.showQrCode(res.getAllString("qrCode"));
                    }
                });
    }

    /**
     * No network call: the code shown is CryptoUtils.encrypt applied to the bill number itself.
     */
    public final void showGytQr(String billCode) {
        String qrCode = CryptoUtils.encrypt(billCode);
        gytQrDialog.setTitleText("单号：" + billCode);
        gytQrDialog.showQrCode(qrCode);
    }


    /**
     * Cancels by setting billStatus -1 in the bill's waybill map, together with the current user's
     * id, name and the current time, and then upserting the whole bill as JSON under the same
     * formId used to read it. On success the list is refreshed. Status -1 falls in the 异常 tab's
     * filter for both back ends.
     */
    public final void updateBillStatus(int formId, DataMap<String, Object> bill) {
        HashMap<String, Object> map = bill.getMap("waybill");
        map.put("billStatus", -1);
        map.put("updateId", Constant.mPreManager.getUserId());
        map.put("updateName", Constant.mPreManager.getUserName());
        map.put("updateTime", TimeUtil.getNowStr());
        HttpParams params = new HttpParams();
        params.put("formId", formId);
        params.put("json", GsonUtils.toJson(bill));
        ((PostRequest) OkGo.post("https://app.freight.example/v1/app/model/doUpsert")
                .params(params))
                .execute(new JsonCallback<QueryMsg<Object>>(getActivity(), true) {
                    @Override
                    public void onError(String message) {
                        super.onError(message);
                    }

                    @Override
                    public void onFail(int errCode, String message) {
                        super.onFail(errCode, message);
                    }

                    @Override
                    public void onSuccess(Response<QueryMsg<Object>> response, String message) {
                        mRefreshLayout.refresh();
                    }
                });
    }
}
