/*
 * Stand-in for Android-PickerView 4.1 view.OptionsPickerView<T> (single column): a plain AlertDialog
 * list of getPickerViewText() (IPickerViewData) or toString(); a tap calls onOptionsSelect(i, 0, 0, v).
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final PickerOptions options;
    private List<T> items = new ArrayList<>();
    public OptionsPickerView(PickerOptions options) { this.options = options; }
    public void setPicker(List<T> optionsItems) { items = optionsItems == null ? new ArrayList<T>() : optionsItems; }
    public void setTitleText(String text) { options.textContentTitle = text; }
    public void show() { show(null); }

    public void show(final View v) {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        // This stub has no wheel or confirm button. Tapping a row calls the listener at once, and
        // the AlertDialog then closes itself. The library calls onOptionsSelect only when its
        // confirm button is pressed.
        AlertDialog.Builder b = new AlertDialog.Builder(options.context)
                .setItems(labels, (dialog, which) -> {
                    if (options.optionsSelectListener != null) {
                        options.optionsSelectListener.onOptionsSelect(which, 0, 0, v);
                    }
                });
        if (options.textContentTitle != null) b.setTitle(options.textContentTitle);
        b.setNegativeButton(options.textContentCancel != null ? options.textContentCancel : "取消", null);
        b.show();
    }
}
