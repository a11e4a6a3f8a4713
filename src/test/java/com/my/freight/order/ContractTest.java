/*
 * Robolectric tests of the contract screens. ContractListActivity lists a driver's carrier and
 * payee contracts, and each row opens PdfViewActivity to read and sign. LoginActivity's privacy
 * link opens PdfActivity, which renders a PDF viewer page shipped in the app's assets. Data is set
 * up through Orders.driver and direct Backend posts, and the results are checked on the screens
 * and on the server.
 */
package com.my.freight.order;

import static com.my.freight.order.Orders.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.R;
import com.my.freight.activity.ContractListActivity;
import com.my.freight.activity.LoginActivity;
import com.my.freight.activity.PdfActivity;
import com.my.freight.activity.PdfViewActivity;
import com.my.freight.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Contract list + signing in PdfViewActivity; privacy page. */
@RunWith(AppTestRunner.class)
public class ContractTest {

    /**
     * getChildAt only returns rows after layout, so the list is laid out before the status label
     * of row i is read.
     */
    private static TextView status(RecyclerView list, int i) {
        layout(list);
        return list.getChildAt(i).findViewById(R.id.contractStatus);
    }

    /** Taps row i, opens the PDF screen it starts, waits out the 5 s reading time and signs. */
    private static Intent sign(ContractListActivity c, RecyclerView list, int i) {
        // Called only for its layout, so row i exists before it is clicked.
        status(list, i);
        list.getChildAt(i).performClick();
        Intent pdf = shadowOf(c).getNextStartedActivity();
        // The PdfViewActivity is built from the intent the list started, as the system would
        // launch it.
        PdfViewActivity v = Robolectric.buildActivity(PdfViewActivity.class, pdf).setup().get();
        // The sign button starts disabled and is enabled only after the reading time, so the wait
        // has to outlast it.
        assertFalse(v.tvSign.isEnabled());
        Backend.waitFor(() -> v.tvSign.isEnabled());
        assertEquals("签署合同", v.tvSign.getText().toString());
        click(v.tvSign);
        assertEquals("签署成功", ShadowToast.getTextOfLatestToast());
        assertTrue(v.isFinishing());
        return pdf;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listAndSignCarrierAndPayeeContracts() {
        // A second registered user acts as the captain whose carrier becomes the payee side of the
        // payee contract.
        String captainTel = Backend.newTel();
        Backend.register(captainTel);
        String t = driver(false, false, false);
        // Form 1090131 gets an empty carrier1, a carrier2 naming the captain and a payee contract
        // with an empty plate; together they make the two rows below.
        Backend.post("/v1/app/model/doUpsert", t, "formId", "1090131", "json",
                "{\"carrier1\":{},\"carrier2\":{\"tel\":\"" + captainTel + "\",\"userName\":\"队长\"},\"payeeContract\":{\"truckPlateNum\":\"\"}}");
        ActivityController<ContractListActivity> ctl = Robolectric.buildActivity(ContractListActivity.class).setup();
        ContractListActivity c = ctl.get();
        Backend.settle();
        RecyclerView list = c.findViewById(R.id.rlv_car);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("承运协议", ((TextView) list.getChildAt(0).findViewById(R.id.contractName)).getText().toString());
        assertEquals("合同过期", status(list, 0).getText().toString()); // carrier contract without an end date
        assertEquals("待签署", status(list, 1).getText().toString());

        Intent carrier = sign(c, list, 0);
        // The carrier contract opens with inputtype 2 and the payee one with 3; a signed contract
        // opened later gets 4.
        assertEquals(2, carrier.getIntExtra("inputtype", 0));
        Map<String, Object> model = (Map<String, Object>) Backend.post("/v1/app/carrier/contract/getContractModel", t).get("data");
        // Gson reads the number as a double, so the expected code is 2.0.
        assertEquals(2.0, model.get("code"));
        Intent payee = sign(c, list, 1);
        assertEquals(3, payee.getIntExtra("inputtype", 0));
        // The payee contract carries the captain's carrierId as stored on the server.
        assertEquals(((Number) sub(Backend.server.user(captainTel), "carrier").get("carrierId")).intValue(), payee.getIntExtra("payeeCarrierId", 0));
        // After signing, the server lists one payee contract with payeeContractStatus 3.
        assertEquals(1, rows(t, "1090112", "payeeContractStatus", "3").size());

        ctl.pause().resume(); // back on the list: it reloads
        Backend.settle();
        assertEquals("签署完成", status(list, 0).getText().toString());
        assertEquals("签署完成", status(list, 1).getText().toString());
        list.getChildAt(0).performClick();
        Intent view = shadowOf(c).getNextStartedActivity();
        assertEquals(4, view.getIntExtra("inputtype", 0));
        PdfViewActivity v = Robolectric.buildActivity(PdfViewActivity.class, view).setup().get();
        // A signed contract opens read-only, with the sign button gone.
        assertEquals(View.GONE, v.tvSign.getVisibility());
    }

    @Test
    public void privacyPolicyOpensInBundledViewer() {
        Backend.up();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tv_contract));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PdfActivity.class.getName(), next.getComponent().getClassName());
        PdfActivity p = Robolectric.buildActivity(PdfActivity.class, next).setup().get();
        String url = shadowOf(p.mWebView).getLastLoadedUrl();
        // The viewer page is loaded from the assets, with the local PDF path URI-encoded into its
        // file parameter.
        assertEquals("file:///android_asset/pdf/web/viewer.html?file=" + Uri.encode(next.getStringExtra("localPath")), url);
        String page = asset(p, "pdf/web/viewer.html");
        assertTrue(page.contains("file="));
        Matcher script = Pattern.compile("\"([^\"]+\\.js)\"").matcher(page); // every script the page names, beside it
        List<String> scripts = new ArrayList<>();
        while (script.find()) scripts.add(URI.create("pdf/web/viewer.html").resolve(script.group(1)).getPath());
        assertEquals(List.of("pdf/build/pdf.min.js", "pdf/build/pdf.worker.min.js"), scripts);
        // Each named script must exist in the assets and mention pdfjs; one that is missing fails
        // with its path.
        for (String s : scripts) assertTrue(s, asset(p, s).contains("pdfjs"));
    }

    /** Reads a file of the app's assets as Robolectric packs them. */
    private static String asset(PdfActivity p, String path) {
        try (java.io.InputStream in = p.getAssets().open(path)) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (java.io.IOException e) {
            // An IOException becomes an AssertionError, so a missing asset fails the test and
            // names its path.
            throw new AssertionError(path, e);
        }
    }
}
