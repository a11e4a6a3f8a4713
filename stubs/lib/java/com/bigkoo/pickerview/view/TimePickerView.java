/*
 * Stand-in for Android-PickerView 4.1 view.TimePickerView: a plain android.app.DatePickerDialog,
 * followed by a TimePickerDialog when hours or minutes are in PickerOptions.type (a time-only type
 * shows just the TimePickerDialog). The chosen moment goes to onTimeSelect(date, view given to show).
 */
package com.bigkoo.pickerview.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView {
    private final PickerOptions options;
    private String title;

    public TimePickerView(PickerOptions options) { this.options = options; }
    public void setTitleText(String text) { title = text; }
    public void show() { show(null); }

    public void show(final View v) {
        final Calendar c = Calendar.getInstance();
        if (options.date != null) c.setTimeInMillis(options.date.getTimeInMillis());
        // Seconds are always zeroed and type[5] is never read, so a seconds column the library
        // would show is left out.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        boolean[] t = options.type == null ? new boolean[6] : options.type;
        final boolean withDate = t.length > 2 && (t[0] || t[1] || t[2]);
        final boolean withTime = t.length > 4 && (t[3] || t[4]);
        if (!withTime) { c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); }
        if (withDate) {
            DatePickerDialog d = new DatePickerDialog(options.context, (view, year, month, day) -> {
                c.set(year, month, day);
                if (withTime) showTime(c, v);
                else deliver(c, v);
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            decorate(d);
            d.show();
        } else {
            showTime(c, v);
        }
    }

    private void showTime(final Calendar c, final View v) {
        // Date and time come from two separate system dialogs here, where the library uses one
        // wheel view with a single confirm button.
        TimePickerDialog d = new TimePickerDialog(options.context, (view, hour, minute) -> {
            c.set(Calendar.HOUR_OF_DAY, hour);
            c.set(Calendar.MINUTE, minute);
            deliver(c, v);
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
        decorate(d);
        d.show();
    }

    private void decorate(android.app.AlertDialog d) {
        if (title != null) d.setTitle(title);
        if (options.textContentCancel != null) {
            d.setButton(DialogInterface.BUTTON_NEGATIVE, options.textContentCancel, (DialogInterface.OnClickListener) null);
        }
    }

    private void deliver(Calendar c, View v) {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(c.getTime(), v);
    }
}
