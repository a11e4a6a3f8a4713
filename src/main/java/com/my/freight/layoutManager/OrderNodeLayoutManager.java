/*
 * Lays out RecyclerView items in a vertical grid of spanCount equal columns, where an item whose
 * view tag is an enabled StateFlag takes a whole row to itself. onLayoutChildren measures every
 * item, caches each item's bounds in itemRects, and sets contentHeight and scrollOffset.
 * scrollVerticallyBy then limits dy using contentHeight, recycles views leaving the visible band,
 * and adds views entering it from the cached rects. It then moves all children by dy. itemRects
 * and spanCount are public fields that must be set, non-null and above zero, before the first
 * layout.
 */
package com.my.freight.layoutManager;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.state.StateFlag;

public class OrderNodeLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Bounds by adapter position in content coordinates, where 0 is the top of the first row.
     * These are rebuilt on each onLayoutChildren and read while scrolling.
     */
    public SparseArray<Rect> itemRects;

    public int spanCount;

    public int contentHeight;//内容总高度
    public int scrollOffset;//内容已经移出屏幕的高度

    /**
     * Viewport height without vertical padding. It is used both to limit scrolling and as the
     * height of the visible band in getRowRect.
     */
    public final int getInnerHeight() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getSize(heightSpec));
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    //竖直滚动时 需要移除不可见的View
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no attached children nothing moves, and dy is returned unchanged.
        if (getChildCount() <= 0)
            return dy;

        //防止滚动的dy越界
        if (scrollOffset + dy < 0) {
            dy = -scrollOffset;
        } else if (scrollOffset + dy > contentHeight - getInnerHeight()) {
            // Example: contentHeight 2000, inner height 800, scrollOffset 1150 and dy 100. Here
            // 1250 exceeds 1200, so dy becomes 1200 - 1150 = 50.
            dy = (contentHeight - getInnerHeight()) - scrollOffset;
        }


        //1.回收越界的View
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // A child is recycled when, after the shift, it would lie wholly above 0 (dy > 0) or
            // wholly below the bottom padding edge (dy < 0). Walking from the last index down
            // keeps the remaining indices valid while removing.
            if (dy > 0) {
                if (getDecoratedBottom(child) - dy < 0) {
                    removeAndRecycleView(child, recycler);
                }
            } else if (dy < 0) {
                if (getDecoratedTop(child) - dy > getHeight() - getPaddingBottom()) {
                    removeAndRecycleView(child, recycler);
                }
            }
        }

        //2.将进入屏幕的View添加上去
        Rect displayRect = getRowRect(dy);
        // displayRect is the content band visible after the scroll. Items are added from the
        // position next to the edge child, while their cached rect intersects that band. The loop
        // stops at the first miss, so it relies on rects growing downward with position.
        if (dy >= 0) {
            //手指向上滑动显示的内容
            int minPos = getPosition(getChildAt(getChildCount() - 1)) + 1;
            for (int i = minPos; i <= getItemCount() - 1; i++) {
                Rect rect = itemRects.get(i);
                if (Rect.intersects(displayRect, rect)) {
                    View item = recycler.getViewForPosition(i);
                    addView(item);
                    measureChildWithMargins(item, 0, 0);
                    // The new view is placed at its content rect minus the old scrollOffset.
                    // offsetChildrenVertical below then moves it together with the views already
                    // attached.
                    layoutDecorated(item, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
                } else {
                    break;
                }
            }
        } else {
            //手指向下滑动显示的内容
            int maxPos = getPosition(getChildAt(0)) - 1;
            for (int i = maxPos; i >= 0; i--) {
                Rect rect = itemRects.get(i);
                if (Rect.intersects(displayRect, rect)) {
                    View item = recycler.getViewForPosition(i);
                    // Inserting at index 0 keeps child order equal to position order, so
                    // getChildAt(0) stays the top item for the next downward scroll.
                    addView(item, 0);
                    measureChildWithMargins(item, 0, 0);
                    layoutDecoratedWithMargins(item, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
                } else {
                    break;
                }
            }
        }

        //3.更新其他属性
        scrollOffset += dy;
        // The limited dy is returned so RecyclerView knows how much of the scroll was consumed.
        offsetChildrenVertical(-dy);

        return dy;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(-2, -2);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With an empty adapter, views are scrapped and itemRects, contentHeight and scrollOffset
        // keep their earlier values.
        if(getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
            return;
        }

        //清空容器和初始化变量
        detachAndScrapAttachedViews(recycler);
        scrollOffset = 0;
        // Columns divide the full width and ignore padding; for example, width 1080 and spanCount
        // 3 give 360.
        int itemWidth = getWidth() / spanCount;
        int totalHeight = 0;

        int count = 0;

        //计算每个item的区域
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);

            // Every item view's tag must be a StateFlag; a different tag makes this cast throw.
            StateFlag stateFlag = (StateFlag) child.getTag();
            if(stateFlag.getEnabled()) {
                //标记的item单独占一行
                totalHeight += height;
                Rect rect = new Rect(0, totalHeight - height, width, totalHeight);
                itemRects.put(i, rect);
                // Resetting count means the next grid item starts a fresh row.
                count = 0;
            } else {
                //item在所占列宽内居中
                int deltaX = ( itemWidth - width) / 2;
                deltaX = deltaX < 0 ? 0 : deltaX;
                //count 为当前行内的列号
                if(count % spanCount == 0) {
                    totalHeight += height;
                    count = 0;
                }
                // Example: itemWidth 360 and item width 300 give deltaX 30. In the third column
                // (count 2), left is 720 + 30 = 750.
                int left = count * itemWidth + deltaX;
                Rect rect = new Rect(left, totalHeight - height, left + width, totalHeight);
                itemRects.put(i, rect);
                count++;
            }
        }

        //按缓存的区域添加并布局item
        for (int i = 0; i < getItemCount(); i++) {
            Rect rect = itemRects.get(i);
            View childview = recycler.getViewForPosition(i);
            addView(childview);
            measureChildWithMargins(childview, 0, 0);
            layoutDecorated(childview, rect.left, rect.top, rect.right, rect.bottom);
        }
        // contentHeight is never below the inner height, so content that fits gives a maximum
        // scroll of 0.
        contentHeight = Math.max(totalHeight, getInnerHeight());
    }

    /**
     * Returns the band shown after scrolling by dy, in content coordinates. Its top is
     * scrollOffset + dy + top padding and its bottom is scrollOffset + dy + inner height.
     */
    public final Rect getRowRect(int dy) {
        return new Rect(getPaddingLeft(),
                scrollOffset + dy + getPaddingTop(),
                getWidth() + getPaddingRight(),
                scrollOffset + dy + getInnerHeight());
    }
}
