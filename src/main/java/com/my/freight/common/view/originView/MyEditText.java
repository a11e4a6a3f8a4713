package com.my.freight.common.view.originView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with an input flag. A field that is not an input shows no cursor; callers switch its
 * focusability together with the flag.
 */
public class MyEditText extends AppCompatEditText {
    public boolean myInput = true;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyInput(boolean myInput) {
        this.myInput = myInput;
        setCursorVisible(myInput);
    }

    public boolean isMyInput() {
        return myInput;
    }
}
