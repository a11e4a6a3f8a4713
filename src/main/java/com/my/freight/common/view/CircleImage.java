/*
 * Clips drawing to the circle centred in the view, with a radius of half the shorter side. The
 * circle is rebuilt on every draw, so size changes take effect, and the Path instance is reused
 * rather than allocated in onDraw. The background is drawn before onDraw, so it stays unclipped.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to the largest circle that fits its bounds (head portraits).
 */
public class CircleImage extends AppCompatImageView {
    public Path clipPath = new Path();

    public CircleImage(Context context) {
        super(context);
    }

    public CircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore limit the clip to the image drawn by super.onDraw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
