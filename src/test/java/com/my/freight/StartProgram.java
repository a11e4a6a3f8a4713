/*
 * Starts the test backend and builds the launcher WelcomeActivity under Robolectric. It then
 * advances the main looper one second at a time, printing the visible texts of the activity in
 * front, until that activity starts another screen or ten seconds pass. A started intent is
 * resolved to its class, and that activity is built and printed as well. show walks the window's
 * view tree through collect, which recurses depth-first and skips hidden subtrees.
 */
package com.my.freight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.my.freight.activity.WelcomeActivity;
import com.my.freight.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not part of the test run): starts the stand-in backend, then the app's own
 * Application and launcher activity under Robolectric, and prints the activity in front and the texts it
 * shows each second until the welcome countdown has handed over to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void run() {
        System.out.println("stand-in backend: " + Backend.up().baseUrl());
        Activity front = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(front);
        Intent next = null;
        // Stops at the first started intent; if none appears after ten one-second steps, the loop
        // ends and the method returns early.
        for (int second = 0; second < 10 && next == null; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(front).getNextStartedActivity();
            if (next == null) {
                show(front);
            }
        }
        if (next == null) {
            System.out.println("no next screen was started");
            return;
        }
        try {
            // The intent names its target only by class name, so the class is loaded and checked
            // to be an Activity before Robolectric builds it with the same intent and its extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            show(Robolectric.buildActivity(type, next).setup().get());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static void show(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE hides its whole subtree, so its children are never visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                texts.add(text.getText().toString());
            } else if (view instanceof EditText && text.getHint() != null) {
                texts.add("(" + text.getHint() + ")");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
