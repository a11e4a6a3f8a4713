/*
 * Exercises the login-area screens under Robolectric against the test backend: routing from the
 * welcome screen, registration with an SMS code, password and SMS login, the other buttons on the
 * login screen, and the forgot and change password flows. The helpers type into EditTexts by id,
 * click and then idle the main looper, and read the next started intent while skipping permission
 * requests. Each test can therefore drive a screen as a user would, then check the toast, the
 * screen started next, the stored preferences or the server's user record. Steps that depend on a
 * network answer wait for a visible outcome, such as the activity finishing or a particular toast,
 * because replies arrive asynchronously. Most tests register a new phone number, so users are not
 * shared between tests.
 */
package com.my.freight.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.activity.LoginActivity;
import com.my.freight.activity.MainActivity;
import com.my.freight.activity.PdfActivity;
import com.my.freight.activity.RegistActivity;
import com.my.freight.activity.SettingPassWordActivity;
import com.my.freight.activity.WelcomeActivity;
import com.my.freight.common.util.Constant;
import com.my.freight.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Route, login (password / SMS), register, change / forgot login password. */
@RunWith(AppTestRunner.class)
public class LoginTest {
    @Before
    public void up() {
        // Starts the backend before every test, since each one relies on it.
        Backend.up();
    }

    /** Types into the screen's inputs: id, text, id, text, ... */
    static void type(Activity a, Object... idText) {
        // idText is read as (view id, text) pairs; a non-Integer id or a view that is not an
        // EditText throws a ClassCastException.
        for (int i = 0; i < idText.length; i += 2) ((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
    }

    /** Clicks a view and idles the main looper (bound clicks are debounced until it runs). */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the work posted to the main thread, so the click's toast or started activity
        // can be seen as soon as this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity started by a, skipping permission requests. */
    static Intent next(Activity a) {
        // Permission requests come as intents with no component and an action ending in
        // REQUEST_PERMISSIONS; those are dropped, and null means nothing else was started, which
        // loginRefusals relies on.
        Intent i = shadowOf(a).getNextStartedActivity();
        while (i != null && i.getComponent() == null && i.getAction().endsWith("REQUEST_PERMISSIONS")) i = shadowOf(a).getNextStartedActivity();
        return i;
    }

    static String toast() {
        // Gives the latest toast; pwdLogin resets it first, so null there means no toast has
        // appeared yet.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Password login through the screen; returns the activity after its call answered. */
    static LoginActivity pwdLogin(String name, String pwd, boolean agree) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switches the screen to password mode before typing, so the name and password fields are
        // the ones in use.
        click(login, R.id.tvLoginPwd);
        type(login, R.id.edName, name, R.id.etPwd, pwd);
        login.cbContract.setChecked(agree);
        // Clearing the toast keeps the wait below from ending on a toast left over from an earlier
        // step.
        ShadowToast.reset();
        click(login, R.id.tv_login);
        // Finishing means the login was accepted, while a toast means a local check or the server
        // refused it; the method returns in either case.
        Backend.waitFor(() -> login.isFinishing() || toast() != null);
        return login;
    }

    static void assertOpened(Class<?> screen, Activity a) {
        // If nothing was started, next() returns null and the chained call fails the test with a
        // NullPointerException.
        assertEquals(screen.getName(), next(a).getComponent().getClassName());
    }

    @Test
    public void welcomeRoutesStoredUserToMain() {
        // A stored user id is what sends the welcome screen to MainActivity here.
        Constant.mPreManager.setUserId(1234);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        click(welcome, R.id.tv_jump);
        assertOpened(MainActivity.class, welcome);
    }

    @Test
    public void newUserRegistersThenLogsIn() {
        LoginActivity first = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(first, R.id.tv_resigist);
        assertOpened(RegistActivity.class, first);

        String tel = Backend.newTel();
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // registData loads asynchronously after creation, and registering without it is refused,
        // as registerChecksInOrder shows.
        Backend.waitFor(() -> reg.registData != null);
        type(reg, R.id.et_user_name, "n" + tel, R.id.ed_tel, tel, R.id.ed_password, "Abc12345");
        type(reg, R.id.ed_password2, "Abc12345");
        click(reg, R.id.tv_send_code);
        Backend.waitFor(() -> "验证码发送成功".equals(toast()));
        // After a code is sent, the button shows a countdown label and stays disabled.
        assertTrue(reg.tvSendCode.getText().toString().startsWith("重新获取("));
        assertFalse(reg.tvSendCode.isEnabled());
        // The code is read from the server's record of the last SMS sent to this number.
        type(reg, R.id.et_code, Backend.server.lastSmsCode(tel));
        click(reg, R.id.tv_regist);
        Backend.waitFor(reg::isFinishing);
        assertEquals("注册成功", toast());
        assertEquals(tel, Constant.mPreManager.getUserTel());
        Map<String, Object> user = Backend.server.user(tel);
        assertEquals("n" + tel, ((Map<?, ?>) user.get("carrier")).get("loginName"));

        LoginActivity login = pwdLogin("n" + tel, "Abc12345", true);
        assertTrue(login.isFinishing());
        assertOpened(MainActivity.class, login);
        // The carrier id in the server record must match the user id stored at login.
        int carrierId = ((Number) ((Map<?, ?>) user.get("carrier")).get("carrierId")).intValue();
        assertEquals(carrierId, Constant.mPreManager.getUserId());
        assertEquals("n" + tel, Constant.mPreManager.getLoginName());
        assertFalse(Constant.mPreManager.getAccess_token().isEmpty());
        // Password login stores false here; smsLogin expects true.
        assertFalse(Constant.mPreManager.getLoginType());
    }

    @Test
    public void registerChecksInOrder() {
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Each click shows only the first check that fails, so the fields are filled one fix at a
        // time in the order the checks run.
        click(reg, R.id.tv_regist);
        assertEquals("请输入用户名", toast());
        type(reg, R.id.et_user_name, "someone", R.id.ed_tel, Backend.newTel(), R.id.ed_password, "Abc12345");
        type(reg, R.id.ed_password2, "Abc12346");
        click(reg, R.id.tv_regist);
        assertEquals("密码输入不一致", toast());
        // Matching but all-lowercase passwords now pass the match check and fail the composition
        // rule.
        type(reg, R.id.ed_password, "abc12345", R.id.ed_password2, "abc12345");
        click(reg, R.id.tv_regist);
        assertEquals("密码应由大小字母数字组成，长度为8-20位", toast());
        type(reg, R.id.ed_password, "Abc12345", R.id.ed_password2, "Abc12345");
        click(reg, R.id.tv_regist);
        assertEquals("请输入验证码", toast());
        type(reg, R.id.et_code, "123456");
        // Clearing registData is the only way to reach the last check once every field is valid.
        reg.registData = null;
        click(reg, R.id.tv_regist);
        assertEquals("请重新进入页面加载数据", toast());
    }

    @Test
    public void loginRefusals() {
        String tel = Backend.newTel();
        String name = Backend.register(tel);
        // With the agreement box unticked, the login is refused with a toast and the activity
        // stays open.
        LoginActivity login = pwdLogin(name, "Abc12345", false);
        assertEquals("请勾选隐私政策！", toast());
        assertFalse(login.isFinishing());
        login = pwdLogin("", "Abc12345", true);
        assertEquals("请输入用户名/手机号", toast());
        login = pwdLogin(name, "Wrong1234", true);
        assertEquals("用户名或密码错误", toast());
        assertFalse(login.isFinishing());
        // The stored user id is still -1 because no login has succeeded.
        assertEquals(-1, Constant.mPreManager.getUserId());
        // Without a driver logged in, this shows a toast and starts no screen.
        login.enterMainIfLoggedIn();
        assertEquals("请登录司机角色", toast());
        assertNull(next(login));
    }

    @Test
    public void smsLogin() {
        String tel = Backend.newTel();
        Backend.register(tel);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This toggle switches the screen to SMS login, which shows the phone field in place of
        // the name field.
        click(login, R.id.tvLoginType);
        assertTrue(login.edTel.isShown() && !login.edName.isShown());
        login.cbContract.setChecked(true);
        // An empty phone number is rejected before any code is sent.
        type(login, R.id.edTel, "");
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.edTel, tel);
        click(login, R.id.tv_send_code);
        Backend.waitFor(() -> "验证码发送成功".equals(toast()));
        assertFalse(login.tvSendCode.isEnabled());
        type(login, R.id.etCode, Backend.server.lastSmsCode(tel));
        click(login, R.id.tv_login);
        Backend.waitFor(login::isFinishing);
        assertOpened(MainActivity.class, login);
        assertEquals(tel, Constant.mPreManager.getUserTel());
        assertTrue(Constant.mPreManager.getLoginType());
    }

    @Test
    public void otherButtons() {
        Constant.mPreManager.setServiceTel("4000001234");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The stored service number is shown in the label before any click.
        assertEquals("客服电话 | 4000001234", login.tvCusTel.getText().toString());
        click(login, R.id.tvLoginPwd);
        click(login, R.id.tv_forget);
        Intent forget = next(login);
        assertEquals(SettingPassWordActivity.class.getName(), forget.getComponent().getClassName());
        // intentType 2 opens the screen in forgot mode; pwdScreen(1) below opens change mode.
        assertEquals(2, forget.getIntExtra("intentType", 0));
        click(login, R.id.tv_contract);
        assertOpened(PdfActivity.class, login);
        click(login, R.id.tv_cus_tel);
        Intent dial = next(login);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000001234", dial.getDataString());
    }

    static SettingPassWordActivity pwdScreen(int type) {
        Intent intent = new Intent().putExtra("intentType", type);
        return Robolectric.buildActivity(SettingPassWordActivity.class, intent).setup().get();
    }

    @Test
    public void forgotPasswordThenLoginWithNewOne() {
        String tel = Backend.newTel();
        String name = Backend.register(tel);
        Constant.mPreManager.setUserTel(tel);
        SettingPassWordActivity forgot = pwdScreen(2);
        // The phone field is filled from the stored tel set just above.
        assertEquals(tel, forgot.etPhone.getPhoneText());
        click(forgot, R.id.tv_resetting_phone_verify);
        Backend.waitFor(() -> "验证码发送成功".equals(toast()));
        // The "x" prefix makes the code wrong on purpose, so the server refuses the first attempt.
        type(forgot, R.id.et_resetting_verify, "x" + Backend.server.lastSmsCode(tel), R.id.et_new_pwd, "Newpass123");
        type(forgot, R.id.et_new_pwd_again, "Newpass123");
        click(forgot, R.id.btn_sure);
        Backend.waitFor(() -> "验证码错误".equals(toast()));
        type(forgot, R.id.et_resetting_verify, Backend.server.lastSmsCode(tel));
        click(forgot, R.id.btn_sure);
        Backend.waitFor(forgot::isFinishing);
        assertEquals("密码修改成功", toast());

        // The old password is refused once the reset has gone through.
        pwdLogin(name, "Abc12345", true);
        assertEquals("用户名或密码错误", toast());
        LoginActivity ok = pwdLogin(name, "Newpass123", true);
        assertOpened(MainActivity.class, ok);

        // change (type 1): the server checks the old password
        SettingPassWordActivity change = pwdScreen(1);
        type(change, R.id.et_old_pwd, "Abc12345", R.id.et_new_pwd, "Third1234", R.id.et_new_pwd_again, "Third1234x");
        click(change, R.id.btn_sure);
        // The mismatch is caught on the screen without a request, so no wait is needed.
        assertEquals("两次输入密码不匹配", toast());
        type(change, R.id.et_new_pwd_again, "Third1234");
        click(change, R.id.btn_sure);
        // Abc12345 is no longer the current password, so the server reports a wrong old password.
        Backend.waitFor(() -> "原密码输入错误".equals(toast()));
        type(change, R.id.et_old_pwd, "Newpass123");
        click(change, R.id.btn_sure);
        Backend.waitFor(change::isFinishing);
        // The new password is saved in the preferences once the change succeeds.
        assertEquals("Third1234", Constant.mPreManager.getUserPwd());
        assertOpened(MainActivity.class, pwdLogin(name, "Third1234", true));
    }
}
