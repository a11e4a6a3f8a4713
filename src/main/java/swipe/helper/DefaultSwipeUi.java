package swipe.helper;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c.h.j.e0;
import c.r.a.i_2;

/**
 * The canvas callback a and the view callback b are empty; subclasses override the others and call
 * super.
 */
public class DefaultSwipeUi implements i_2 {

    @Override
    public void a(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
    }

    @Override
    public void b(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // move the item along with the swipe offset
        e0.b(view, dX);
        e0.c(view, dY);
    }

    @Override
    public void a(View view) {
        // reset the item's offset
        e0.b(view, 0f);
        e0.c(view, 0f);
    }

    @Override
    public void b(View view) {
    }
}
