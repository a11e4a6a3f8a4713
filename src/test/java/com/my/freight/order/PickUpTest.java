/*
 * Robolectric tests of loading and unloading waybills in PickUpActivity and GytPickUpActivity, of
 * re-uploading slips in ReuploadAcvitity2, and of both detail screens. Each test sets up a driver
 * with Orders.driver, then grabs a plan or moves a waybill on through grabbed and step, which post
 * the same form requests the screens do. It then opens a screen with the row JSON as its extra,
 * types, adds photos and taps confirm. The checks cover toasts, posted MessageEvent codes,
 * LocationOpenApi's running tracking notes and the waybill's status and fields read back from the
 * server.
 */
package com.my.freight.order;

import static com.my.freight.order.Orders.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;


import com.my.freight.R;
import com.my.freight.activity.GytOrderDetailActivity;
import com.my.freight.activity.GytPickUpActivity;
import com.my.freight.activity.MainActivity;
import com.my.freight.activity.OrderDetailActivity;
import com.my.freight.activity.PickUpActivity;
import com.my.freight.activity.ReuploadAcvitity2;
import com.my.freight.common.view.tableview.TitleRowEditView;
import com.my.freight.fragment.FaceWayBillFragment;
import com.my.freight.support.Backend;
import com.hdgq.locationlib.LocationOpenApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Map;

/** Loading and unloading a grabbed waybill, and its detail screen. */
@RunWith(AppTestRunner.class)
public class PickUpTest {

    /** Grabs plan #index through the stand-in (as TakeOrderActivity does) and returns the waybill row to load. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> grabbed(String t, int index) {
        // Plans come from form 1060511 in server order; index 1 is the container plan the later
        // tests rely on.
        Map<String, Object> plan = rows(t, "1060511").get(index);
        Map<String, Object> d = (Map<String, Object>) Backend.post("/v1/app/model/doSearchDetails", t, "formId", "1021122",
                "dataLicense", (String) plan.get("license"), "isLcf", "1").get("data");
        Map<String, Object> bean = sub(d, "bean");
        // Fills preload, truck, container CX9 and payment way 1; the detail test later shows
        // payment way 1 as 本人.
        sub(bean, "waybill").putAll(Map.of("preloadNums", "20", "truckCode", "晋A12345", "containerCode", "CX9", "paymentWay", 1));
        upsert(t, "1021122", GSON.toJson(bean));
        // Returns the first waybill row of form 1021111, the one just made, since each test starts
        // from a fresh driver.
        return rows(t, "1021111").get(0);
    }

    private static PickUpActivity open(Map<String, Object> row, int inputType) {
        // In these tests inputType 1 opens the screen for loading and 2 for unloading; editing a
        // load arrives as 3 through startActivityWithData.
        PickUpActivity p = Robolectric.buildActivity(PickUpActivity.class,
                intent(PickUpActivity.class).putExtra("selfHashMap", GSON.toJson(row)).putExtra("inputType", inputType)).setup().get();
        // The screen fills its fields from requests, so they must answer before the test types.
        Backend.settle();
        return p;
    }

    private static TitleRowEditView field(PickUpActivity p, int id) {
        return p.findViewById(id);
    }

    /** Types into a row the way a person does: focus, text, then focus moves on. */
    private static void type(TitleRowEditView row, String text) {
        // Mirrors a person's edit including the focus change, so listeners tied to either text or
        // focus run.
        row.getValueView().requestFocus();
        row.getValueView().setText(text);
        row.getValueView().clearFocus();
    }

    @Test
    public void loadStoresNetQuantityAndMovesTo20() throws Exception {
        String t = driver(true, true, true);
        Map<String, Object> row = grabbed(t, 0);
        PickUpActivity p = open(row, 1);
        assertEquals("运单编号：" + sub(row, "Waybill").get("billCode"), ((android.widget.TextView) p.findViewById(R.id.tv_order_num)).getText().toString());
        assertEquals(View.GONE, p.findViewById(R.id.ll_materal_layout2).getVisibility());
        type(field(p, R.id.trv_mao_num), "30.5");
        type(field(p, R.id.trv_pi_num), "12");
        // The net is gross minus tare with two decimals: 30.5 - 12 = 18.50.
        assertEquals("18.50", field(p, R.id.rv_pick_num).getValueView().getText().toString());
        type(field(p, R.id.rv_puck_number), "BD-01");
        photo(p, p.findViewById(R.id.rlv_image));
        // Created just before confirm, so only codes posted by the confirm are caught; 605 must be
        // the only one.
        Events events = new Events();
        click(p.findViewById(R.id.tv_sure));
        assertEquals(List.of(605), events.stop());
        assertTrue(p.isFinishing());

        // After loading, the waybill has left status 10 and sits under status 20, with the typed
        // values stored as strings.
        assertTrue(rows(t, "1021111", "billStatus", "10").isEmpty());
        Map<String, Object> loaded = rows(t, "1021111", "billStatus", "20").get(0);
        Map<String, Object> wb = sub(loaded, "Waybill");
        assertEquals("18.50", wb.get("loadNums"));
        assertEquals("30.5", wb.get("loadGross"));
        assertEquals("12", wb.get("loadTare"));
        assertEquals("BD-01", wb.get("loadPound"));
        // The slip is stored as a URL under the server's /files/ path, so the photo was uploaded.
        assertTrue(((String) wb.get("loadPoundImg")).startsWith(Backend.server.baseUrl() + "/files/"));

        // the waybill list's row opens the detail screen
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class,
                intent(OrderDetailActivity.class).putExtra("orderdetailmap", GSON.toJson(loaded))).setup().get();
        assertEquals("运单编号：" + wb.get("billCode"), d.tvOrderNum.getText().toString());
        // tvFirstCarCode shows only the first character of the plate 晋A12345.
        assertEquals("晋", d.tvFirstCarCode.getText().toString());
        assertEquals("本人", d.tvPaymentWayTable.getText().toString());
        assertEquals(View.GONE, d.rvBoxNumLayout.getVisibility());
        // Entry 2 of showNodes holds the loaded amount.
        assertEquals("18.50", d.showNodes.get(2).value);
        assertEquals(2, d.timeNodes.size());
        assertEquals(0, d.chargeNodes.size());
        // One slip picture was uploaded, so the detail grid has one item.
        assertEquals(1, d.rlvImage.getAdapter().getItemCount());
    }

    @Test
    public void checksAndNationalTrackingForPlatformPaidFreight() throws Exception {
        String t = driver(true, false, false);
        Map<String, Object> row = grabbed(t, 1); // container transport, freightPayType 2
        String billCode = (String) sub(row, "Waybill").get("billCode");
        PickUpActivity p = open(row, 1);
        // Container transport hides the gross field and pre-fills CX9, the container number given
        // at grab.
        assertEquals(View.GONE, field(p, R.id.trv_mao_num).getVisibility());
        assertEquals("CX9", field(p, R.id.trv_box_num).getValueView().getText().toString());
        // Clearing the container number fails the first check. The checks then come in order,
        // container, quantity, slip, and each correction shows the next message.
        type(field(p, R.id.trv_box_num), "");
        click(p.findViewById(R.id.tv_sure));
        assertEquals("请输入或扫描箱号", ShadowToast.getTextOfLatestToast());
        type(field(p, R.id.trv_box_num), "CX10");
        click(p.findViewById(R.id.tv_sure));
        assertEquals("请输入装货量", ShadowToast.getTextOfLatestToast());
        type(field(p, R.id.rv_pick_num), "19");
        click(p.findViewById(R.id.tv_sure));
        assertEquals("请添加提货单", ShadowToast.getTextOfLatestToast());
        photo(p, p.findViewById(R.id.rlv_image));
        click(p.findViewById(R.id.tv_sure));
        // The load starts national tracking for this bill, seen among LocationOpenApi's running
        // notes.
        assertTrue(LocationOpenApi.getRunningNotes().stream().anyMatch(n -> billCode.equals(n.getShippingNoteNumber())));
        Map<String, Object> wb = sub(rows(t, "1021111", "billStatus", "20").get(0), "Waybill");
        assertEquals("19", wb.get("loadNums"));
        assertEquals("CX10", wb.get("containerCode"));
        // No gross was typed, so the saved waybill has no loadGross key at all.
        assertFalse(wb.containsKey("loadGross"));

        // unloading: with a container number the quantity and slips may stay empty; tracking stops
        PickUpActivity u = open(rows(t, "1021111", "billStatus", "20").get(0), 2);
        // The loading screen hides the unloading block while the unloading screen shows it.
        assertEquals(View.GONE, p.findViewById(R.id.ll_materal_layout2).getVisibility());
        assertEquals(View.VISIBLE, u.findViewById(R.id.ll_materal_layout2).getVisibility());
        // With a container number present, unloading goes through with no quantity or slips
        // entered.
        click(u.findViewById(R.id.tv_sure));
        assertTrue(LocationOpenApi.getRunningNotes().stream().noneMatch(n -> billCode.equals(n.getShippingNoteNumber())));
        // Unloading ends tracking for the bill and moves the waybill to status 30.
        assertEquals(1, rows(t, "1021111", "billStatus", "30").size());
    }

    /** A load the stand-in refuses (the waybill was loaded meanwhile elsewhere) starts no national tracking. */
    @Test
    public void refusedLoadStartsNoTracking() throws Exception {
        String t = driver(true, false, false);
        Map<String, Object> row = grabbed(t, 1);
        String billCode = (String) sub(row, "Waybill").get("billCode");
        PickUpActivity p = open(row, 1);
        type(field(p, R.id.rv_pick_num), "19");
        photo(p, p.findViewById(R.id.rlv_image));
        // Saves the load on the server while the screen is open, so the screen's own confirm is
        // refused.
        step(t, "1020851", row, "loadNums", "19");
        click(p.findViewById(R.id.tv_sure));
        assertEquals("运单状态已变更，请刷新后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(LocationOpenApi.getRunningNotes().stream().noneMatch(n -> billCode.equals(n.getShippingNoteNumber())));
    }

    /** Fetches a record's form (doSearchDetails), sets waybill fields and saves it (doUpsert) as the app's screens do. */
    @SuppressWarnings("unchecked")
    private static void step(String t, String formId, Map<String, Object> row, String... kv) {
        // Looks the record up by the row's license. kv holds field, value pairs, so an odd count
        // throws ArrayIndexOutOfBoundsException.
        Map<String, Object> bean = sub((Map<String, Object>) Backend.post("/v1/app/model/doSearchDetails", t, "formId", formId,
                "dataLicense", (String) row.get("license")).get("data"), "bean");
        for (int i = 0; i < kv.length; i += 2) sub(bean, "waybill").put(kv[i], kv[i + 1]);
        upsert(t, formId, GSON.toJson(bean));
    }

    @Test
    public void editLoadTakesStoredGrossAndTareIntoTheNet() throws Exception {
        String t = driver(true, true, true);
        // Puts a stored load of 35.5 gross, 12.3 tare and 23.20 net on the server before the edit
        // screen opens.
        step(t, "1020851", grabbed(t, 0), "loadGross", "35.5", "loadTare", "12.3", "loadNums", "23.20", "loadPoundImg", "http://old/l.png");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PickUpActivity.startActivityWithData(host, GSON.toJson(rows(t, "1021111", "billStatus", "20").get(0)), 3); // the row's 修改装货
        // startActivityWithData only queues an intent on the host, and the screen is built from
        // that intent here.
        PickUpActivity p = Robolectric.buildActivity(PickUpActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.settle();
        type(field(p, R.id.trv_pi_num), "12.0");
        // Changing the tare to 12.0 recomputes from the stored gross: 35.5 - 12.0 = 23.50,
        // replacing the stored 23.20.
        assertEquals("23.50", field(p, R.id.rv_pick_num).getValueView().getText().toString());
        click(p.findViewById(R.id.tv_sure));
        assertEquals("23.50", sub(rows(t, "1021111", "billStatus", "20").get(0), "Waybill").get("loadNums"));
    }

    private static GytPickUpActivity gyt(Map<String, Object> row) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is opened through GytPickUpActivity.start with mode 1, so the extras match
        // what the app itself sends.
        GytPickUpActivity.start(host, GSON.toJson(row), 1);
        GytPickUpActivity g = Robolectric.buildActivity(GytPickUpActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        Backend.settle();
        return g;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void gytLoadUnlocksByGroupStatusAndMovesTo2() throws Exception {
        String t = driver(true, true, true);
        // The contract plan is grabbed by saving its form with preload, truck and container CX1.
        step(t, "3051021", rows(t, "3020511").get(0), "preloadNums", "20", "truckCode", "晋A12345", "containerCode", "CX1");
        Map<String, Object> row = rows(t, "3051012").get(0);
        // A deep copy made through JSON, so editing the copy leaves row untouched.
        Map<String, Object> other = GSON.fromJson(GSON.toJson(row), Map.class);
        sub(other, "Waybill").put("contractId", "0"); // a contract whose group status the stand-in denies
        GytPickUpActivity locked = gyt(other);
        assertEquals(View.GONE, locked.tvSure.getVisibility());
        assertFalse(locked.trvMaoNum.getValueView().isFocusable());
        // A locked screen hides confirm, makes gross read-only and shows no load slips.
        assertEquals(0, locked.loadAdapter.getItemCount());

        GytPickUpActivity g = gyt(row);
        assertEquals(View.VISIBLE, g.tvSure.getVisibility());
        assertTrue(g.trvMaoNum.getValueView().isFocusable());
        assertEquals("CX1", g.trvBoxNum.getValueView().getText().toString());
        type(g.trvMaoNum, "30.5");
        type(g.trvPiNum, "12");
        assertEquals("18.50", g.rvPickNum.getValueView().getText().toString());
        type(g.trvBoxNum, "CX2");
        photo(g, g.rlvImage);
        Events events = new Events();
        click(g.tvSure);
        assertEquals(List.of(605), events.stop());
        assertTrue(g.isFinishing());
        Map<String, Object> wb = sub(rows(t, "3051012", "billStatus", "2").get(0), "Waybill");
        // Status 2 holds the contract waybill after loading; net, gross, tare and container are
        // stored as typed.
        assertEquals(List.of("18.50", "30.5", "12", "CX2"), List.of(wb.get("loadNums"), wb.get("loadGross"), wb.get("loadTare"), wb.get("containerCode")));
        // The stored slip URL is the first picture the screen uploaded.
        assertEquals(g.loadPictures.get(0), wb.get("loadPoundImg"));
    }

    @Test
    public void gytRowOpensDetailWithLoadAndUnloadSlipsInTheirOwnGrids() {
        String t = driver(false, false, false);
        step(t, "3051021", rows(t, "3020511").get(0), "preloadNums", "20", "truckCode", "晋A12345");
        // Load slips are stored as two comma-separated URLs and unload slips as one; the detail
        // shows them in separate grids.
        step(t, "3050953", rows(t, "3051012").get(0), "loadPoundImg", "http://slip/l1.png,http://slip/l2.png");
        step(t, "3050931", rows(t, "3051012").get(0), "unloadPoundImg", "http://slip/u1.png");
        // Built directly rather than through launch, so the session created by driver stays in
        // use.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_waybill).performClick();
        FaceWayBillFragment bill = (FaceWayBillFragment) main.currentFragment;
        Backend.waitFor(() -> bill.queryMode == 1); // the company pick; the first (platform) load races it
        Backend.settle();
        bill.tabLayout.getTabAt(2).select();
        Backend.waitFor(() -> bill.gytOrders.size() == 1 && bill.mRecyclerView.getAdapter() == bill.gytOrderAdapter);
        while (shadowOf(main).getNextStartedActivity() != null) ; // the start-up permission request
        layout(bill.mRecyclerView);
        bill.mRecyclerView.getChildAt(0).performClick();
        // The detail opens only after a request, so peek is used for the wait because it leaves
        // the intent queued.
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        GytOrderDetailActivity detail = Robolectric.buildActivity(GytOrderDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(2, detail.rlvImage.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, detail.rlvImage2.getVisibility());
        assertEquals(1, detail.rlvImage2.getAdapter().getItemCount());
    }

    @Test
    public void reuploadReplacesSlipsOfUnloadedWaybill() throws Exception {
        String t = driver(true, true, true);
        Map<String, Object> row = grabbed(t, 0);
        // Moves the waybill through load and unload on the server, so it sits in status 30 with
        // old slip URLs.
        step(t, "1020851", row, "loadNums", "20", "loadPoundImg", "http://old/l.png");
        step(t, "1020951", row, "unloadNums", "19.5", "unloadPoundImg", "http://old/u.png");
        ReuploadAcvitity2 r = Robolectric.buildActivity(ReuploadAcvitity2.class, intent(ReuploadAcvitity2.class)
                .putExtra("orderListBean", GSON.toJson(rows(t, "1021111", "billStatus", "30").get(0)))).setup().get();
        Backend.settle();
        // The screen opens with the stored unload amount.
        assertEquals("19.5", r.rvPickNum2.getValueView().getText().toString());
        for (RecyclerView grid : List.of(r.rlvImage, r.rlvImage2)) {
            layout(grid);
            // Deleting the only slip leaves the add cell as the last child, which photo then
            // clicks.
            grid.getChildAt(0).findViewById(R.id.iv_grid_delete).performClick();
            photo(r, grid);
        }
        Events events = new Events();
        click(r.findViewById(R.id.tv_sure));
        assertEquals(List.of(605), events.stop());
        Map<String, Object> wb = sub(rows(t, "1021111", "billStatus", "30").get(0), "Waybill");
        // Both saved slips are the new uploads, which replaced the old URLs.
        assertEquals(List.of(r.loadImages.get(0), r.unloadImages.get(0)), List.of(wb.get("loadPoundImg"), wb.get("unloadPoundImg")));
        assertTrue(r.unloadImages.get(0).startsWith(Backend.server.baseUrl() + "/files/"));
    }
}
