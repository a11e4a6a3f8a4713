package com.my.freight.common.view.platekeyview;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Licence-plate field: letters are upper-cased and at most 8 characters are kept (7, or 8 for new
 * energy plates). The view listens to its own focus changes and passes each one on to the
 * listener set with setOnSonFocusChange.
 */
public class PlateEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    public OnSonFocusChangeListener sonFocusChangeListener;

    public PlateEditText(Context context) {
        super(context);
        init();
    }

    public PlateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setSingleLine(true);
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        setOnFocusChangeListener(this);
    }

    public void setOnSonFocusChange(OnSonFocusChangeListener listener) {
        this.sonFocusChangeListener = listener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (sonFocusChangeListener != null) {
            sonFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public interface OnSonFocusChangeListener {
        void onFocusChange(View v, boolean hasFocus);
    }
}
