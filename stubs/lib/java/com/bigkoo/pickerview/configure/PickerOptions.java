/* Stand-in for Android-PickerView 4.1 configure.PickerOptions: the settings the pickers read. */
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    /** year, month, day, hours, minutes, seconds shown. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;

    /**
     * Ignores buildType, whereas the library uses it to pick the options or the time layout.
     */
    public PickerOptions(int buildType) { }
}
