/*
 * Swipe callback for SwipeTouchHelper that refuses moves and returns fixed flag values. Each drawn
 * frame clamps the row so that it can slide left by up to limitWidth and never right. The duration
 * and the swipe switch are public fields read back by their getters.
 */
package swipe.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeCallback extends SwipeTouchHelper.Callback {

    /**
     * Returned as is by getAnimationDuration.
     */
    public int animationDuration = 250;
    /**
     * Returned by isItemViewSwipeEnabled.
     */
    public boolean swipeEnabled = true;


    /**
     * Refuses every move, whatever the target.
     */
    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) { return false; }

    /**
     * The same flag values, 0 and 17, are returned for every row and list.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) { return SwipeTouchHelper.Callback.makeMovementFlags(0, 17); }

    @Override
    public boolean isItemViewSwipeEnabled() { return swipeEnabled; }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int direction) { super.onSelectedChanged(viewHolder, direction); }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, View itemView, float translateX, float translateY, int actionState, boolean isCurrentlyActive, float limitWidth) {
        // With no row view there is nothing to translate.
        if (itemView == null) {
            return;
        }

        // the item may slide left by at most limitWidth
        float minX = - limitWidth;
        // The row stays between minX and 0. With limitWidth 120, -200 becomes -120, -50 passes
        // through unchanged and 80 becomes 0.
        if (translateX < minX) {
            translateX = minX;
        }
        itemView.setTranslationX(Math.min(0, translateX));
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public long getAnimationDuration() {
        return animationDuration;
    }
}
