/*
 * Robolectric tests of MainActivity's four bottom tabs (home, waybill, mall, mine) and of
 * GoodsSourceActivity, run against the Backend test server. Static helpers create server data
 * through the same form requests the screens make (grab), read the next started activity (next),
 * lay out a RecyclerView so its rows exist (row), and click or read views (tap, text);
 * MainActivityTest uses them too. Each test logs in a fresh driver and opens a tab. It polls with
 * Backend.waitFor until the asynchronous load lands, then clicks rows and checks the intents,
 * dialogs and toasts that follow.
 */
package com.my.freight.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.my.freight.R;
import com.my.freight.activity.CarManageActivity;
import com.my.freight.activity.GoodsSourceActivity;
import com.my.freight.activity.GytPickUpActivity;
import com.my.freight.activity.GytTakeOrderActivity;
import com.my.freight.activity.MainActivity;
import com.my.freight.activity.OilRecordActivity;
import com.my.freight.activity.PickUpActivity;
import com.my.freight.activity.TakeOrderActivity;
import com.my.freight.adapter.GytPlanListAdapter;
import com.my.freight.common.util.Constant;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.fragment.FaceHomeFragment;
import com.my.freight.fragment.FaceMallment;
import com.my.freight.fragment.FaceMineFragment2;
import com.my.freight.fragment.FaceWayBillFragment;
import com.my.freight.support.Backend;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The four tabs of MainActivity and the goods hall, against the stand-in backend. */
@RunWith(AppTestRunner.class)
public class TabsTest {

    /** Grabs the first platform plan through the server's own endpoints, as TakeOrderActivity does. */
    @SuppressWarnings("unchecked")
    static String grab(String listForm, String grabForm, String truck) {
        // Takes the first of up to ten rows of listForm; its license names the record for the
        // details query, and an empty list makes get(0) throw.
        Map<String, Object> rows = Backend.post("/v1/app/model/doSearchByForm", Backend.token(), "formId", listForm, "start", "0", "length", "10");
        String license = (String) ((Map<String, Object>) ((List<Object>) rows.get("data")).get(0)).get("license");
        // The details answer holds a bean, the object the app edits and posts back unchanged apart
        // from the fields set below.
        Map<String, Object> d = (Map<String, Object>) Backend.post("/v1/app/model/doSearchDetails", Backend.token(),
                "formId", grabForm, "dataLicense", license).get("data");
        Map<String, Object> bean = (Map<String, Object>) d.get("bean");
        Map<String, Object> waybill = (Map<String, Object>) bean.get("waybill");
        // Preload amount and truck plate are filled in as a driver would; saving the bean through
        // the grab form answers with the new waybill's billCode.
        waybill.put("preloadNums", 12);
        waybill.put("truckCode", truck);
        Map<String, Object> ok = Backend.post("/v1/app/model/doUpsert", Backend.token(), "formId", grabForm, "json", new Gson().toJson(bean));
        return (String) ((Map<String, Object>) ok.get("data")).get("billCode");
    }

    /**
     * Each call consumes one queued intent; null means the queue is empty.
     */
    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * A RecyclerView creates no row views until it is measured and laid out. A fixed 1080 by 4000
     * pixel area holds the few rows these tests load, and findViewByPosition gives null for a row
     * that was not laid out.
     */
    static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getLayoutManager().findViewByPosition(i);
    }

    @Test
    public void grabbedWaybillShowsUnderToLoadAndCancelMovesItToException() {
        Backend.up();
        Backend.loginNewDriver();
        // The grab happens before the activity starts, so the waybill tab's first load already
        // contains it.
        String billCode = grab("1060511", "1021122", "晋A12345");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_waybill).performClick();
        // currentFragment is the fragment the bottom bar last switched to.
        FaceWayBillFragment bill = (FaceWayBillFragment) main.currentFragment;
        Backend.waitFor(() -> bill.orders.size() == 1);
        assertEquals(Constant.mPreManager.getUserTel(), bill.tvPhone.getText().toString());
        RecyclerView list = bill.mRecyclerView;
        View item = row(list, 0);
        assertTrue(text(item, R.id.tv_plan_number).contains(billCode));
        item.findViewById(R.id.tv_pickup_order).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(PickUpActivity.class.getName(), pick.getComponent().getClassName());
        // The load button on a row waiting to load starts PickUpActivity with inputType 1.
        assertEquals(1, pick.getIntExtra("inputType", 0));

        item.performClick();
        // A plain row click passes the whole row as JSON under orderdetailmap.
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("orderdetailmap").contains(billCode));
        item.findViewById(R.id.tv_code_home).performClick();
        // The QR dialog shows only after a request answers, hence the wait.
        Backend.waitFor(() -> bill.qrDialog.isShowing());
        assertEquals("单号：" + billCode, bill.qrDialog.titleView.getText().toString());
        bill.qrDialog.dismiss();

        // Cancel first asks for confirmation in an AgreementDialog; only its confirm button sends
        // the cancellation.
        item.findViewById(R.id.tv_close_order).performClick();
        AgreementDialog dialog = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要取消运单吗？", dialog.messageView.getText().toString());
        dialog.confirmView.performClick();
        Backend.waitFor(() -> bill.orders.isEmpty());
        Backend.settle(); // an earlier tab's answer must land before the switch
        // Tab 4 is where the cancelled waybill is listed, with the status 已取消.
        bill.tabLayout.getTabAt(4).select();
        Backend.waitFor(() -> bill.orders.size() == 1);
        assertEquals("已取消", text(row(list, 0), R.id.tv_statue_name));
    }

    @Test
    public void contractWaybillSwitchesCompanyAndUsesItsOwnScreens() {
        Backend.up();
        Backend.loginNewDriver();
        // Grabbing through these two forms yields a waybill that appears in gytOrders and not in
        // orders.
        String billCode = grab("3020511", "3051021", "晋B54321");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_waybill).performClick();
        FaceWayBillFragment bill = (FaceWayBillFragment) main.currentFragment;
        Backend.waitFor(() -> bill.gytOrders.size() == 1);
        // the first (platform) load races the company pick; a pull to refresh shows the picked company's list
        Backend.settle();
        bill.mRefreshLayout.autoRefresh();
        // Waits for the contract adapter and for the refresh to end, so the rows read below are
        // contract rows.
        Backend.waitFor(() -> bill.mRecyclerView.getAdapter() == bill.gytOrderAdapter && !bill.mRefreshLayout.isRefreshing());
        // queryMode 1 is the value the fragment holds once it lists the picked company's waybills.
        assertEquals(1, bill.queryMode);
        assertEquals("样例公司", bill.spinner.nameView.getText().toString());
        assertTrue(bill.orders.isEmpty());
        View item = row(bill.mRecyclerView, 0);
        assertEquals("待装货", text(item, R.id.tv_statue_name));
        item.findViewById(R.id.tv_pickup_order).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The contract row starts GytPickUpActivity, not PickUpActivity, and passes the row under
        // selfHashMap.
        assertEquals(GytPickUpActivity.class.getName(), pick.getComponent().getClassName());
        assertTrue(pick.getStringExtra("selfHashMap").contains(billCode));
        item.findViewById(R.id.tv_code_home).performClick();
        // Unlike the platform QR dialog, this one shows without waiting.
        assertTrue(bill.gytQrDialog.isShowing());
        assertEquals("煤易通二维码", bill.gytQrDialog.hintView.getText().toString());
        // other status tabs hold nothing for this waybill
        Backend.settle(); // an earlier tab's answer must land before the switch
        // Tab 1 is a different status, so the list should empty out.
        bill.tabLayout.getTabAt(1).select();
        Backend.waitFor(() -> bill.gytOrders.isEmpty());
    }

    /** Clicks a view bound by ButterKnife and lets its click debouncing reset (it re-enables on the main looper). */
    static void tap(View v) {
        v.performClick();
        // Idling runs the posted re-enable, so the next tap on a debounced view is not dropped.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A wrong id gives null from findViewById and a NullPointerException here.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFeedListsGoodsAndPlansAndGrabHandsTheRowOver() {
        MainActivity main = MainActivityTest.launch();
        FaceHomeFragment home = (FaceHomeFragment) main.currentFragment;
        RecyclerView list = home.mRecyclerView;
        // The feed loads asynchronously; 2 is the number of rows the server returns for this new
        // driver.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        String plan = text(first, R.id.tv_plan_number);
        // Rows show the plan number after the four-character prefix 计划号:, which substring(4)
        // strips before the intent is matched.
        assertTrue(plan.startsWith("计划号:JH2024"));
        // A driver without identity cannot call the shipper; the tap only shows a toast.
        first.findViewById(R.id.tv_user_tel).performClick();
        assertEquals("请先进行身份认证", ShadowToast.getTextOfLatestToast());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        first.findViewById(R.id.tv_rob_bill).performClick();
        Intent grab = shadowOf(main).getNextStartedActivity();
        assertEquals(TakeOrderActivity.class.getName(), grab.getComponent().getClassName());
        assertTrue(grab.getStringExtra("planhashmap").contains(plan.substring(4)));
        // Grabbing starts TakeOrderActivity with the plan JSON under planhashmap and isgrab true.
        assertTrue(grab.getBooleanExtra("isgrab", false));

        // rb_two switches the feed to contract plans shown by GytPlanListAdapter, whose grab goes
        // to GytTakeOrderActivity.
        main.findViewById(R.id.rb_two).performClick();
        Backend.waitFor(() -> list.getAdapter() instanceof GytPlanListAdapter && list.getAdapter().getItemCount() == 2);
        row(list, 0).findViewById(R.id.tv_rob_bill).performClick();
        grab = shadowOf(main).getNextStartedActivity();
        assertEquals(GytTakeOrderActivity.class.getName(), grab.getComponent().getClassName());
        assertTrue(grab.getStringExtra("planhashmap").contains("GYT2024"));

        // pull to refresh also replaces the bundled banner pictures with the server's
        home.mRefreshLayout.autoRefresh();
        // bannerItems starts with bundled pictures whose imageUrl may be null, so the null check
        // guards endsWith.
        Backend.waitFor(() -> home.bannerItems.get(0).imageUrl != null && home.bannerItems.get(0).imageUrl.endsWith("/static/banner1.png"));
        tap(main.findViewById(R.id.tv_more_group));
        assertEquals(GoodsSourceActivity.class.getName(), next(main));
        // The order button switches the bottom bar to the waybill tab in place rather than
        // starting an activity.
        tap(main.findViewById(R.id.tv_order_button));
        assertEquals(R.id.tab_waybill, main.bottomBarGg.getCheckedRadioButtonId());
    }

    @Test
    public void goodsHallSwitchesKindAndSearches() {
        Backend.up();
        Backend.loginNewDriver();
        // The goods hall runs as its own activity, not as a tab of MainActivity.
        GoodsSourceActivity hall = Robolectric.buildActivity(GoodsSourceActivity.class).setup().get();
        assertEquals("货源大厅", hall.toolbar.titleView.getText().toString());
        Backend.waitFor(() -> hall.goodsList.size() == 2);
        // Spinner position 1 selects contract plans; the wait also checks the adapter swap, so the
        // row read below comes from gytPlanAdapter.
        hall.searchEditext.getMySpinner().setItemPosition(1);
        Backend.waitFor(() -> hall.gytPlanList.size() == 2 && hall.mRecyclerView.getAdapter() == hall.gytPlanAdapter);
        hall.searchEditext.getEtSearch().setText("焦炭");
        // onEditorAction with IME_ACTION_SEARCH sends the query as the keyboard's search key
        // would; the server filters to one plan.
        hall.searchEditext.getEtSearch().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> hall.gytPlanList.size() == 1);
        assertTrue(text(row(hall.mRecyclerView, 0), R.id.tv_plan_number).contains("GYT202401001"));
    }

    @Test
    public void mallListsStationsSearchesDialsAndNavigates() {
        MainActivity main = MainActivityTest.launch();
        main.findViewById(R.id.tab_mall_bill).performClick();
        FaceMallment mall = (FaceMallment) main.currentFragment;
        Backend.waitFor(() -> mall.shopList.size() == 2);
        // The search narrows the two stations to the one whose name contains the term.
        mall.etSearch.setText("高速");
        mall.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> mall.shopList.size() == 1);
        View shop = row(mall.recyclerView, 0);
        assertEquals("高速服务区加油站", text(shop, R.id.shopName));
        while (shadowOf(main).getNextStartedActivity() != null) ;
        shop.findViewById(R.id.phone).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone button opens the dialer with the station's number and does not place the call.
        assertEquals("tel:0311-0000002", dial.getData().toString());
        // An upLat of 0 counts as no known position, so navigation only shows a toast.
        Constant.upLat = 0;
        shop.findViewById(R.id.tv_navigation_station).performClick();
        assertEquals("获取位置失败，请检查授权", ShadowToast.getTextOfLatestToast());
        Constant.upLat = 37.8;
        Constant.upLon = 112.5;
        shop.findViewById(R.id.tv_navigation_station).performClick();
        // The navigation choice is a dialog whose app list is a RecyclerView, laid out with row()
        // before its first row is clicked.
        View chooser = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("选择导航应用", text(chooser, R.id.tv_title_bottomlist));
        row(chooser.findViewById(R.id.bottom_list_id), 0).performClick();
        assertEquals("高德地图没有安装", ShadowToast.getTextOfLatestToast());
        // With the first map app missing, the app shows a toast and starts a web page on that map
        // service instead.
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().contains("amap.com"));
        // Clears the shared static position so later tests start without a location.
        Constant.upLat = Constant.upLon = 0;
    }

    @Test
    public void mineShowsProfileAndBalancesAndOpensMenus() {
        MainActivity main = MainActivityTest.launch();
        String tel = Constant.mPreManager.getUserTel();
        // Credit is put on the server before the tab opens, so the first load already shows it.
        Backend.server.rechargeLng(tel, 150.5);
        main.findViewById(R.id.tab_person).performClick();
        FaceMineFragment2 mine = (FaceMineFragment2) main.currentFragment;
        // Polls the oil balance because it is set only when the answer arrives; the total is then
        // shown with two decimals, so 150.5 becomes 150.50.
        Backend.waitFor(() -> mine.tvOilAmount.getText().toString().startsWith("150.5"));
        // For this new driver the name line shows the phone number.
        assertEquals(tel, mine.tvNamePerson.getText().toString());
        assertEquals(tel, mine.tvTelephonePerson.getText().toString());
        assertEquals("未认证", mine.tvIdentityMine.valueView.getText().toString());
        assertEquals("150.50", mine.tvAllAmount.getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        tap(mine.tvCarMine);
        assertEquals(CarManageActivity.class.getName(), next(main));
        tap(main.findViewById(R.id.ll_oil_layout));
        assertEquals(OilRecordActivity.class.getName(), next(main));
    }
}
