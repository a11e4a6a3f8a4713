/*
 * Clips the image to a rounded rectangle the size of the view before the normal image drawing
 * runs. The radius is read once in the constructor.
 */
package com.my.freight.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.my.freight.common.R;

/**
 * ImageView with rounded corners (nice_corner_radius, 6dp by default).
 */
public class NiceImageView extends AppCompatImageView {
    public float cornerRadius;
    public Path clipPath = new Path();
    public RectF rect = new RectF();

    public NiceImageView(Context context) {
        super(context);
        // Views built in code get the 6dp default. On a screen of density 3 that is 18 pixels.
        cornerRadius = 6 * getResources().getDisplayMetrics().density;
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NiceImageView);
        cornerRadius = array.getDimension(R.styleable.NiceImageView_nice_corner_radius, 6 * getResources().getDisplayMetrics().density);
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The path is rebuilt on each draw from the current width and height, so it follows size
        // changes without an onSizeChanged hook.
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring undoes the clip, so drawing that happens after onDraw is not clipped too.
        canvas.restore();
    }
}
