/*
 * Drives the home scan flow from the scan button to the screen each scanned code opens. main()
 * starts MainActivity with its permissions granted and empties its queue of launched intents.
 * After that, any intent in the queue came from the scan result. The first test runs the real
 * scanner activity with a fixed text and feeds its result back. The second calls onActivityResult
 * directly with built results. For an accepted plan code, the waybill the backend stores is read
 * back through the Orders helpers to check the creator and payee taken from the code.
 */
package com.my.freight.order;

import static com.my.freight.order.Orders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.hmsscankit.ScanKitActivity;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.my.freight.R;
import com.my.freight.activity.CaptainBindDriverActivity;
import com.my.freight.activity.GytTakeOrderActivity;
import com.my.freight.activity.MainActivity;
import com.my.freight.activity.ScanToAddOilActivity;
import com.my.freight.activity.TakeOrderActivity;
import com.my.freight.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The home scan button, the scanner, and ScanResultParser's dispatch of what was scanned (request 2223). */
@RunWith(AppTestRunner.class)
public class ScanTest {

    /**
     * MainActivity reads the scan from the ScanUtil.RESULT extra, so a plain intent carrying an
     * HmsScan there is enough to stand in for a finished scan.
     */
    private static Intent scanned(String text) {
        return new Intent().putExtra(ScanUtil.RESULT, new HmsScan(text, 1));
    }

    private static MainActivity main() {
        // Granted before setup so the permission checks MainActivity runs while starting do not
        // block it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the backend calls made during start-up finish before the test reads any state.
        Backend.settle();
        // Each call pops one queued intent, so the empty loop drains them all. The next
        // getNextStartedActivity then returns only what the scan result launches.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // MainActivity asks for its other permissions on start
        }
        return main;
    }

    @Test
    public void scannedPlanIsAcceptedWithItsCreatorAndInfoPayee() {
        // t is the token that rows() later uses to read the stored waybill.
        String t = driver(true, true, true);
        MainActivity main = main();
        click(main.findViewById(R.id.iv_scan_home));
        // The scan button must start the scanner for a result. Its request code is the one
        // onActivityResult acts on; the other test shows that code 100 is ignored.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(2223, scan.requestCode);
        // The scanner is built from a copy of its launch intent plus EXTRA_SCAN_TEXT, which
        // supplies the text it returns. The code reads as plan number, "SP-" and creator id, "##"
        // and creator name, then "SP-" and payee id.
        ScanKitActivity scanner = Robolectric.buildActivity(ScanKitActivity.class,
                new Intent(scan.intent).putExtra(ScanKitActivity.EXTRA_SCAN_TEXT, "JH202401001SP-7##调度员SP-9")).setup().get();
        // Hands the scanner's own result code and intent back to main, which then parses the text.
        shadowOf(main).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TakeOrderActivity.class.getName(), next.getComponent().getClassName());
        // The default of true makes the check fail if the isgrab extra is missing.
        assertFalse(next.getBooleanExtra("isgrab", true));

        TakeOrderActivity a = Robolectric.buildActivity(TakeOrderActivity.class, next).setup().get();
        // Views are filled from detailData, so the test waits for it and then settles any calls
        // that follow.
        Backend.waitFor(() -> a.detailData != null);
        Backend.settle();
        assertEquals("计划编号：JH202401001", a.tvPlanNumber.getText().toString());
        assertEquals("立即接单", a.tvSure.getText().toString());
        a.etSendWeight.setText("8");
        a.cbContract.setChecked(true);
        click(a.tvSure);
        // The accepted order becomes one row in table 1021111 with billStatus 10. From "SP-7",
        // "##调度员" and "SP-9" come creatorId "7", the creator name and infoPayeeId "9".
        // shippingWriteType is 4.0 here, while a grab from the list stores 3.0.
        Map<String, Object> row = rows(t, "1021111", "billStatus", "10").get(0);
        Map<String, Object> wb = sub(row, "Waybill");
        assertEquals(4.0, wb.get("shippingWriteType"));
        assertEquals("7", wb.get("creatorId"));
        assertEquals("调度员", wb.get("creatorName"));
        assertEquals("9", sub(row, "Service").get("infoPayeeId"));
    }

    @Test
    public void parserSendsEachCodeToItsScreen() {
        driver(false, false, false);
        MainActivity main = main();
        // Skips the scanner and calls onActivityResult directly with the scan request code. Each
        // recognised code starts exactly one activity, which is read right after the call.
        main.onActivityResult(2223, Activity.RESULT_OK, scanned("GYT202401002SP-3##王五SP-4"));
        Intent gyt = shadowOf(main).getNextStartedActivity();
        assertEquals(GytTakeOrderActivity.class.getName(), gyt.getComponent().getClassName());
        // A GYT code is not split. The whole scanned string goes on as planhashmap, and
        // GytTakeOrderActivity parses it.
        assertEquals("GYT202401002SP-3##王五SP-4", gyt.getStringExtra("planhashmap"));
        assertFalse(gyt.getBooleanExtra("isgrab", true));

        // Only the "Shop_" prefix is stripped: "Shop_12" becomes shopId "12".
        main.onActivityResult(2223, Activity.RESULT_OK, scanned("Shop_12"));
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanToAddOilActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("12", shop.getStringExtra("shopId"));

        // After the "Per_" prefix is stripped, the JSON text that remains is passed unchanged as
        // permsg.
        main.onActivityResult(2223, Activity.RESULT_OK, scanned("Per_{\"N\":\"李四\",\"T\":\"13900000000\"}"));
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptainBindDriverActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("{\"N\":\"李四\",\"T\":\"13900000000\"}", card.getStringExtra("permsg"));

        // Unreadable text and empty text lead to two different toasts.
        main.onActivityResult(2223, Activity.RESULT_OK, scanned("hello"));
        assertEquals("无法识别该二维码", ShadowToast.getTextOfLatestToast());
        main.onActivityResult(2223, Activity.RESULT_OK, scanned(""));
        assertEquals("二维码有误，请重试", ShadowToast.getTextOfLatestToast());
        // A cancelled result with a null intent, and a good scan under another request code, both
        // start nothing. The assertNull checks that the queue stayed empty after these calls.
        main.onActivityResult(2223, Activity.RESULT_CANCELED, null);
        main.onActivityResult(100, Activity.RESULT_OK, scanned("Shop_12"));
        assertNull(shadowOf(main).getNextStartedActivity());

        // a scanned plan code that matches no plan
        GytTakeOrderActivity none = Robolectric.buildActivity(GytTakeOrderActivity.class, gyt.putExtra("planhashmap", "GYT-NONESP-1##xSP-2")).setup().get();
        // The GYT screen is reused with a plan code the backend has no plan for. The load fails
        // with a toast, and orderBean is never set.
        Backend.settle();
        assertEquals("计划加载失败", ShadowToast.getTextOfLatestToast());
        assertNull(none.orderBean);
    }
}
