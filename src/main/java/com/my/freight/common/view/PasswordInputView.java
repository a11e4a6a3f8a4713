package com.my.freight.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-box password field: each typed character is drawn as a dot in its own box and the text
 * itself is never shown. The field takes no soft-keyboard input: the owner fills it with setText
 * from a number pad. At most six digits.
 */
public class PasswordInputView extends AppCompatEditText {
    public int passwordLength = 6;
    public Paint borderPaint, dotPaint;
    public RectF rect = new RectF();

    public PasswordInputView(Context context) {
        super(context);
        init();
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public final void init() {
        float density = getResources().getDisplayMetrics().density;
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(density);
        borderPaint.setColor(Color.parseColor("#FFCCCCCC"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.BLACK);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        setCursorVisible(false);
        // Digits come from the app's own number pad through setText, not from the soft keyboard.
        setFocusable(false);
        setFocusableInTouchMode(false);
        setBackgroundColor(Color.WHITE);
        setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float half = borderPaint.getStrokeWidth() / 2;
        rect.set(half, half, width - half, height - half);
        canvas.drawColor(Color.WHITE);
        canvas.drawRect(rect, borderPaint);
        float boxWidth = (float) width / passwordLength;
        for (int i = 1; i < passwordLength; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, height, borderPaint);
        }
        int count = getText() == null ? 0 : Math.min(getText().length(), passwordLength);
        float radius = Math.min(boxWidth, height) / 8;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(boxWidth * i + boxWidth / 2, height / 2f, radius, dotPaint);
        }
    }
}
