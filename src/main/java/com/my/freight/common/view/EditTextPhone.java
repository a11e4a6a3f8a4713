/*
 * Watches its own text and regroups the digits as 3-4-4 after every change. The formatting flag
 * keeps the replace from running the formatting again when it re-enters afterTextChanged.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Mobile-number field shown as "138 0013 8000". getPhoneText returns the digits without the
 * spaces; getText still holds the spaced form.
 */
public class EditTextPhone extends AppCompatEditText implements TextWatcher {
    public boolean formatting;

    public EditTextPhone(Context context) {
        super(context);
        init();
    }

    public EditTextPhone(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 digits plus the two separating spaces.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(this);
    }

    public String getPhoneText() {
        // Strips the separating spaces, so "138 0013 8000" gives the 11 digits.
        return getText() == null ? "" : getText().toString().replace(" ", "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        // Spaces are stripped and then put back before index 3 and index 7, so "13800138000"
        // becomes "138 0013 8000"; deleting only a space brings the space straight back.
        String digits = s.toString().replace(" ", "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        String formatted = builder.toString();
        // When the text is already formatted, the replace is skipped, which avoids extra text
        // change events.
        if (!formatted.equals(s.toString())) {
            // replace calls afterTextChanged again synchronously; with the flag set, that nested
            // call returns at once.
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
        }
    }
}
