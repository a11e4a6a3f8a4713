/*
 * attach checks the RecyclerView, then attachTo wires a fresh SwipeCallback and SwipeTouchHelper
 * to it and marks flags as initialised. dispatchFlags later forwards direction values to that
 * touch helper.
 */
package swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeHelper {

    public int defaultFlags = 0;

    public SwipeTouchHelper touchHelper;

    public int flags;

    /**
     * Bit values 2 and 8 inside flags.
     */
    private static final int SWIPEHELPER_FLAG_INIT = 1 << 1;
    private static final int SWIPEHELPER_FLAG_LOCK = 1 << 3;


    public static SwipeHelper attach(RecyclerView view){
        RecyclerView recyclerView = view;
        if (recyclerView == null) {
            throw new NullPointerException("WeSwipe : RecyclerView cannot be null !");
        }
        return new SwipeHelper().attachTo(recyclerView);
    }

    public final SwipeHelper attachTo(RecyclerView recyclerView){
        // Starts again from defaultFlags, so calling attachTo twice drops any bits added in
        // between and replaces touchHelper.
        flags = defaultFlags;
        SwipeCallback swipeCallback = new SwipeCallback();
        touchHelper = new SwipeTouchHelper(swipeCallback);
        touchHelper.attachToRecyclerView(recyclerView);
        flags |= SWIPEHELPER_FLAG_INIT;
        return this;
    }


    public final boolean isInitialized(){
        if ((flags & SWIPEHELPER_FLAG_INIT) == 0) {
            // Calling this before attachTo throws instead of returning false.
            throw new NullPointerException("WeSwipe : An unexpected error occurred in the init process !");
        }
        return touchHelper != null;
    }


    public boolean isLocked() {
        return (flags & SWIPEHELPER_FLAG_LOCK) != 0;
    }

    public SwipeHelper dispatchFlags(int dir) {
        if(!isInitialized()){
            return this;
        }
        // Forwards dir only when one of its two lowest bits is set: 2 passes, 4 does not.
        if ((dir & 3) != 0) {
            touchHelper.dispatchFlags(dir);
        } else {
            isLocked();
        }

        return this;
    }

}
