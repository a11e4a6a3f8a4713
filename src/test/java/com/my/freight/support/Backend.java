package com.my.freight.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.my.freight.common.util.Constant;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import stubs.server.StubServer;

/**
 * Test support: the stand-in backend on a free loopback port, the app pointed at it through the
 * freight.backend setting, a logged-in driver, and waiting for the app's asynchronous calls.
 */
public final class Backend {
    public static StubServer server;
    private static final OkHttpClient HTTP = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private static int users;

    private Backend() {
    }

    /** Starts the stand-in once per test JVM and points every app request at it. */
    public static StubServer up() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("freight.backend", server.baseUrl());
        resetClickDebounce();
        return server;
    }

    /**
     * ButterKnife's DebouncingOnClickListener keeps a static "enabled" flag that a runnable posted to the main
     * looper sets back; Robolectric drops that runnable when a test ends, which would swallow every bound click
     * of the next test. Call after a click when another click follows without idling the looper.
     */
    public static void resetClickDebounce() {
        try {
            java.lang.reflect.Field f = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After a test: lets the calls it left running answer, then drops the event subscribers it left. */
    public static void drain() {
        okhttp3.Dispatcher dispatcher = com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        dispatcher.cancelAll();
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException ignored) {
            // a screen of the finished test failing on a late answer is no concern of the next test
        }
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's calls finish on OkHttp threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertTrue("timed out waiting for the app", condition.getAsBoolean());
    }

    /** Idles the main looper for a while so that calls started now have answered. */
    public static void settle() {
        long end = System.currentTimeMillis() + 600;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A new telephone number for each user a test registers. */
    public static String newTel() {
        return String.format("137%08d", ++users);
    }

    /** Posts form fields to the stand-in (as another party would, e.g. to register) and returns the parsed answer. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> post(String path, String token, String... keyValues) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(up().baseUrl() + path).post(form.build());
        if (token != null) {
            request.header("TOKEN", token);
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return new Gson().fromJson(response.body().string(), Map.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Registers a driver on the stand-in and returns its login name (password "Abc12345"). */
    public static String register(String tel) {
        post("/login/registerSmsCode", null, "tel", tel);
        Map<String, Object> carrier = new HashMap<>();
        carrier.put("userName", tel);
        carrier.put("loginName", "u" + tel);
        carrier.put("pwd", "Abc12345");
        carrier.put("tel", tel);
        carrier.put("sms", server.lastSmsCode(tel));
        Map<String, Object> json = new HashMap<>();
        json.put("carrier", carrier);
        json.put("carrierInfo", new HashMap<>());
        post("/carrier/doRegist", null, "json", new Gson().toJson(json));
        return "u" + tel;
    }

    /** Registers and logs in a new driver, storing the session in the app's prefs as LoginActivity does. */
    @SuppressWarnings("unchecked")
    public static String loginNewDriver() {
        String tel = newTel();
        String loginName = register(tel);
        Map<String, Object> data = (Map<String, Object>) post("/login/doCarrierLogin", null,
                "loginName", loginName, "pwd", "Abc12345").get("data");
        Constant.mPreManager.setAccess_token((String) data.get("token"));
        Constant.mPreManager.setUserId(((Number) data.get("carrierId")).intValue());
        Constant.mPreManager.setUserTel(tel);
        Constant.mPreManager.setLoginName(loginName);
        Constant.mPreManager.setUserPwd("Abc12345");
        return tel;
    }

    /** The current driver's session token. */
    public static String token() {
        return Constant.mPreManager.getAccess_token();
    }
}
