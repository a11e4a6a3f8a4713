/*
 * onMeasure widens the view to alignedLength times the text size plus compound padding, unless the
 * parent fixes the width exactly. onDraw checks isAligned: if it is false, TextView draws
 * normally; if it is true, the left and right drawables are drawn here and each character is
 * placed by hand with equal gaps. isAligned depends on getLayout(), so the spaced drawing only
 * applies after a layout pass and only to single-line text.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.my.freight.common.R;

/**
 * Label whose characters are spread evenly over the width of a fixed number of characters
 * (setAlignedlenth), so titles of 2, 3 or 4 characters line up in one column. Text at least that
 * long, or with the length unset (0), is drawn as a normal TextView.
 */
public class AlignedTextView extends AppCompatTextView {
    public int alignedLength;

    public AlignedTextView(Context context) {
        super(context);
    }

    public AlignedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The aligned_length attribute defaults to 0, which turns the feature off; the
        // one-argument constructor also leaves it at 0.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AlignedTextView);
        alignedLength = array.getInteger(R.styleable.AlignedTextView_aligned_length, 0);
        array.recycle();
    }

    public void setAlignedlenth(int length) {
        this.alignedLength = length;
        // requestLayout is needed because the measured width depends on the length, and invalidate
        // redraws the spacing.
        requestLayout();
        invalidate();
    }

    public final boolean isAligned() {
        CharSequence text = getText();
        // The text must have more than one character, because the gap divides by length minus one,
        // which would be 0 for a single character. Text as long as alignedLength or longer, text
        // that wraps, and a view not yet laid out all fall back to normal drawing.
        return alignedLength > 0 && text != null && text.length() > 1 && text.length() < alignedLength
                && getLayout() != null && getLayout().getLineCount() == 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (alignedLength > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            // Each character is assumed to be about getTextSize() wide: a length of 4 with 14px
            // text and 10px compound padding on each side gives 76px.
            int wanted = (int) Math.ceil(alignedLength * getTextSize()) + getCompoundPaddingLeft() + getCompoundPaddingRight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                wanted = Math.min(wanted, MeasureSpec.getSize(widthMeasureSpec));
            }
            // This only ever widens the view; a wider width already measured from the text is
            // kept.
            if (wanted > getMeasuredWidth()) {
                setMeasuredDimension(wanted, getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!isAligned()) {
            super.onDraw(canvas);
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        int height = getHeight();
        if (drawables[0] != null) {
            canvas.save();
            // super.onDraw is skipped on this path, so the compound drawables must be drawn here;
            // the left one goes at the left padding, centred vertically.
            canvas.translate(getPaddingLeft(), (height - drawables[0].getBounds().height()) / 2f);
            drawables[0].draw(canvas);
            canvas.restore();
        }
        float left = getCompoundPaddingLeft();
        // The width is capped to the content area in case the parent measured the view narrower
        // than alignedLength characters.
        float width = Math.min(alignedLength * getTextSize(), getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight());
        if (drawables[2] != null) {
            // The right drawable follows the aligned text instead of the far edge of the view.
            canvas.save();
            canvas.translate(left + width + getCompoundDrawablePadding(), (height - drawables[2].getBounds().height()) / 2f);
            drawables[2].draw(canvas);
            canvas.restore();
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        String text = getText().toString();
        float textWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            textWidth += paint.measureText(text, i, i + 1);
        }
        // Leftover width is split evenly between neighbouring characters: a width of 56 with two
        // 14px characters gives a gap of 28, so the second character ends at the right edge.
        float gap = (width - textWidth) / (text.length() - 1);
        // The baseline comes from the layout's first line plus the total top padding, the same
        // vertical position TextView itself would use.
        float baseline = getTotalPaddingTop() + getLayout().getLineBaseline(0);
        float x = left;
        for (int i = 0; i < text.length(); i++) {
            canvas.drawText(text, i, i + 1, x, baseline, paint);
            x += paint.measureText(text, i, i + 1) + gap;
        }
    }
}
