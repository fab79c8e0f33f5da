/*
 * Infers scroll direction from successive AbsListView snapshots and notifies its listener only
 * when the direction differs from the last one reported. Each onDispatchListViewScroll call
 * compares the first visible position and the first child's top with the values saved by the
 * previous call, then saves the new values. The saved values start at 0, so the first call
 * compares against position 0 with top 0.
 */
package com.sytalio.forum.utils.listvisiible;

import android.view.View;
import android.widget.AbsListView;

public class ScrollDirectionObserver {
    private ScrollDirection mOldScrollDirection = null;
    public int mOldFirstVisibleItem;
    public int mOldTop;
    OnScrollDirectionListener onScrollDirectionListener;


    public enum ScrollDirection {
        UP, DOWN
    }

    public interface OnScrollDirectionListener {
        void onDirectionUpdate(ScrollDirection scrollDirection);
    }

    public ScrollDirectionObserver(OnScrollDirectionListener onScrollDirectionListener) {
        this.onScrollDirectionListener = onScrollDirectionListener;
    }

    public void onDispatchListViewScroll(AbsListView view) {
        View firstChild = view.getChildAt(0);
        // With no child the top is taken as 0.
        int newTop = 0;
        if (firstChild != null) {
            newTop = firstChild.getTop();
        }
        int newFirstVisibleItem = view.getFirstVisiblePosition();
        // Same first item: a smaller top reports DOWN, e.g. top 0 then -30 gives DOWN; a larger
        // top reports UP; an equal top reports nothing.
        if (mOldFirstVisibleItem == newFirstVisibleItem) {
            if (mOldTop > newTop) {
                onDispatchScrollDown();
            } else if (mOldTop < newTop) {
                onDispatchScrollUp();
            }
        } else {
            // A lower first position means earlier items came into view, which is reported as UP;
            // a higher one is DOWN.
            if (mOldFirstVisibleItem > newFirstVisibleItem) {
                onDispatchScrollUp();
            } else {
                onDispatchScrollDown();
            }
        }
        mOldTop = newTop;
        mOldFirstVisibleItem = newFirstVisibleItem;

    }

    private void onDispatchScrollUp() {
        // The remembered direction suppresses repeated notifications, so the listener hears only
        // changes.
        if (onScrollDirectionListener != null && mOldScrollDirection != ScrollDirection.UP) {
            onScrollDirectionListener.onDirectionUpdate(ScrollDirection.UP);
            mOldScrollDirection = ScrollDirection.UP;
        }
    }

    private void onDispatchScrollDown() {
        if (onScrollDirectionListener != null && mOldScrollDirection != ScrollDirection.DOWN) {
            onScrollDirectionListener.onDirectionUpdate(ScrollDirection.DOWN);
            mOldScrollDirection = ScrollDirection.DOWN;
        }
    }


}
