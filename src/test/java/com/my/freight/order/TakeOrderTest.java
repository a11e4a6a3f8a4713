/*
 * Tests the grab path, where a driver takes a plan row from the home list. open() starts
 * TakeOrderActivity with the row as JSON and isgrab=true, waits for the detail load and returns
 * the controller. The grab tests type a quantity, tick the contract box and submit. They then read
 * the backend to check the new waybill and the plan's running total. The freight test checks the
 * live price and insurance as the quantity changes. The refusal test walks the submit checks in
 * the order the screen applies them, adding a truck, a bank card and a signed contract between
 * opens so that each next check is reached.
 */
package com.my.freight.order;

import static com.my.freight.order.Orders.*;
import static org.junit.Assert.*;

import android.view.View;

import com.my.freight.activity.GytTakeOrderActivity;
import com.my.freight.activity.TakeOrderActivity;
import com.my.freight.common.widget.dialog.AgreementDialog;
import com.my.freight.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** A driver grabs a plan row of the home list (row JSON, isgrab=true). */
@RunWith(AppTestRunner.class)
public class TakeOrderTest {

    /**
     * Returns the controller rather than the activity so a test can pause and resume it.
     */
    private static ActivityController<TakeOrderActivity> open(Map<String, Object> plan) {
        ActivityController<TakeOrderActivity> c = Robolectric.buildActivity(TakeOrderActivity.class,
                intent(TakeOrderActivity.class).putExtra("planhashmap", GSON.toJson(plan)).putExtra("isgrab", true)).setup();
        // Views are bound from detailData, so the test waits for it and then settles the calls
        // that follow.
        Backend.waitFor(() -> c.get().detailData != null);
        Backend.settle();
        return c;
    }

    /**
     * The refusal must be the latest toast, so each call checks only the check that failed this
     * time.
     */
    private static void submitRefused(TakeOrderActivity a, String toast) {
        click(a.tvSure);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grabCreatesWaybillToLoad() {
        String t = driver(true, true, true);
        Map<String, Object> plan = rows(t, "1060511").get(0);
        // Read before the grab so the test can check that totalSendnums grows by exactly the 12
        // typed.
        double sent = (Double) sub(plan, "TmsOrder").get("totalSendnums");
        TakeOrderActivity a = open(plan).get();
        assertEquals("计划编号：JH202401001", a.tvPlanNumber.getText().toString());
        assertEquals("晋A12345", a.tcvCarcoodOrder.getTitlevalueView().getText().toString());
        assertEquals("6222 **** **** 5678", a.tcvBankSelect.getTitlevalueView().getText().toString());
        a.etSendWeight.setText("12");
        a.cbContract.setChecked(true);
        // Records events from this point on. After the confirm click, stop() must return exactly
        // one event, code 604.
        Events events = new Events();
        click(a.tvSure);
        AgreementDialog done = (AgreementDialog) ShadowDialog.getLatestDialog();
        assertEquals("抢单成功,请到运单-提货中查看吧！", done.message);
        // Confirming the success dialog is what finishes the activity.
        click(done.confirmView);
        assertEquals(List.of(604), events.stop());
        assertTrue(a.isFinishing());

        // The grab adds exactly one waybill to table 1021111 with billStatus 10. preloadNums is
        // stored as the typed string "12", not a number.
        List<Map<String, Object>> toLoad = rows(t, "1021111", "billStatus", "10");
        assertEquals(1, toLoad.size());
        Map<String, Object> wb = sub(toLoad.get(0), "Waybill");
        assertEquals("12", wb.get("preloadNums"));
        assertEquals("晋A12345", wb.get("truckCode"));
        assertEquals(3.0, wb.get("shippingWriteType"));
        assertEquals(1.0, wb.get("paymentWay"));
        // Example: if the plan had sent 30 before, its totalSendnums must now read 42.0.
        assertEquals(sent + 12, sub(rows(t, "1060511").get(0), "TmsOrder").get("totalSendnums"));
    }

    @Test
    public void freightFollowsTypedQuantity() {
        String t = driver(true, true, true);
        TakeOrderActivity a = open(rows(t, "1060511").get(0)).get(); // 85.5 per ton, public, insurance 0.5 per ton
        a.etSendWeight.setText("12");
        // The price shown is 12 × 85.5 = 1026.00, and the insurance is 12 × 0.5 = 6.00.
        assertEquals("1026.00", a.tvOrderPrice.getText().toString());
        assertEquals(View.VISIBLE, a.mRlInsuranceLayout.getVisibility());
        assertEquals("6.00元", a.mTvInsurancePrice.getText().toString());
        // Clearing the quantity resets the price to 0.00 rather than raising an error.
        a.etSendWeight.setText("");
        assertEquals("0.00", a.tvOrderPrice.getText().toString());

        TakeOrderActivity b = open(rows(t, "1060511").get(1)).get(); // freight not public, no insurance, containers
        b.etSendWeight.setText("20");
        // When the freight is not public, the total is masked as "**" and the unit price shows the
        // market-price label.
        assertEquals("**", b.tvOrderPrice.getText().toString());
        assertEquals("¥ 时价 ", b.tvPriceSend.getText().toString());
        assertEquals(View.GONE, b.mRlInsuranceLayout.getVisibility());
        assertEquals(View.VISIBLE, b.mRlBoxNumTable.getVisibility());
    }

    @Test
    public void checksRefuseIncompleteOrders() {
        // The driver starts without the truck, bank card and contract that are added below.
        String t = driver(false, false, false);
        Map<String, Object> plan = rows(t, "1060511").get(0);
        TakeOrderActivity a = open(plan).get();
        // Each failing submit shows one toast, and the checks run in order: empty quantity,
        // malformed quantity, zero quantity, then vehicle.
        submitRefused(a, "请输入配送量");
        a.etSendWeight.setText("5.");
        // A trailing dot ("5.") and zero are both refused with the same re-enter toast.
        submitRefused(a, "请重新输入配送量");
        a.etSendWeight.setText("0");
        submitRefused(a, "请重新输入配送量");
        a.etSendWeight.setText("5");
        submitRefused(a, "请选择车辆");

        // Adds a truck to table 1010133, so the next screen passes the vehicle check. With no bank
        // card yet, that screen opens its bank dialog at once.
        upsert(t, "1010133", "{\"truck\":{\"truckPlateNum\":\"晋B54321\"},\"carrierInfo\":{}}");
        TakeOrderActivity b = open(plan).get();
        assertTrue(b.bankDialog.isShowing());
        b.etSendWeight.setText("5");
        submitRefused(b, "请选择收款账户");
        // Ticking mCbWhoPay moves the refusal from the bank account check to the captain and
        // agreement check.
        b.mCbWhoPay.setChecked(true);
        submitRefused(b, "请选择车队长/与车队长未签署协议");

        // With a bank card added as well, the next open goes on to the unsigned-contract dialog.
        upsert(t, "1080131", "{\"bankcard\":{\"bankAccountNumber\":\"6222123412345678\"}}");
        ActivityController<TakeOrderActivity> ctl = open(plan);
        TakeOrderActivity c = ctl.get();
        assertEquals("您还未签署合同，请签署合同！", c.contractDialog.message);
        c.contractDialog.dismiss();
        c.etSendWeight.setText("5");
        // While the contract is unsigned, submitting shows that dialog again instead of a toast.
        click(c.tvSure);
        assertTrue(c.contractDialog.isShowing());
        Backend.post("/v1/app/carrier/contract/carrierContract", t);
        ctl.pause().resume(); // back from signing: onResume reloads the contract state
        Backend.settle();
        // What remains is the waybill agreement box, which is still unticked.
        submitRefused(c, "请选择运单协议");
        // None of the refused submits wrote a waybill.
        assertTrue(rows(t, "1021111").isEmpty());
    }

    @Test
    public void gytGrabWithPhoto() throws Exception {
        String t = driver(true, true, true);
        // The GYT screen takes its plan row from table 3020511 and is waited on through orderBean
        // rather than detailData.
        GytTakeOrderActivity a = Robolectric.buildActivity(GytTakeOrderActivity.class, intent(GytTakeOrderActivity.class)
                .putExtra("planhashmap", GSON.toJson(rows(t, "3020511").get(0))).putExtra("isgrab", true)).setup().get();
        Backend.waitFor(() -> a.orderBean != null);
        Backend.settle();
        a.etSendWeight.setText("20");
        // The price is 20 × 93 = 1860.00. The same 93 is stored as the waybill's goodsPrice.
        assertEquals("1860.00", a.tvOrderPrice.getText().toString()); // (95 - 2) per ton
        // The photo is uploaded, and the image list keeps the backend's /files/ URL instead of a
        // local path.
        photo(a, a.rlvImage);
        assertTrue(a.imagePaths.get(0).startsWith(Backend.server.baseUrl() + "/files/"));
        a.etBoxNumTable.setText("CX001");
        a.cbContract.setChecked(true);
        click(a.tvSure);
        assertEquals("抢单成功,请到运单-提货中查看吧！", ((AgreementDialog) ShadowDialog.getLatestDialog()).message);
        // Exactly one waybill matching these billStatus filters must exist in table 3051012,
        // carrying the typed container code.
        List<Map<String, Object>> toLoad = rows(t, "3051012", "billStatus", "0", "billStatus", "1");
        assertEquals(1, toLoad.size());
        Map<String, Object> wb = sub(toLoad.get(0), "Waybill");
        assertEquals(2.0, wb.get("dispatchWay"));
        assertEquals("CX001", wb.get("containerCode"));
        assertEquals(93.0, wb.get("goodsPrice"));
    }
}
