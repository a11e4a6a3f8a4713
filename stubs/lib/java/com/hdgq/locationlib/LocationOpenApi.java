/*
 * Stand-in for the national freight-tracking SDK com.hdgq.locationlib.LocationOpenApi (a government
 * service that cannot be reached). Tracked shipping notes live in memory: start() adds them, stop()
 * removes them (failing for notes never started); both need init() and answer through
 * OnResultListener on the caller's thread. getRunningNotes() shows the state.
 */
package com.hdgq.locationlib;

import android.app.Application;
import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {
    private static Application application;
    private static final Map<String, ShippingNoteInfo> RUNNING = new LinkedHashMap<>();

    public static void init(Application app) { application = app; }

    public static synchronized void start(Context context, String vehicleNumber, String driverName, String remark,
                                          ShippingNoteInfo[] notes, OnResultListener listener) {
        run(true, vehicleNumber, notes, listener);
    }

    public static synchronized void stop(Context context, String vehicleNumber, String driverName, String remark,
                                         ShippingNoteInfo[] notes, OnResultListener listener) {
        run(false, vehicleNumber, notes, listener);
    }

    public static synchronized List<ShippingNoteInfo> getRunningNotes() { return new ArrayList<>(RUNNING.values()); }

    private static void run(boolean start, String vehicleNumber, ShippingNoteInfo[] notes, OnResultListener listener) {
        String error = null;
        if (application == null) error = "LocationOpenApi.init not called";
        else if (vehicleNumber == null || vehicleNumber.isEmpty()) error = "vehicleNumber is empty";
        else if (notes == null || notes.length == 0) error = "no shipping note";
        else for (ShippingNoteInfo n : notes) {
            if (n == null || n.getShippingNoteNumber() == null || n.getShippingNoteNumber().isEmpty()) error = "shippingNoteNumber is empty";
            else if (!start && !RUNNING.containsKey(key(n))) error = "not started: " + n.getShippingNoteNumber();
        }
        if (error != null) {
            if (listener != null) listener.onFailure("400", error);
            return;
        }
        for (ShippingNoteInfo n : notes) {
            if (start) RUNNING.put(key(n), n);
            else RUNNING.remove(key(n));
        }
        if (listener != null) listener.onSuccess(Arrays.asList(notes));
    }

    private static String key(ShippingNoteInfo n) { return n.getShippingNoteNumber() + "#" + n.getSerialNumber(); }
}
