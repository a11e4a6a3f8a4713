package swipe.item.slide.helper;

import android.view.View;

/**
 * Contract of a list row whose front part slides sideways to uncover action buttons. The row's
 * ViewHolder implements Callback; swipe.helper.SwipeTouchHelper moves getSlideView() by at most
 * getSlideWidth() pixels.
 */
public class ItemSlideHelper {

    public interface Callback {
        /**
         * The view that moves (the front of the row).
         */
        View getSlideView();

        /**
         * The whole row content, front and actions.
         */
        View getContentView();

        /**
         * Width of the uncovered actions: the furthest the slide view may move.
         */
        float getSlideWidth();
    }
}
