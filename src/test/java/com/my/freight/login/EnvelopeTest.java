/*
 * Drives the app's JSON callback through OkGo against the test backend and records how each
 * response envelope is routed. Each Probe turns whichever callback it receives into a result
 * string and keeps the parsed body. call() posts form fields and blocks until that result is set,
 * so a test can assert its steps in order. Before every test the backend is started, an Activity
 * for the probes is built and a new driver is logged in. One test covers success, refusal with a
 * toast, an unknown token reported only through EventBus, and a -660 code from a one-off local
 * server; the other covers a truck that is upserted and then found by search and by details.
 */
package com.my.freight.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.my.freight.common.bean.DataMap;
import com.my.freight.common.bean.event.ErrorCodeEvent;
import com.my.freight.common.http.callback.JsonCallback;
import com.my.freight.common.util.Constant;
import com.my.freight.support.Backend;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.net.bean.QueryMsg;
import app.net.bean.RowListMsg;

/** ResponseCallback/JsonCallback envelope rules and the generic model endpoints, through OkGo. */
@RunWith(AppTestRunner.class)
public class EnvelopeTest {
    /** What one call ended in: "ok:<desc>", "fail:<code>:<desc>" or "error:<msg>"; subclass anonymously for the type. */
    static class Probe<T> extends JsonCallback<T> {
        /**
         * Stays null until onSuccess, onFail or onError runs; call() waits for it to become
         * non-null, and the unknown-token case asserts that it stays null.
         */
        String result;
        /**
         * Set only in onSuccess, so tests read the body only after an "ok:" result.
         */
        T body;

        Probe(Activity a) {
            super(a, false);
        }

        @Override
        public void onSuccess(Response<T> response, String desc) {
            body = response.body();
            result = "ok:" + desc;
        }

        @Override
        public void onFail(int code, String desc) {
            // The base failure handling still runs first; envelopeCodes relies on it to show the
            // server's desc as a toast.
            super.onFail(code, desc);
            result = "fail:" + code + ":" + desc;
        }

        @Override
        public void onError(String msg) {
            result = "error:" + msg;
        }
    }

    /**
     * Both paths are appended to the fixed host in call().
     */
    static final String UPSERT = "/v1/app/model/doUpsert", ROWS = "/v1/app/model/doSearchByForm";
    /**
     * Codes collected by onEvent, but only while the test is registered on the default EventBus.
     */
    final List<Integer> events = new ArrayList<>();
    Activity a;

    @Subscribe
    public void onEvent(ErrorCodeEvent e) {
        events.add(e.getCode());
    }

    @Before
    public void up() {
        Backend.up();
        // A Robolectric activity that is created and set up, which every probe in the test is
        // bound to.
        a = Robolectric.buildActivity(Activity.class).setup().get();
        Backend.loginNewDriver();
    }

    /** Starts the call (form fields k, v, ...) with the probe and waits for its answer. */
    static <T> Probe<T> call(String path, Probe<T> p, String... kv) {
        // The host is fixed, yet envelopeCodes expects the freight.backend system property to send
        // these requests to its local server instead.
        com.lzy.okgo.request.PostRequest<T> r = OkGo.post("https://api.example" + path);
        // kv is read as key/value pairs, so an odd count makes kv[i + 1] fall out of range on the
        // last key.
        for (int i = 0; i < kv.length; i += 2) r.params(kv[i], kv[i + 1]);
        r.execute(p);
        Backend.waitFor(() -> p.result != null);
        return p;
    }

    @Test
    public void envelopeCodes() throws Exception {
        Probe<QueryMsg<DataMap<String, Object>>> info = call("/login/loadUserInfo", new Probe<QueryMsg<DataMap<String, Object>>>(a) {});
        assertEquals("ok:", info.result);
        assertEquals(new ArrayList<>(), info.body.getData().get("truckList")); // a new driver's empty array stays a list
        // An upsert with an empty truck object is refused with code 0, and the server's desc comes
        // through unchanged.
        assertEquals("fail:0:请输入车牌号", call(UPSERT, new Probe<QueryMsg<Object>>(a) {},
                "formId", "1010133", "json", "{\"truck\":{},\"carrierInfo\":{}}").result);
        assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

        // unknown token: -99 from the server -> ErrorCodeEvent(-999) for both envelope kinds, no other callback
        EventBus.getDefault().register(this);
        // An unknown token makes the server answer -99 for both envelope kinds below.
        Constant.mPreManager.setAccess_token("no-such-token");
        Probe<QueryMsg<Object>> expired = new Probe<QueryMsg<Object>>(a) {};
        Probe<RowListMsg<List<DataMap<String, Object>>>> rows = new Probe<RowListMsg<List<DataMap<String, Object>>>>(a) {};
        OkGo.<QueryMsg<Object>>post("https://api.example/login/loadUserInfo").execute(expired);
        OkGo.<RowListMsg<List<DataMap<String, Object>>>>post("https://api.example" + ROWS).params("formId", "1012241").execute(rows);
        // Waits on the events rather than the results, because those stay null on this path.
        Backend.waitFor(() -> events.size() == 2);
        // Lets any late callback run before the null checks below.
        Backend.settle();
        // Unregistering keeps this subscriber from collecting events outside this block.
        EventBus.getDefault().unregister(this);
        assertEquals(List.of(-999, -999), events);
        assertNull(expired.result);
        assertNull(rows.result);

        // -660 counts as success (no stand-in endpoint answers it, so a one-off server does)
        HttpServer once = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the OS pick a free port, which is read back for the property.
        once.createContext("/", ex -> {
            // Every path gets the same envelope, so "/any" below is enough.
            byte[] b = "{\"code\":-660,\"desc\":\"已处理\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        once.start();
        System.setProperty("freight.backend", "http://127.0.0.1:" + once.getAddress().getPort());
        try {
            assertEquals("ok:已处理", call("/any", new Probe<QueryMsg<Object>>(a) {}).result);
        } finally {
            // This runs in finally, so a failed assertion still stops the server and Backend.up()
            // sets the backend again.
            once.stop(0);
            Backend.up();
        }
    }

    @Test
    public void upsertedTruckIsFoundBySearchAndDetails() {
        // A plate that differs from run to run: for example nanoTime 123456789 gives 56789, so the
        // plate is "晋A56789".
        String plate = "晋A" + (System.nanoTime() % 100000);
        assertEquals("ok:车辆认证成功", call(UPSERT, new Probe<QueryMsg<Object>>(a) {},
                "formId", "1010133", "json", "{\"truck\":{\"truckPlateNum\":\"" + plate + "\"},\"carrierInfo\":{}}").result);
        List<DataMap<String, Object>> list = call(ROWS, new Probe<RowListMsg<List<DataMap<String, Object>>>>(a) {},
                "formId", "1012241", "start", "0", "length", "200").body.getData();
        // The driver from setup has only this truck, so exactly one row comes back.
        assertEquals(1, list.size());
        assertEquals(plate, list.get(0).getMap("Truck").getAllString("truckPlateNum"));
        // The license from the search row is the key for the details lookup.
        DataMap<String, Object> bean = call("/v1/app/model/doSearchDetails", new Probe<QueryMsg<DataMap<String, Object>>>(a) {},
                "formId", "1012241", "dataLicense", list.get(0).getAllString("license")).body.getData().getMap("bean");
        assertEquals(plate, bean.getMap("truck").getAllString("truckPlateNum"));
        // A non-zero truckId shows that the carrier info was linked to the saved truck.
        assertTrue(bean.getMap("carrierInfo").getInteger("truckId") != 0);
    }
}
