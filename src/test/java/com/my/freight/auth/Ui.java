/*
 * Test steps shared by the auth tests, each acting on the app's real views. Most steps go through
 * click, which idles the main looper before and after the tap. Steps that reach the server end
 * with Backend.settle or Backend.waitFor, so the next step sees the result.
 */
package com.my.freight.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.my.freight.R;
import com.my.freight.common.view.SelectionEditViewLocal;
import com.my.freight.common.view.tableview.SelectionView;
import com.my.freight.support.Backend;
import com.my.freight.view.PhotoAuthView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Steps on the app's own views: album photos, date pickers, option lists, dialog buttons, list rows. */
final class Ui {
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Without an intent, a plain one for the class is built; settle lets the screen's first
        // requests finish before the test reads it.
        T a = Robolectric.buildActivity(type, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
        Backend.settle();
        return a;
    }

    static Intent next(Activity a) { return shadowOf(a).getNextStartedActivity(); }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    static void type(TextView v, String text) { v.setText(text); }

    /** Taps once the main looper is idle (ButterKnife drops a second click within one frame). */
    static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the photo, picks "从相册选择", returns an album picture to the host and waits for the OCR upload. */
    static void photo(Activity host, PhotoAuthView view) throws Exception {
        click(view.photoImage);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // An 8 by 8 PNG is written to the cache under a nanoTime name, so each call returns a file
        // of its own.
        File png = new File(host.getCacheDir(), "album_" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Backend.waitFor(() -> !view.getLocalPath().isEmpty());
    }

    static void date(TextView field, int year, int month, int day) {
        click(field);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are 0-based, so a call with month 1 sets January.
        d.updateDate(year, month - 1, day);
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static void confirm(Dialog d) {
        // Taps the dialog's confirm button and lets the requests it triggers finish before
        // returning.
        click(d.findViewById(R.id.tv_dialog_confirm));
        Backend.settle();
    }

    static String text(Dialog d, int id) { return ((TextView) d.findViewById(id)).getText().toString(); }

    static void pick(SelectionView v, String name) {
        click(v.getTitlevalueView());
        tapText(v.selectionPicker.dialog.getWindow().getDecorView(), name);
    }

    static void pick(SelectionEditViewLocal v, String name) {
        click(v.getTitlevalueView());
        tapText(v.picker.dialog.getWindow().getDecorView(), name);
    }

    /** Clicks the nearest clickable ancestor of the view showing this text (a list row or button). */
    static void tapText(View root, String text) {
        // A root that was never laid out (width 0) is measured 1080 pixels wide and at most 1920
        // high, then laid out, so recycler views create their rows before the search.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, 1080, root.getMeasuredHeight());
        }
        // From the matched text, the loop below climbs to the first ancestor that has a click
        // listener, which may be the text view itself.
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        click(v);
        Backend.settle();
    }

    private static View find(View v, String text) {
        // Searches depth-first in child order; the first shown TextView with exactly this text
        // wins, and hidden ones are passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }
}
