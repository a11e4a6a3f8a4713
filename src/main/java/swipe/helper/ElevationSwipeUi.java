/*
 * Lifts a row above its siblings while it is being actively dragged and puts its elevation back
 * when the row is cleared. The translation itself is left to DefaultSwipeUi.
 */
package swipe.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import cn.we.swipe.helper.R;

public class ElevationSwipeUi extends DefaultSwipeUi {

    @Override
    public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (isCurrentlyActive) {
            // The tag doubles as a marker: once the old elevation is stored, later frames of the
            // same gesture skip the lift.
            boolean originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation) != null;
            if (!originalElevation) {
                float currentElevation = ViewCompat.getElevation(view);
                // One above the highest sibling: with siblings at 2 and 4 the row gets 5.
                float newElevation = 1f + findMaxElevation(recyclerView, view);
                ViewCompat.setElevation(view, newElevation);
                view.setTag(R.id.item_touch_helper_previous_elevation, currentElevation);
            }
        }
        super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(View view) {
        Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        if (tag != null && tag instanceof Float) {
            float elevation = (Float) tag;
            ViewCompat.setElevation(view, elevation);
        }
        // Clearing the tag lets the next gesture capture the elevation afresh.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        super.clearView(view);
    }

    /**
     * Skips the row itself and starts from 0, so siblings with no elevation give 0.
     */
    public final float findMaxElevation(RecyclerView recyclerView, View itemView) {
        final int childCount = recyclerView.getChildCount();
        float max = 0;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.getChildAt(i);
            if (child == itemView) {
                continue;
            }
            final float elevation = ViewCompat.getElevation(child);
            if (elevation > max) {
                max = elevation;
            }
        }
        return max;
    }
}
