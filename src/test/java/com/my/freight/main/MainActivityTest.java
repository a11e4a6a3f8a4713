/*
 * Robolectric tests that start MainActivity against the Backend test server and check what the
 * main screen does by itself. They cover the reminder dialogs chosen from the driver's stored
 * account, the update offer and apk download, location uploads, session expiry and back-button
 * handling. Server answers arrive asynchronously, so each expectation on them is polled with
 * Backend.waitFor or drained with Backend.settle. Started activities are read off the Robolectric
 * shadow queue, where each getNextStartedActivity call consumes one intent, so the queue has to be
 * read or drained in order.
 */
package com.my.freight.main;

import static com.my.freight.main.TabsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.my.freight.R;
import com.my.freight.activity.CarManageActivity;
import com.my.freight.activity.LoginActivity;
import com.my.freight.activity.MainActivity;
import com.my.freight.activity.SettingPassWordActivity;
import com.my.freight.common.bean.event.MessageEvent;
import com.my.freight.common.util.Constant;
import com.my.freight.common.util.PermissionsUtils;
import com.my.freight.support.Backend;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import app.update.UpdateManager;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    /**
     * Brings the server up and logs in a fresh driver before the activity exists, so MainActivity
     * finds a stored account while it is created. setup drives create, start and resume, so the
     * dialogs and fragments exist on return. TabsTest shares this helper.
     */
    static MainActivity launch() {
        Backend.up();
        Backend.loginNewDriver();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void remindersFollowTheStoredAccountAndLeadToTheirScreens() {
        MainActivity main = launch();
        // The auth dialog shows only after the account query answers, so the test polls instead of
        // asserting straight after setup.
        Backend.waitFor(() -> main.authDialog.isShowing());
        // a new driver: no identity, no licence, no vehicle, no bank account
        assertEquals("去添加", main.authDialog.identView.getText().toString());
        assertEquals("添加车辆", main.authDialog.vehicleView.getText().toString());
        assertTrue(main.openAccountDialog.isShowing());
        assertFalse(main.signDialog.isShowing() || main.passwordDialog.isShowing());
        main.authDialog.identView.performClick(); // each row opens its own page of DriverAuthActivity
        // getIntExtra defaults to 0, so this check would also pass if no index were sent; only the
        // licence row's 1 tells the two rows apart.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("index", 0));
        main.authDialog.driverView.performClick();
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("index", 0));
        main.authDialog.vehicleView.performClick();
        assertEquals(CarManageActivity.class.getName(), next(main));
        // Closed by hand before the account changes; the later check then confirms it is not
        // reopened once a bank card is on file.
        main.openAccountDialog.dismiss();

        // default password, then account opened with a card but the payment agreement unsigned
        Backend.post("/login/forgetPwd", Backend.token(), "pwd", "88888888", "oldPwd", "Abc12345");
        // Stores an identity and a bank card but signs nothing, so the sign reminder should appear
        // while the open-account one should not.
        Backend.post("/v1/app/model/doUpsert", Backend.token(), "formId", "1080131", "json",
                "{\"identity\":{\"code\":\"140105199001011234\",\"realname\":\"张三\"},\"bankcard\":{\"bankAccountNumber\":\"6222020200112233445\"}}");
        // Posting MessageEvent 2008 is the only thing in this test that makes MainActivity
        // re-check the account; the wait covers both dialogs because each shows only after the
        // answer lands.
        EventBus.getDefault().post(new MessageEvent(2008));
        Backend.waitFor(() -> main.passwordDialog.isShowing() && main.signDialog.isShowing());
        assertFalse(main.openAccountDialog.isShowing());
        assertEquals("待审核", main.authDialog.identView.getText().toString());
        // The refresh also copies the identity number into the preferences manager, not just onto
        // the dialog.
        assertEquals("140105199001011234", Constant.mPreManager.getIdNumber());
        main.passwordDialog.confirmView.performClick();
        Intent pwd = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingPassWordActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals(1, pwd.getIntExtra("intentType", 0));
    }

    @Test
    public void newerVersionOnServerOffersUpdateAndDownloadsIt() throws Exception {
        // launch calls Backend.up again, so the version set here has to survive that call for the
        // update dialog to appear.
        Backend.up();
        Backend.server.setAppVersion("9.9.9");
        try {
            MainActivity main = launch();
            // UpdateManager is a process-wide singleton whose dialog is created later, hence the
            // null check before isShowing.
            Backend.waitFor(() -> UpdateManager.instance.updateDialog != null && UpdateManager.instance.updateDialog.isShowing());
            UpdateManager um = UpdateManager.instance;
            assertTrue(um.updateDialog.titleView.getText().toString().endsWith("更新版本9.9.9"));
            um.updateDialog.confirmView.performClick();
            // The download is saved under Constant.PRO_PATH with the version in its file name; its
            // content is checked only for the server's apk path.
            File apk = new File(Constant.PRO_PATH, "Gyt_Per2_9.9.9.apk");
            Backend.waitFor(() -> !um.updateDialog.isShowing());
            assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").contains("app-9.9.9.apk"));
            Intent install = shadowOf(main).getNextStartedActivity();
            while (install != null && !Intent.ACTION_VIEW.equals(install.getAction())) install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The apk is handed over through the app's FileProvider authority rather than as a
            // plain file URI.
            assertEquals("com.my.freight.fileProvider", install.getData().getAuthority());
        } finally {
            // Restores the default version so later tests on the same server get no update dialog.
            Backend.server.setAppVersion("1.0.0");
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void locationFixIsUploadedForTheDriver() {
        // Permissions are granted before the activity exists, so MainActivity can register for
        // location updates during setup instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsUtils.READ_EXTERNAL_STORAGE,
                PermissionsUtils.WRITE_EXTERNAL_STORAGE, PermissionsUtils.CAMERA, PermissionsUtils.ACCESS_FINE_LOCATION, PermissionsUtils.READ_PHONE_STATE);
        Backend.up();
        Backend.loginNewDriver();
        // The controller is kept so the activity can later be driven through pause, stop and
        // destroy.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        String tel = Constant.mPreManager.getUserTel();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.85);
        fix.setLongitude(112.55);
        fix.setTime(System.currentTimeMillis());
        // Feeds the reading through the shadow LocationManager; the server then stores the upload
        // on the user found by phone number.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Backend.waitFor(() -> Backend.server.user(tel).get("location") != null);
        Map<String, Object> saved = (Map<String, Object>) Backend.server.user(tel).get("location");
        assertEquals(37.85, ((Number) saved.get("latitude")).doubleValue(), 1e-9);
        assertEquals(112.55, ((Number) saved.get("longitude")).doubleValue(), 1e-9);
        // Gson reads JSON numbers as doubles, so the driver id is compared after intValue.
        assertEquals(Constant.mPreManager.getUserId(), ((Number) saved.get("driverId")).intValue());
        // Constant.upLat keeps the last reading for other screens, such as station navigation in
        // TabsTest.
        assertEquals(37.85, Constant.upLat, 1e-9);
        screen.pause().stop().destroy(); // a closed main screen takes no more fixes
        // A Location with no coordinates would set upLat to 0.0 if a listener were still
        // registered; upLat staying at 37.85 shows the listener went away on destroy.
        shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        Backend.settle();
        assertEquals(37.85, Constant.upLat, 1e-9);
    }

    @Test
    public void expiredSessionLogsOutToLogin() {
        MainActivity main = launch();
        // Lets start-up requests finish first, so none of their answers lands after the logout and
        // hides the expiry.
        Backend.settle();
        // Ends the session only on the server; the app still holds the old token.
        Backend.post("/login/loginOut", Backend.token());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Opening the person tab sends a request with the token the server no longer accepts.
        main.findViewById(R.id.tab_person).performClick();
        Backend.waitFor(() -> "登录已超时,请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // -1 is the user id left once the app has cleared the stored login.
        assertEquals(-1, Constant.mPreManager.getUserId());
        assertEquals(LoginActivity.class.getName(), next(main));
    }

    @Test
    public void event604OpensWaybillsAndBackGoesHomeThenNeedsTwoPressesToLeave() {
        MainActivity main = launch();
        // Event 604 switches the bottom bar synchronously, so no wait is needed before the check.
        EventBus.getDefault().post(new MessageEvent(604));
        assertEquals(R.id.tab_waybill, main.bottomBarGg.getCheckedRadioButtonId());
        main.findViewById(R.id.tab_mall_bill).performClick();
        // Back from a tab other than home returns to home instead of leaving.
        main.onBackPressed();
        assertEquals(R.id.tab_home, main.bottomBarGg.getCheckedRadioButtonId());
        // On home the first back only shows a toast; a second back right after it finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
