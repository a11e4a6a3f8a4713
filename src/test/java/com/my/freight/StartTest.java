/*
 * Checks that the app's own Application class is installed, and that tapping the skip label on the
 * welcome screen starts LoginActivity straight away.
 */
package com.my.freight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.my.freight.activity.LoginActivity;
import com.my.freight.activity.WelcomeActivity;
import com.my.freight.app.BdtApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.my.freight.support.AppTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class StartTest {
    @Test
    public void welcomeTapSkipsToLogin() {
        assertEquals(BdtApplication.class, RuntimeEnvironment.getApplication().getClass());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView jump = welcome.findViewById(R.id.tv_jump);
        // The label shows the countdown's starting value of 2 seconds; the tap below must start
        // the login screen without waiting for the countdown to run out.
        assertEquals("2S 点击 跳过", jump.getText().toString());
        jump.performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
