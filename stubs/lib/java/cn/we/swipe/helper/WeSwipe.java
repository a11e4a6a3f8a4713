/*
 * Stand-in for WeSwipe cn.we.swipe.helper.WeSwipe: attach(recyclerView) hands the list to the project's own
 * cut-down copy of the library (swipe.helper.SwipeHelper / SwipeTouchHelper): rows whose holder implements
 * swipe.item.slide.helper.ItemSlideHelper.Callback slide their front view left to uncover their action
 * buttons; other rows do not slide. setType records the swipe type; nothing else depends on it here.
 */
package cn.we.swipe.helper;

import androidx.recyclerview.widget.RecyclerView;

import swipe.helper.SwipeHelper;

public class WeSwipe {
    private final SwipeHelper helper;
    private int type;

    private WeSwipe(SwipeHelper helper) {
        this.helper = helper;
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        return new WeSwipe(SwipeHelper.attach(recyclerView));
    }

    public WeSwipe setType(int type) { this.type = type; return this; }
    public int getType() { return type; }
}
