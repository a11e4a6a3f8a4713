/*
 * Tests the settings screens against the backend, with a new driver registered and logged in
 * before each test. The helpers follow the app's own navigation. open() builds each screen from
 * the intent the previous screen started. tap() returns the toast a click leads to. keypad()
 * presses keys on the pay-password dialog, and laidOut() gives RecyclerViews a size so their rows
 * exist. carrier() and checkPayPwd() read the server state the screens change, so each test checks
 * both the screen and the stored result. The tests cover nickname, avatar and logout, the location
 * test screens, setting and changing the pay password, changing the phone, complaints, and each
 * screen's refusals.
 */
package com.my.freight.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.my.freight.R;
import com.my.freight.activity.CreatComplaintActivity;
import com.my.freight.activity.LoginActivity;
import com.my.freight.activity.MainActivity;
import com.my.freight.activity.SettingActivity;
import com.my.freight.activity.SettingNickNameActivity;
import com.my.freight.activity.SettingPayPwdActivity;
import com.my.freight.activity.SettingPhoneActivity;
import com.my.freight.common.util.Constant;
import com.my.freight.fragment.FaceMineFragment2;
import com.my.freight.support.Backend;
import com.my.freight.text.GetLocationActivity;
import com.my.freight.text.GetLocationActivity2;
import com.my.freight.text.TextCarryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Complaint, settings, nickname, phone, pay password, test screens. */
@RunWith(AppTestRunner.class)
public class SettingTest {
    /**
     * Phone number of the driver logged in for this test. It is also the key for looking the user
     * up on the server.
     */
    String tel;

    @Before
    public void up() {
        // Every test gets a fresh driver, so nickname, password and phone changes never carry over
        // between tests.
        Backend.up();
        tel = Backend.loginNewDriver();
    }

    static void idle() {
        // Runs queued main-looper work so the dialogs, toasts and started intents a click causes
        // are visible right after it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps a bound view and returns the toast it leads to (after the app's call answered, if any). */
    static String tap(Activity a, int id) {
        // Cleared first, because otherwise a toast from an earlier tap would end the wait at once
        // and be returned.
        ShadowToast.reset();
        click(a, id);
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends Activity> T open(Activity from, Class<T> type) {
        // Takes the next started intent, checks its target, and builds the screen from that same
        // intent so its extras reach it.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static MainActivity main() {
        // Unlike the scan tests, no permissions are granted here. The start-up launches are simply
        // cleared after settling.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    static SettingActivity settings(Activity from) {
        // start() queues the intent on from, and open() then consumes it.
        SettingActivity.start(from);
        return open(from, SettingActivity.class);
    }

    /** Types on the pay-password keypad that tapping this field opens ('<' is the delete key). */
    static void keypad(Activity a, int field, String keys) {
        // Tapping the field opens the keypad dialog, whose keys are found by tag. For example,
        // "<<<<<<135790" presses backspace six times and then types six digits.
        click(a, field);
        View board = ShadowDialog.getLatestDialog().findViewById(R.id.key_board);
        for (char c : keys.toCharArray()) board.findViewWithTag(c == '<' ? "backspace" : String.valueOf(c)).performClick();
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Without an exact measure and layout, the RecyclerView attaches no rows and getChildCount
        // stays 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1800);
        return list;
    }

    static String message(Dialog d) {
        return ((TextView) d.findViewById(R.id.tv_dialog_message)).getText().toString();
    }

    Object carrier(String key) {
        // Reads one field of the "carrier" map in the server's record for the current driver.
        return ((Map<?, ?>) Backend.server.user(tel).get("carrier")).get(key);
    }

    static boolean checkPayPwd() {
        // Asks the backend, with the current token, whether a pay password is set. The answer is
        // the Boolean under data.
        return (Boolean) Backend.post("/login/checkPayPwd", Backend.token()).get("data");
    }

    @Test
    public void nicknameSavedAndShownInSettingsAndMineTab() {
        MainActivity main = main();
        // The mine tab first shows the phone number as the name, until a nickname is set.
        main.bottomBarGg.check(R.id.tab_person);
        FaceMineFragment2 mine = (FaceMineFragment2) main.fragments.get(R.id.tab_person);
        Backend.waitFor(() -> tel.equals(mine.tvNamePerson.getText().toString()));
        mine.getView().findViewById(R.id.iv_setting).performClick();
        ActivityController<SettingActivity> sc = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        SettingActivity set = sc.get();
        click(set, R.id.nickname_setting);
        SettingNickNameActivity nick = open(set, SettingNickNameActivity.class);
        // A single space is refused the same way as an empty nickname.
        type(nick, R.id.etNickName, " ");
        assertEquals("请输入昵称", tap(nick, R.id.btn_next));
        type(nick, R.id.etNickName, "老王");
        assertEquals("修改成功", tap(nick, R.id.btn_next));
        assertTrue(nick.isFinishing());
        // A successful save updates both the local preference and the server's carrier record.
        assertEquals("老王", Constant.mPreManager.getNickName());
        assertEquals("老王", carrier("nickName"));
        // Pause and resume is what makes the settings screen show the new nickname.
        sc.pause().resume();
        assertEquals("老王", set.tvNickName.valueView.getText().toString());
        // Leaving the person tab and coming back makes the mine tab reload the name.
        main.bottomBarGg.check(R.id.tab_home);
        main.bottomBarGg.check(R.id.tab_person);
        Backend.waitFor(() -> "老王".equals(mine.tvNamePerson.getText().toString()));
    }

    @Test
    public void settingsAvatarThenLogout() throws Exception {
        MainActivity main = main();
        SettingActivity set = settings(main);
        assertEquals(View.VISIBLE, set.settingPayWord.getVisibility());
        assertEquals(tel, set.settingPhone.valueView.getText().toString());
        // An 8×8 PNG in the cache directory serves as the picked image.
        File png = new File(set.getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(set, R.id.ivHead);
        // Item 1 of the avatar dialog starts an ACTION_PICK for a result, which the next lines
        // check.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ShadowToast.reset();
        // Returning the file URI triggers the upload. The success toast only comes after the
        // backend answers, hence the wait.
        shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("更换头像成功", ShadowToast.getTextOfLatestToast());
        // The stored avatar is a backend /files/ URL and matches the server's userImage.
        String url = Constant.mPreManager.getUserImage();
        assertTrue(url.startsWith(Backend.server.baseUrl() + "/files/"));
        assertEquals(url, carrier("userImage"));

        click(set, R.id.tv_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要退出登录吗？", message(confirm));
        // The token is kept from before logout to show that the server rejects it afterwards with
        // code -99.0.
        String token = Backend.token();
        confirm.findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.waitFor(set::isFinishing);
        // Logout clears the local token to "" and then starts LoginActivity from main.
        assertEquals("", Constant.mPreManager.getAccess_token());
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-99.0, Backend.post("/login/loadUserInfo", token).get("code"));
    }

    @Test
    public void testScreensOpen() {
        TextCarryActivity menu = Robolectric.buildActivity(TextCarryActivity.class).setup().get();
        RecyclerView list = laidOut(menu.mRecyclerView);
        // The test menu has exactly two rows. Row 0 opens GetLocationActivity and row 1 opens
        // GetLocationActivity2.
        assertEquals(2, list.getChildCount());
        // Granted before the rows are clicked, so both location screens can start listening.
        shadowOf(menu.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        list.getChildAt(1).findViewById(R.id.tv_text_item).performClick();
        ActivityController<GetLocationActivity2> loc2 = Robolectric.buildActivity(GetLocationActivity2.class, shadowOf(menu).getNextStartedActivity()).setup();
        list.getChildAt(0).findViewById(R.id.tv_text_item).performClick();
        GetLocationActivity loc = open(menu, GetLocationActivity.class);
        assertEquals("正在获取位置信息", loc.locationText.getText().toString());
        // A fix on the screen's own provider is displayed longitude first: 121.25, then 31.5.
        Location fix = new Location(loc.provider);
        fix.setLatitude(31.5);
        fix.setLongitude(121.25);
        shadowOf(loc.locationManager).simulateLocation(fix);
        idle();
        assertTrue(loc.locationText.getText().toString().startsWith("经度:121.25纬度:31.5"));
        loc2.pause().resume(); // one callback after a pause and a resume
        // The count is read after resume, so the network-provider location that follows must raise
        // it by exactly one.
        int shown = loc2.get().clickCount;
        shadowOf(loc.locationManager).simulateLocation(new Location(LocationManager.NETWORK_PROVIDER));
        idle();
        assertEquals(shown + 1, loc2.get().clickCount);
    }

    @Test
    public void payPasswordResetFromSettingsThenChanged() {
        // A plain Activity is enough as the home screen. The new driver starts with no pay
        // password.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(checkPayPwd());
        SettingActivity set = settings(home);
        click(set, R.id.setting_pay_word);
        SettingPayPwdActivity pay = open(set, SettingPayPwdActivity.class);
        assertEquals(tel, pay.etResettingPhone.getPhoneText());
        // The code the server last sent to tel is typed into the verify field.
        assertEquals("验证码发送成功", tap(pay, R.id.tv_resetting_phone_verify));
        type(pay, R.id.et_resetting_verify, Backend.server.lastSmsCode(tel));
        // The same six digits on both keypads, plus the verify code, let the reset succeed.
        keypad(pay, R.id.setting_pwv, "135790");
        keypad(pay, R.id.setting_pwv_ag, "135790");
        assertEquals("135790", pay.settingPwv.getText().toString());
        assertEquals("支付密码设置成功", tap(pay, R.id.btn_sure));
        assertTrue(pay.isFinishing());
        assertTrue(checkPayPwd());
        // The server stores the password as the six digits typed.
        assertEquals("135790", carrier("payPwd"));

        // the next login stores the pay password; a change checks the old one against it
        Constant.mPreManager.setUserPayPwd("135790");
        // Mode 1 is the change flow, which asks for the old password. In the refusal test, mode 0
        // hides the reset section and mode 2 asks for a verify code.
        SettingPayPwdActivity.start(home, 1);
        SettingPayPwdActivity change = open(home, SettingPayPwdActivity.class);
        keypad(change, R.id.setting_pwv_pay_old, "111111");
        keypad(change, R.id.setting_pwv, "246801");
        keypad(change, R.id.setting_pwv_ag, "246801");
        // A wrong old password is refused, and the stored password is left as it was.
        assertEquals("原支付密码输入错误", tap(change, R.id.btn_sure));
        assertEquals("135790", carrier("payPwd"));
        // Six backspaces clear the wrong old digits before the right ones are typed.
        keypad(change, R.id.setting_pwv_pay_old, "<<<<<<135790");
        assertEquals("支付密码设置成功", tap(change, R.id.btn_sure));
        assertEquals("246801", carrier("payPwd"));
    }

    @Test
    public void phoneChangeSendsToLoginWithNewNumber() {
        MainActivity main = main();
        SettingActivity set = settings(main);
        click(set, R.id.setting_phone);
        // Step 0 verifies the current number. When it passes, it finishes and starts a second
        // SettingPhoneActivity for the new number.
        SettingPhoneActivity step0 = open(set, SettingPhoneActivity.class);
        assertEquals(tel, step0.etSettingPhone.getPhoneText());
        assertEquals("验证码发送成功", tap(step0, R.id.tv_setting_phone_verify));
        type(step0, R.id.et_setting_verify, Backend.server.lastSmsCode(tel));
        click(step0, R.id.btn_next);
        Backend.waitFor(step0::isFinishing);
        SettingPhoneActivity step1 = open(step0, SettingPhoneActivity.class);
        assertEquals("新手机号", step1.tvSettingPhone.getText().toString());
        // A number with no account yet, so the server can move the user to it.
        String newTel = Backend.newTel();
        type(step1, R.id.et_setting_phone, newTel);
        tap(step1, R.id.tv_setting_phone_verify);
        type(step1, R.id.et_setting_verify, Backend.server.lastSmsCode(newTel));
        click(step1, R.id.btn_next);
        // Waits for a dialog that has a confirm button, since the latest dialog may be another
        // one.
        Backend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm) != null);
        Dialog ok = ShadowDialog.getLatestDialog();
        assertEquals("手机号更换成功", message(ok));
        ok.findViewById(R.id.tv_dialog_confirm).performClick();
        Backend.waitFor(step1::isFinishing);
        // After confirming, the local token is cleared, login is started from main, and the server
        // record moves from tel to newTel.
        assertEquals("", Constant.mPreManager.getAccess_token());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(Backend.server.user(newTel));
        assertNull(Backend.server.user(tel));
    }

    static CreatComplaintActivity complaint(Activity home) {
        CreatComplaintActivity.start(home);
        CreatComplaintActivity c = open(home, CreatComplaintActivity.class);
        // Waits for the form and all three complaint types, so pickType can find the row it needs.
        Backend.waitFor(() -> c.formData != null && c.typeList.size() == 3);
        return c;
    }

    static void pickType(CreatComplaintActivity c, String name) {
        // Opens the bottom list of types, lays it out so its rows exist, and clicks the row whose
        // text matches the name.
        c.tcvComplaintType.getTitlevalueView().performClick();
        RecyclerView list = laidOut(ShadowDialog.getLatestDialog().findViewById(R.id.bottom_list_id));
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.cb_dialog_item)).getText().toString())) row.performClick();
        }
        idle();
    }

    @Test
    public void complaintStored() {
        CreatComplaintActivity c = complaint(Robolectric.buildActivity(Activity.class).setup().get());
        pickType(c, "建议");
        assertEquals("建议", c.tcvComplaintType.getTitlevalueView().getText().toString());
        type(c, R.id.tv_msg_value, "装货点排队太久");
        // The counter shows typed length over the 200 limit: 7 characters here.
        assertEquals("7/200", c.mTvTextNumber.getText().toString());
        // The ids are taken before submit, so the difference after submit is exactly the one new
        // advice record.
        List<String> before = Backend.server.licenses("advice");
        assertEquals("提交成功", tap(c, R.id.tv_sure));
        assertTrue(c.isFinishing());
        List<String> all = Backend.server.licenses("advice");
        all.removeAll(before);
        assertEquals(1, all.size());
        Map<?, ?> advice = (Map<?, ?>) Backend.server.record(all.get(0)).get("carrierAdvice");
        assertEquals("装货点排队太久", advice.get("content"));
        // String.valueOf lets the check pass whether the server holds typeId as text or as a
        // number. The chosen type maps to "2".
        assertEquals("2", String.valueOf(advice.get("typeId")));
    }

    @Test
    public void complaintRefusals() {
        CreatComplaintActivity c = complaint(Robolectric.buildActivity(Activity.class).setup().get());
        type(c, R.id.tv_msg_value, "内容");
        // Content without a type is refused first.
        assertEquals("请选择投诉建议类型", tap(c, R.id.tv_sure));
        pickType(c, "投诉");
        // Clearing the content after the type is picked gives the content refusal instead.
        type(c, R.id.tv_msg_value, "");
        assertEquals("请输入投诉建议内容", tap(c, R.id.tv_sure));
        assertFalse(c.isFinishing());
    }

    @Test
    public void phoneRefusals() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SettingPhoneActivity.start(home, 0);
        SettingPhoneActivity phone = open(home, SettingPhoneActivity.class);
        // The refusals come in order: an empty code, then a wrong code. A second send while a code
        // is still pending is refused as already sent.
        assertEquals("请输入验证码", tap(phone, R.id.btn_next));
        type(phone, R.id.et_setting_verify, "000000");
        assertEquals("验证码错误", tap(phone, R.id.btn_next));
        assertEquals("验证码发送成功", tap(phone, R.id.tv_setting_phone_verify));
        assertEquals("验证码已发送", tap(phone, R.id.tv_setting_phone_verify));
        assertFalse(phone.isFinishing());
    }

    @Test
    public void payPasswordRefusals() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SettingPayPwdActivity.start(home, 0);
        SettingPayPwdActivity set = open(home, SettingPayPwdActivity.class);
        // Mode 0 hides the phone reset section.
        assertEquals(View.GONE, set.llResetting.getVisibility());
        // The checks run in order: first password missing, then repeat missing, then the two not
        // matching.
        assertEquals("请输入支付密码", tap(set, R.id.btn_sure));
        keypad(set, R.id.setting_pwv, "123456");
        assertEquals("再次输入支付密码", tap(set, R.id.btn_sure));
        keypad(set, R.id.setting_pwv_ag, "123450");
        assertEquals("两次输入密码不匹配", tap(set, R.id.btn_sure));
        SettingPayPwdActivity.start(home, 1);
        assertEquals("请输入原支付密码", tap(open(home, SettingPayPwdActivity.class), R.id.btn_sure));
        SettingPayPwdActivity.start(home, 2);
        assertEquals("请输入验证码", tap(open(home, SettingPayPwdActivity.class), R.id.btn_sure));
        // None of these refused submits set a pay password on the server.
        assertFalse(checkPayPwd());
    }
}
