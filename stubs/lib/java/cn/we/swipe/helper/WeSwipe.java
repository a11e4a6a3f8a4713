/*
 * Stand-in for WeSwipe cn.we.swipe.helper.WeSwipe: attach(recyclerView) adds an ItemTouchHelper that
 * lets rows slide left (at most a third of their width) and spring back on release. setType records
 * the swipe type; nothing else depends on it here.
 */
package cn.we.swipe.helper;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class WeSwipe {
    private int type;

    private WeSwipe(RecyclerView recyclerView) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder vh, int direction) { }

            @Override
            public float getSwipeThreshold(RecyclerView.ViewHolder vh) { return Float.MAX_VALUE; }

            @Override
            public void onChildDraw(Canvas c, RecyclerView rv, RecyclerView.ViewHolder vh, float dX, float dY,
                                    int actionState, boolean active) {
                vh.itemView.setTranslationX(Math.max(dX, -vh.itemView.getWidth() / 3f));
            }
        }).attachToRecyclerView(recyclerView);
    }

    public static WeSwipe attach(RecyclerView recyclerView) {
        if (recyclerView == null) throw new NullPointerException("WeSwipe : RecyclerView cannot be null !");
        return new WeSwipe(recyclerView);
    }

    public WeSwipe setType(int type) { this.type = type; return this; }
    public int getType() { return type; }
}
