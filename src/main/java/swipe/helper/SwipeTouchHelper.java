/*
 * Slides RecyclerView rows horizontally, working both as an item decoration and as a touch
 * listener, which attachToRecyclerView installs together. touchListener watches each gesture:
 * ACTION_DOWN records a candidate row and closes a different open row, and a move past the touch
 * slop that is more horizontal than vertical makes the candidate the selected row. While active,
 * moves update translateX and invalidate the list, and onDraw hands that offset to
 * Callback.onChildDraw, which sets the row's translation. Release calls settle, whose animator
 * drives translateX the same way and at its end records or clears openHolder. Detached rows are
 * reset to offset 0.
 */
package swipe.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import swipe.item.slide.helper.ItemSlideHelper;

/**
 * Lets the rows of a RecyclerView slide horizontally to uncover their action buttons. A drag that
 * is clearly horizontal takes over the row; while it moves, the Callback's onChildDraw places the
 * row (with the width it may uncover as limitWidth). On release the row settles open when dragged
 * past half of that width, otherwise closed; settling open reports onSwiped, settling closed
 * clearView. Rows that implement ItemSlideHelper.Callback slide their getSlideView() by at most
 * getSlideWidth(); other rows have nothing to uncover.
 * dispatchFlags: FLAG_CLOSE closes the open row now, FLAG_SINGLE_OPEN keeps at most one row open.
 */
public class SwipeTouchHelper extends RecyclerView.ItemDecoration
        implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Direction bits for Callback.makeMovementFlags; canSwipe accepts a row only if its swipe byte
     * holds LEFT, RIGHT, START or END.
     */
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = 1 << 4;
    public static final int END = 1 << 5;

    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    /**
     * Bits for dispatchFlags that may be combined: FLAG_CLOSE | FLAG_SINGLE_OPEN closes the open
     * row and keeps single-open mode on.
     */
    public static final int FLAG_CLOSE = 1;
    public static final int FLAG_SINGLE_OPEN = 1 << 1;

    public Callback callback;
    public RecyclerView recyclerView;
    /**
     * Minimum horizontal travel in pixels before a drag takes over a row, read from the list's
     * ViewConfiguration on attach.
     */
    public int touchSlop;
    public boolean singleOpen;

    /**
     * Row under the finger since ACTION_DOWN, before it is known whether the gesture is a swipe.
     */
    public RecyclerView.ViewHolder candidate;
    /**
     * Row being dragged or settling.
     */
    public RecyclerView.ViewHolder selected;
    /**
     * True from takeover until settle or detach. While true the touch listener claims the gesture,
     * and onChildDraw is told that the finger is down.
     */
    public boolean active;
    /**
     * Row last settled open. It is cleared when it settles closed, is snapped shut in single-open
     * mode or is detached.
     */
    public RecyclerView.ViewHolder openHolder;
    /**
     * downX is reset at takeover, startTranslation is the row's offset at that moment, and
     * translateX is the offset that onDraw applies next.
     */
    public float downX, downY, startTranslation, translateX;
    /**
     * Only one settle runs at a time; a new settle or takeover ends or cancels the previous one.
     */
    public ValueAnimator settleAnimator;

    public SwipeTouchHelper(Callback callback) {
        this.callback = callback;
    }

    /**
     * Re-attaching the same list does nothing. Switching lists removes all three hooks from the
     * old one, and passing null only detaches.
     */
    public void attachToRecyclerView(RecyclerView view) {
        if (recyclerView == view) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeItemDecoration(this);
            recyclerView.removeOnItemTouchListener(touchListener);
            recyclerView.removeOnChildAttachStateChangeListener(this);
        }
        recyclerView = view;
        if (view != null) {
            touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            view.addItemDecoration(this);
            view.addOnItemTouchListener(touchListener);
            view.addOnChildAttachStateChangeListener(this);
        }
    }

    /**
     * Each call rewrites singleOpen, so dispatchFlags(FLAG_CLOSE) alone also turns single-open
     * mode off.
     */
    public void dispatchFlags(int flags) {
        singleOpen = (flags & FLAG_SINGLE_OPEN) != 0;
        if ((flags & FLAG_CLOSE) != 0 && openHolder != null) {
            settle(openHolder, 0);
        }
    }

    /**
     * Falls back to the whole itemView when the holder has no slide callback or returns a null
     * view.
     */
    public final View slideView(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemSlideHelper.Callback) {
            View view = ((ItemSlideHelper.Callback) holder).getSlideView();
            if (view != null) {
                return view;
            }
        }
        return holder.itemView;
    }

    /**
     * Zero for plain rows, which the clamp in onChildDraw then keeps at offset 0.
     */
    public final float limitWidth(RecyclerView.ViewHolder holder) {
        if (holder instanceof ItemSlideHelper.Callback) {
            return ((ItemSlideHelper.Callback) holder).getSlideWidth();
        }
        return 0;
    }

    public final boolean canSwipe(RecyclerView.ViewHolder holder) {
        if (!callback.isItemViewSwipeEnabled()) {
            return false;
        }
        // Swipe directions sit in bits 8-15, and only horizontal ones count, so a row whose swipe
        // bits are only UP or DOWN cannot slide.
        int swipeFlags = (callback.getMovementFlags(recyclerView, holder) >> 8) & 0xff;
        return (swipeFlags & (LEFT | RIGHT | START | END)) != 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (selected != null) {
            // Runs on every list draw. selected stays set while settling, so animation frames
            // reach onChildDraw too.
            callback.onChildDraw(c, parent, selected, slideView(selected), translateX, 0,
                    ACTION_STATE_SWIPE, active, limitWidth(selected));
        }
    }

    /**
     * Moves the row to target (0 closed, -limit open) and reports the state it ends in.
     */
    public final void settle(final RecyclerView.ViewHolder holder, final float target) {
        // If a different row is still settling, end() jumps it to its target so its end handling
        // still runs. Otherwise cancel() stops it, and the canceled flag skips its end handling.
        if (settleAnimator != null) {
            if (selected != holder && settleAnimator.isRunning()) {
                settleAnimator.end();
            } else {
                settleAnimator.cancel();
            }
        }
        selected = holder;
        active = false;
        // Starting from the view's real offset keeps the motion continuous from wherever the
        // finger or an earlier settle left the row.
        float from = slideView(holder).getTranslationX();
        settleAnimator = ValueAnimator.ofFloat(from, target);
        settleAnimator.setDuration(callback.getAnimationDuration());
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translateX = (float) animation.getAnimatedValue();
                recyclerView.invalidate();
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator calls onAnimationEnd after onAnimationCancel, so this flag keeps a
            // cancelled settle from applying its target or reporting.
            public boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                slideView(holder).setTranslationX(target);
                // A newer settle or takeover may already own selected, so selected is cleared only
                // while it is still this row.
                if (selected == holder) {
                    selected = null;
                }
                callback.onSelectedChanged(null, ACTION_STATE_IDLE);
                // A closed row reports clearView; any other target counts as open and is reported
                // as a LEFT swipe.
                if (target == 0) {
                    if (openHolder == holder) {
                        openHolder = null;
                    }
                    callback.clearView(recyclerView, holder);
                } else {
                    openHolder = holder;
                    callback.onSwiped(holder, LEFT);
                }
            }
        });
        settleAnimator.start();
    }

    public final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    downX = e.getX();
                    downY = e.getY();
                    View child = rv.findChildViewUnder(downX, downY);
                    candidate = child == null ? null : rv.getChildViewHolder(child);
                    if (openHolder != null && openHolder != candidate) {
                        // Touching anywhere else closes the open row.
                        settle(openHolder, 0);
                    }
                    // The down event is never claimed, so a tap still reaches the row.
                    return false;
                }
                case MotionEvent.ACTION_MOVE: {
                    // With no row under the finger there is no swipe. Once active, returning true
                    // routes the rest of the gesture to onTouchEvent.
                    if (candidate == null || active) {
                        return active;
                    }
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Example with touchSlop 8: dx 12 and dy 5 takes over the row, while dx 12 and
                    // dy 15 stays a vertical scroll for the list. Later moves are checked again
                    // until up or cancel.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canSwipe(candidate)) {
                        if (settleAnimator != null) {
                            if (selected != candidate && settleAnimator.isRunning()) {
                                settleAnimator.end();
                            } else {
                                settleAnimator.cancel();
                            }
                        }
                        // In single-open mode the other open row snaps shut at once, without
                        // animation.
                        if (singleOpen && openHolder != null && openHolder != candidate) {
                            slideView(openHolder).setTranslationX(0);
                            callback.clearView(rv, openHolder);
                            openHolder = null;
                        }
                        selected = candidate;
                        active = true;
                        startTranslation = slideView(selected).getTranslationX();
                        // Measuring from here keeps the row from jumping by the slop distance
                        // already travelled.
                        downX = e.getX();
                        translateX = startTranslation;
                        callback.onSelectedChanged(selected, ACTION_STATE_SWIPE);
                        // Stops ancestors from intercepting the rest of the horizontal drag.
                        if (rv.getParent() != null) {
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        return true;
                    }
                    return false;
                }
                case MotionEvent.ACTION_UP:
                // Ends a gesture that never turned into a swipe.
                case MotionEvent.ACTION_CANCEL:
                    candidate = null;
                    return false;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // Only a gesture the helper has taken over moves a row.
            if (selected == null || !active) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Left unclamped here; onChildDraw limits it to between -limitWidth and 0 when
                    // the row is drawn.
                    translateX = startTranslation + e.getX() - downX;
                    rv.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    RecyclerView.ViewHolder holder = selected;
                    float limit = limitWidth(holder);
                    float position = slideView(holder).getTranslationX();
                    candidate = null;
                    // Uses the drawn offset, which is already clamped. Example with limit 200:
                    // released at -120, past -100, the row opens to -200; released at -80, it
                    // closes to 0. A limit of 0 always closes.
                    settle(holder, limit > 0 && position < -limit / 2 ? -limit : 0);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    };

    @Override
    public void onChildViewAttachedToWindow(View view) {
    }

    /**
     * A recycled row must not keep its offset.
     */
    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Resets the row at once. Cancelling first keeps the settle's end handling from applying
        // an offset later.
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        if (holder == openHolder || holder == selected) {
            if (settleAnimator != null) {
                settleAnimator.cancel();
            }
            slideView(holder).setTranslationX(0);
            callback.clearView(recyclerView, holder);
            if (openHolder == holder) {
                openHolder = null;
            }
            if (selected == holder) {
                selected = null;
                active = false;
            }
        }
    }

    /**
     * What the helper asks of the list: which rows may slide and how a sliding row is drawn.
     */
    public abstract static class Callback {

        /**
         * Packs drag and swipe directions (UP, DOWN, LEFT, RIGHT, START, END) into one int: the swipe
         * directions in bits 8-15, the drag directions in bits 16-23 and both in bits 0-7.
         */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            // Example: makeMovementFlags(0, LEFT) gives 4 | 1024 = 1028, and canSwipe reads (1028
            // >> 8) & 0xff = 4, which is LEFT.
            return (dragFlags | swipeFlags) | (swipeFlags << 8) | (dragFlags << 16);
        }

        public abstract int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        public abstract boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target);

        /**
         * The row settled open.
         */
        public abstract void onSwiped(RecyclerView.ViewHolder viewHolder, int direction);

        /**
         * Returning false makes canSwipe reject every row.
         */
        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        /**
         * A row started sliding (ACTION_STATE_SWIPE), or sliding ended (null, ACTION_STATE_IDLE).
         */
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        /**
         * Places the sliding view for the offset translateX; limitWidth is how far it may move.
         */
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, View itemView,
                                float translateX, float translateY, int actionState, boolean isCurrentlyActive, float limitWidth) {
            if (itemView != null) {
                // Clamps to the range -limitWidth to 0. With limit 200, -250 draws at -200 and +30
                // at 0, so rows open only to the left.
                itemView.setTranslationX(Math.min(0, Math.max(translateX, -limitWidth)));
            }
        }

        /**
         * The row is back in its closed place.
         */
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }

        /**
         * Settle animation length in milliseconds.
         */
        public long getAnimationDuration() {
            return 250;
        }
    }
}
