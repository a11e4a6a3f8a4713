package com.my.freight.layoutManager;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.state.StateFlag;

/**
 * Lays items out in rows of spanCount columns. An item whose StateFlag is enabled takes a whole
 * row. Rects are computed once during layout and reused while scrolling.
 */
public class OrderNodeLayoutManager extends RecyclerView.o {

    public SparseArray<Rect> itemRects;

    public int spanCount;

    public int contentHeight;//内容总高度
    public int scrollOffset;//内容已经移出屏幕的高度

    public final int getInnerHeight() {
        return h() - n() - q();
    }

    @Override
    public void a(RecyclerView.v recycler, RecyclerView.z state, int widthSpec, int heightSpec) {
        super.a(recycler, state, widthSpec, heightSpec);
        c(widthSpec, heightSpec);
    }

    @Override
    public boolean b() {
        return true;
    }

    //竖直滚动时 需要移除不可见的View
    @Override
    public int b(int dy, RecyclerView.v recycler, RecyclerView.z state) {
        if (e() <= 0)
            return dy;

        //防止滚动的dy越界
        if (scrollOffset + dy < 0) {
            // Keeps scrollOffset within 0 to contentHeight - getInnerHeight(). With scrollOffset
            // 100, contentHeight 1000, inner height 600 and dy 400, dy becomes 300.
            dy = -scrollOffset;
        } else if (scrollOffset + dy > contentHeight - getInnerHeight()) {
            dy = (contentHeight - getInnerHeight()) - scrollOffset;
        }


        //1.回收越界的View
        for (int i = e() - 1; i >= 0; i--) {
            View child = c(i);
            if (dy > 0) {
                if (e(child) - dy < 0) {
                    a(child, recycler);
                }
            } else if (dy < 0) {
                if (j(child) - dy > h() - n()) {
                    a(child, recycler);
                }
            }
        }

        //2.将进入屏幕的View添加上去
        Rect displayRect = getRowRect(dy);
        // getRowRect already includes dy, so only items visible after this scroll are attached.
        if (dy >= 0) {
            //手指向上滑动显示的内容
            int minPos = l(c(e() - 1)) + 1;
            // Stops at the first rect outside the window, which relies on itemRects running top to
            // bottom by position.
            for (int i = minPos; i <= j() - 1; i++) {
                Rect rect = itemRects.get(i);
                if (Rect.intersects(displayRect, rect)) {
                    View item = recycler.d(i);
                    b(item);
                    a(item, 0, 0);
                    // Placed with the pre-scroll scrollOffset, so scrollOffset is advanced only
                    // after both add loops.
                    a(item, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
                } else {
                    break;
                }
            }
        } else {
            //手指向下滑动显示的内容
            int maxPos = l(c(0)) - 1;
            for (int i = maxPos; i >= 0; i--) {
                Rect rect = itemRects.get(i);
                if (Rect.intersects(displayRect, rect)) {
                    View item = recycler.d(i);
                    b(item, 0);
                    a(item, 0, 0);
                    b(item, rect.left, rect.top - scrollOffset, rect.right, rect.bottom - scrollOffset);
                } else {
                    break;
                }
            }
        }

        //3.更新其他属性
        scrollOffset += dy;
        e(-dy);

        // The clamped dy is returned, not the requested one.
        return dy;
    }

    @Override
    public RecyclerView.p c() {
        return new RecyclerView.p(-2, -2);
    }

    @Override
    public void e(RecyclerView.v recycler, RecyclerView.z state) {
        if(j() == 0) {
            a(recycler);
            return;
        }

        //清空容器和初始化变量
        a(recycler);
        scrollOffset = 0;
        // spanCount must be nonzero, or this throws ArithmeticException.
        int itemWidth = r() / spanCount;
        int totalHeight = 0;

        int count = 0;

        //计算每个item的区域
        for (int i = 0; i < j(); i++) {
            View child = recycler.d(i);
            a(child, 0, 0);
            int width = h(child);
            int height = g(child);

            // Every child's tag must be a StateFlag. A null tag or another type throws here.
            StateFlag stateFlag = (StateFlag) child.getTag();
            if(stateFlag.getEnabled()) {
                //标记的item单独占一行
                totalHeight += height;
                Rect rect = new Rect(0, totalHeight - height, width, totalHeight);
                itemRects.put(i, rect);
                // Resetting count makes the next unflagged item open a new row.
                count = 0;
            } else {
                //item在所占列宽内居中
                int deltaX = ( itemWidth - width) / 2;
                // An item wider than its column is left-aligned instead of shifted left.
                deltaX = deltaX < 0 ? 0 : deltaX;
                //count 为当前行内的列号
                if(count % spanCount == 0) {
                    // Only a row's first item adds height; later items are bottom-aligned to it.
                    // With spanCount 3, items 0 to 2 share a row and item 3 starts the next.
                    totalHeight += height;
                    count = 0;
                }
                // With itemWidth 100, count 2 and width 60, deltaX is 20 and left is 220.
                int left = count * itemWidth + deltaX;
                Rect rect = new Rect(left, totalHeight - height, left + width, totalHeight);
                itemRects.put(i, rect);
                count++;
            }
        }

        //按缓存的区域添加并布局item
        for (int i = 0; i < j(); i++) {
            Rect rect = itemRects.get(i);
            View childview = recycler.d(i);
            b(childview);
            a(childview, 0, 0);
            a(childview, rect.left, rect.top, rect.right, rect.bottom);
        }
        // Never below the inner height, so the scroll limit is never negative.
        contentHeight = Math.max(totalHeight, getInnerHeight());
    }

    public final Rect getRowRect(int dy) {
        return new Rect(o(),
                scrollOffset + dy + q(),
                r() + p(),
                scrollOffset + dy + getInnerHeight());
    }
}
