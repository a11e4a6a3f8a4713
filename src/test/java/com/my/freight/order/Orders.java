/*
 * Shared helpers for the order tests in this package. They set up a driver's account on the
 * Backend server by posting the same form requests the app makes (driver, upsert, rows) and read
 * nested JSON maps. They lay out and click views in step with Robolectric's main looper and
 * ButterKnife's click debouncing, drive a photo grid through its camera flow, and record posted
 * MessageEvent codes. Tests call driver first, since it brings the server up and logs in, and the
 * other helpers use that session's token.
 */
package com.my.freight.order;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.my.freight.R;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.util.ImageSelector;
import com.my.freight.support.Backend;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.*;

/** Arranges a driver's prerequisites through the stand-in; drives photo grids; records events. */
final class Orders {
    /**
     * One shared Gson turns rows into the JSON extras the activities read.
     */
    static final Gson GSON = new Gson();

    /** A logged-in driver with an identity, optionally a truck, a bank card and a signed carrier contract; returns the token. */
    static String driver(boolean truck, boolean bank, boolean contract) {
        Backend.up();
        Backend.loginNewDriver();
        String t = Backend.token();
        // The truck form is posted only when asked. The identity is always stored, and the bank
        // card goes into the same form when bank is true.
        if (truck) upsert(t, "1010133", "{\"truck\":{\"truckPlateNum\":\"晋A12345\"},\"carrierInfo\":{}}");
        upsert(t, "1080131", "{\"identity\":{\"code\":\"140105199001011234\",\"realname\":\"张三\"}"
                + (bank ? ",\"bankcard\":{\"bankAccountNumber\":\"6222123412345678\"}" : "") + "}");
        // The contract is signed straight through the endpoint, without the PDF screen.
        if (contract) Backend.post("/v1/app/carrier/contract/carrierContract", t);
        return t;
    }

    static void upsert(String t, String formId, String json) {
        Backend.post("/v1/app/model/doUpsert", t, "formId", formId, "json", json);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> rows(String t, String formId, String... filters) {
        // Reads up to 50 rows from the start; filters are extra key, value pairs such as
        // billStatus, 20, added after the paging ones.
        List<String> kv = new ArrayList<>(List.of("formId", formId, "start", "0", "length", "50"));
        kv.addAll(List.of(filters));
        return (List<Map<String, Object>>) Backend.post("/v1/app/model/doSearchByForm", t, kv.toArray(new String[0])).get("data");
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> sub(Map<String, Object> m, String key) {
        return (Map<String, Object>) m.get(key);
    }

    static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks (ButterKnife drops a second click in the same looper turn) and lets the answer arrive. */
    static void click(View v) {
        // Idling first lets a view disabled by an earlier click re-enable; settle then waits for
        // the request this click sends.
        idle();
        v.performClick();
        Backend.settle();
    }

    static void layout(RecyclerView list) {
        idle();
        // The width is fixed and the height unspecified, so the list measures tall enough for
        // every row and getChildAt can reach each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
    }

    /** Adds a photo as a user does: the grid's add cell, "拍照", the camera's answer; waits for the upload. */
    static void photo(Activity a, RecyclerView grid) throws Exception {
        // With the camera permission already granted, choosing 拍照 starts the camera directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Field cache = FileProvider.class.getDeclaredField("sCache"); // static; each test has new app directories
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        int before = grid.getAdapter().getItemCount();
        layout(grid);
        // The add cell is the grid's last child.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_grid_image).performClick();
        // Picks the first entry of the chooser dialog.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // The camera intent is kept so its result can be sent back to the same request.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        // Writes fixed image bytes to ImageSelector.cameraImagePath, the file the app reads once
        // the camera returns.
        try (FileOutputStream out = new FileOutputStream(ImageSelector.cameraImagePath)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        // The result intent is empty; the app takes the picture from the file written above.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The grid grows only after the upload answers, so the count is compared with the one
        // taken before.
        Backend.waitFor(() -> grid.getAdapter().getItemCount() > before);
    }

    /** Codes of the MessageEvents posted while registered. */
    public static final class Events {
        /**
         * Codes in the order they were posted, duplicates kept.
         */
        final List<Integer> codes = new ArrayList<>();

        Events() {
            // Registration happens on construction, so the object must exist before the action
            // whose events it should catch.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void on(MessageEvent e) {
            codes.add(e.code);
        }

        List<Integer> stop() {
            // After unregistering no more codes are added, so the returned list stays fixed.
            EventBus.getDefault().unregister(this);
            return codes;
        }
    }
}
