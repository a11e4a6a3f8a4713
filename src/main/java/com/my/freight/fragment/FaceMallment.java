/*
 * Shows a searchable, pull-to-refresh list of shops and lets the user dial a shop or start driving
 * directions to it. initView wires the RecyclerView, the adapter and the refresh layout around one
 * shared shopList. initData and initListener route the first load, the search key and refresh into
 * loadShops, which posts a page request and passes the reply to ListLoader together with shopList.
 * A navigation tap checks the current position held in Constant and offers two map apps in a
 * bottom dialog. Each choice builds a route intent from that position to the shop, or opens a web
 * page when the app's package is not found.
 */
package com.my.freight.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.my.freight.R;
import com.my.freight.adapter.HomeMallAdapter;
import com.my.freight.bean.ShopMallData;
import com.my.freight.common.util.Constant;
import com.my.freight.common.view.MySmartRefreshLayout;

import app.ui.base.BaseFragment;
import app.net.bean.RowListMsg;
import com.my.freight.common.http.callback.JsonCallback;
import app.ui.dialog.bottom.BottomListDialog;
import app.ui.dialog.bottom.SelectItem;
import app.util.ListLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class FaceMallment extends BaseFragment {

    @BindView(R.id.ivTopBg)
    public ImageView ivTopBg;
    @BindView(R.id.etSearch)
    public EditText etSearch;
    @BindView(R.id.ivMenu)
    public ImageView ivMenu;
    @BindView(R.id.ivMsg)
    public ImageView ivMsg;
    @BindView(R.id.pointMall)
    public LinearLayout pointMall;
    @BindView(R.id.fittingMall)
    public LinearLayout fittingMall;
    @BindView(R.id.insuranceMall)
    public LinearLayout insuranceMall;
    @BindView(R.id.carMall)
    public LinearLayout carMall;
    @BindView(R.id.mallLayout)
    public LinearLayout mallLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.srf)
    public MySmartRefreshLayout mRefreshLayout;
    @BindView(R.id.srl)
    public ConstraintLayout srl;

    /**
     * The one list handed to the refresh layout, the adapter and ListLoader; assigning a new list
     * to this field would leave those three holding the old instance.
     */
    public List<ShopMallData> shopList = new ArrayList<>();
    public HomeMallAdapter homeMallAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_face_mail;
    }


    @Override
    public void initView() {
        super.initView();
        showStatusView(FragmentStatusType.NORMAL_STATUS, recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Load-more is switched off at setup, so onLoadMore in initListener stays wired but does
        // not fire while it stays off.
        mRefreshLayout.setEnableLoadMore(false);
        homeMallAdapter = new HomeMallAdapter();
        recyclerView.setAdapter(homeMallAdapter);
        // bindData and setNewData both receive shopList, the same instance that loadShops' success
        // path gives to ListLoader.
        mRefreshLayout.bindData(shopList, homeMallAdapter);
        homeMallAdapter.setNewData(shopList);

    }

    @Override
    public boolean isEventBusEnabled() {
        return false;
    }

    @Override
    public void initData() {
        loadShops(0);
    }


    /**
     * Receives clicks from the six header views through the debouncing listeners set up in
     * FaceMallment_ViewBinding.
     */
    @OnClick({R.id.ivMenu, R.id.ivMsg, R.id.pointMall, R.id.fittingMall, R.id.insuranceMall, R.id.carMall})
    public void onBindClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH covers the soft keyboard's search key and the Enter check
                // covers key events, where event is non-null; returning true marks the action
                // handled, and other actions get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    loadShops(0);
                    return true;
                }
                return false;
            }
        });
        homeMallAdapter.setOnItemClickListener((adapter, view, position) -> {
            ShopMallData item = homeMallAdapter.getData().get(position);

        });
        homeMallAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            ShopMallData item = homeMallAdapter.getData().get(position);
            if (view.getId() == R.id.tv_navigation_station) {//导航
                // Constant.upLat and upLon hold the current position, and a zero in either counts
                // as no position: lat 0 with any lon shows the location toast and stops.
                if (Constant.upLat == 0 || Constant.upLon == 0) {
                    showToast("获取位置失败，请检查授权");
                    return;
                }
                // Shop coordinates are strings and only emptiness is checked here; they are parsed
                // with Double.valueOf later, when a map app is picked.
                if (item != null && !TextUtils.isEmpty(item.getShopLatitude())
                        && !TextUtils.isEmpty(item.getShopLongitude())) {
                    showNavigationChooser(getActivity(), item);
                } else {
                    showToast("油站位置未知");
                }
            } else if (view.getId() == R.id.phone) {//拨打电话
                // An empty number does nothing; ACTION_DIAL only opens the dialer with the number
                // filled in, so no call permission is needed.
                if (!TextUtils.isEmpty(item.getShopConnectorTel())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + item.getShopConnectorTel()));
                    getContext().startActivity(intent);
                }
            }
        });


        mRefreshLayout.setOnMyRefreshLoadMoreListener(new MySmartRefreshLayout.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout, int currentPage) {
                loadShops(currentPage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout, int currentPage) {
                //清空搜索框
                etSearch.setText("");
                // Clearing the box first makes the refresh fetch the unfiltered list, because
                // loadShops adds a condition only for non-empty text.
                loadShops(currentPage);
            }
        });
    }

    /**
     * Builds one page request: start is the caller's page, length is mRefreshLayout.getPageNum(),
     * and condition holds the search text when there is any. On success ListLoader gets the
     * response, refresh layout, statusManager and shopList. onError and onFail both stop the
     * refresh animation and show the error view, leaving shopList as it was in this class.
     */
    public final void loadShops(int currentPage) {
        HttpParams params = new HttpParams();
        params.put("start", currentPage);
        params.put("length", mRefreshLayout.getPageNum());
        // The raw text is checked, not a trimmed copy, so a box holding only spaces still sends a
        // condition.
        if (!TextUtils.isEmpty(etSearch.getText())) {
            params.put("condition", etSearch.getText().toString());
        }
        OkGo.<RowListMsg<List<ShopMallData>>>post("https://api.logistics.example/v1/app/shop/listShopInfo")
                .params(params).execute(new JsonCallback<RowListMsg<List<ShopMallData>>>(getActivity(), true) {
            @Override
            public void onSuccess(Response<RowListMsg<List<ShopMallData>>> response, String msg) {
                new ListLoader<ShopMallData>().handleResponse(getActivity(), response, mRefreshLayout, statusManager, shopList);
            }

            @Override
            public void onError(String msg) {
                mRefreshLayout.finishRefresh();
                statusManager.showErrorView();
            }

            @Override
            public void onFail(int code, String msg) {
                mRefreshLayout.finishRefresh();
                statusManager.showErrorView();
            }
        });
    }

    /**
     * The listener matches the chosen text against the same literals used for the two items, so a
     * label change must be made in both places. An outside tap does not close the dialog. The
     * current position and the shop's coordinates are read when an item is chosen, not when the
     * dialog opens.
     */
    public final void showNavigationChooser(FragmentActivity context, ShopMallData item) {
        List<SelectItem> items = new ArrayList<>();
        items.add(new SelectItem("高德地图"));
        items.add(new SelectItem("百度地图"));

        BottomListDialog dialog = new BottomListDialog(context);
        dialog.setCloseOnTouchOutside(false);
        dialog.setTitle("选择导航应用");
        dialog.setItems(items);
        dialog.setListener(new BottomListDialog.OnSelectListener() {
            @Override
            public void onItemSelected(String text, Object value) {
                if ("高德地图".equals(text)) {
                    navigateAmap(Constant.upLat, Constant.upLon,
                            Double.valueOf(item.getShopLatitude()),
                            Double.valueOf(item.getShopLongitude()),
                            item.getShopAddress());
                } else if ("百度地图".equals(text)) {
                    navigateBaidu(Constant.upLat, Constant.upLon,
                            Double.valueOf(item.getShopLatitude()),
                            Double.valueOf(item.getShopLongitude()),
                            item.getShopAddress());
                }
            }
        });
        dialog.show();
    }

    //判断某个应用是否安装
    public final boolean isAppInstalled(String packageName) {
        // Presence is judged by whether the package manager knows this package.
        try {
            // Flags 0 asks for no extra details; only whether the call throws matters.
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 集成高德地图
     */
    public final void navigateAmap(double sLat, double sLng, double dLat, double dLng, String dName) {
        Intent intent;
        try {
            // The route URI is parsed before the install check, so a parse failure skips both
            // branches: only URISyntaxException is caught, and it is just printed. The raw
            // coordinates and dName are placed in the string as given.
            intent = Intent.getIntent("androidamap://route?sourceApplication=softname&slat="
                    + sLat + "&slon=" + sLng + "&sname=当前位置"
                    + "&dlat=" + dLat + "&dlon=" + dLng + "&dname=" + dName + "&dev=0&m=0&t=0");
            // With the package present the route intent starts; otherwise a toast is shown and a
            // new ACTION_VIEW intent opens a fixed web page.
            if (isAppInstalled("com.autonavi.minimap")) {
                startActivity(intent);
                showToast("高德地图正在启动");
            } else {
                showToast("高德地图没有安装");
                intent = new Intent();
                intent.setData(Uri.parse("http://daohang.amap.com/index.php?id=201&CustomID=C021100013023"));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    /**
     * 集成百度地图
     */
    public final void navigateBaidu(double sLat, double sLng, double dLat, double dLng, String dName) {
        try {
            Intent intent;
            // Both ends are converted before the install check, but only the app URI uses the
            // converted pairs; the web fallback builds its URI from the original sLat, sLng, dLat
            // and dLng.
            double[] start = toBaiduCoordinate(sLat, sLng);
            double[] end = toBaiduCoordinate(dLat, dLng);
            if (isAppInstalled("com.baidu.BaiduMap")) {
                intent = new Intent();
                // start[0] and end[0] are latitude and start[1] and end[1] longitude, matching the
                // latlng:lat,lng order in the URI.
                intent.setData(Uri.parse("baidumap://map/direction?origin=name:当前位置|latlng:" + start[0] + "," + start[1] + "&destination=name:" + dName + "|latlng:" + end[0] + "," + end[1] + "&mode=driving&sy=3&index=0&target=1"));
                startActivity(intent);
            } else {
                showToast("百度地图没有安装");
                intent = new Intent();
                intent.setData(Uri.parse("http://api.map.baidu.com/direction?" +
                        "origin=latlng:" + sLat + "," + sLng + "|name:当前位置" +
                        "&destination=" + dLat + "," + dLng + "&address=" + dName +
                        "&mode=driving&output=html&src=webapp.baidu.openAPIdemo"));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
            }
        } catch (Exception e) {
            // Catching Exception also takes in runtime errors such as ActivityNotFoundException
            // from startActivity; they are only printed.
            e.printStackTrace();
        }
    }

    //坐标转为百度坐标
    public final double[] toBaiduCoordinate(double sLat, double sLng) {
        // Works in polar form with x as latitude and y as longitude. The radius z is the distance
        // from the origin plus a small sine term, and theta is atan2(y, x) plus a small cosine
        // term. The point is then turned back into two values and shifted by fixed offsets. Traced
        // for (0, 0): z = 0 and theta = 0.000003, so the result is [0.0065, 0.006].
        double x_pi = Math.PI * 3000.0 / 180.0;
        double x = sLat, y = sLng;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * x_pi);
        double bd_lat = z * Math.cos(theta) + 0.0065;
        double bd_lng = z * Math.sin(theta) + 0.006;
        // Index 0 is latitude and index 1 longitude; navigateBaidu reads them in this order.
        double[] position = new double[2];
        position[0] = bd_lat;
        position[1] = bd_lng;
        return position;
    }

}
