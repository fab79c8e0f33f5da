/*
 * Keeps at most one item of an AbsListView active, recorded in currentPosition and currentView,
 * where -1 means no active position. onScrollStateChanged stores the state that onScroll then uses
 * to route each scroll event. Touch and fling scrolls only check whether the active item has left
 * the visible range or shows less than minDeActiveVisiblePercent of its height, and deactivate it.
 * When the list becomes idle, findNextItemUping chooses a visible item and activates it if its
 * position differs from the current one. Subclasses react by overriding onActive and onDeActive.
 */
package com.sytalio.forum.utils.listvisiible;

import android.graphics.Rect;
import android.view.View;
import android.widget.AbsListView;

import com.gm.common.utils.LogUtil;

public abstract class OnSingleActiveScrollListener
        implements AbsListView.OnScrollListener, OnActiveChangeListener, OnItemVisibilityCalculator {
    public static final String TAG = "OnSingleActive";
    /**
     * Adapter position of the active item, or -1 when none is active.
     */
    protected int currentPosition = -1;
    /**
     * Child view of the active item; it can be null while a position is still set, which
     * onSingleScroll handles separately.
     */
    protected View currentView;
    /**
     * Last state passed to onScrollStateChanged; its initial 0 equals SCROLL_STATE_IDLE, so
     * scrolls before any state change go to onIdleScroll.
     */
    protected int mScrollState;
    protected int mOldTop;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Stored before dispatching so later onScroll calls route by the new state.
        mScrollState = scrollState;
        // Choosing the next active item waits until scrolling stops, so moving items are never
        // activated mid-fling.
        if (scrollState == SCROLL_STATE_IDLE) {
            onScrollStateIdle(view);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Any state value other than the three constants is ignored.
        switch (mScrollState) {
            case SCROLL_STATE_IDLE:
                onIdleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                onTouchScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                break;
            case SCROLL_STATE_FLING:
                onFlingScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                break;
        }
    }

    /**
     * Scroll events in the idle state neither activate nor deactivate anything.
     */
    @Override
    public void onIdleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onTouchScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onSingleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public void onFlingScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onSingleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public void onSingleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing is active, so there is nothing to check.
        if (currentView == null && currentPosition < 0) return;
        // A position without a view cannot be measured, so it is deactivated with a null view and
        // the position is cleared.
        if (currentView == null) {
            onDeActive(null, currentPosition);
            currentPosition = -1;
        } else {
            // The active item lies above the first visible position or below the last, so it is
            // reported as deactivated.
            if (currentPosition < firstVisibleItem) {
                onDeActive(currentView, currentPosition);
            } else if (currentPosition > view.getLastVisiblePosition()) {
                onDeActive(currentView, currentPosition);
            } else {
                // Still in range, so the decision rests on how much of the view's height is
                // visible.
                Rect localRect = new Rect();
                currentView.getLocalVisibleRect(localRect);
                // Local visible rect example: a view of height 200 with top 120, bottom 200 gives
                // visible 80. With 50 percent, 100 > 80, so the item is deactivated. Clipping at
                // either the top or the bottom can deactivate.
                int height = currentView.getHeight();
                int visibleHeight = localRect.bottom - localRect.top;
                // Integer division. A percent of 0 never deactivates; 100 deactivates on any
                // clipping.
                boolean isVisiblePercentageChanged = (height * minDeActiveVisiblePercent()) / 100 > visibleHeight;
                if (isVisiblePercentageChanged) {
                    // the active view is mostly hidden, so deactivate it
                    onDeActive(currentView, currentPosition);
                    currentView = null;
                    currentPosition = -1;
                }
            }
        }
    }

    @Override
    public void onScrollStateIdle(AbsListView view) {
        // Idle always uses the upward picker, which prefers the second-to-last visible item.
        findNextItemUping(view);
    }

    @Override
    public void onActive(View activeView, int position) {
        // Default only logs; subclasses override to start work on the item.
        LogUtil.d("onActive %d", position);
    }

    @Override
    public void onDeActive(View deactiveView, int position) {
        LogUtil.d("onDeActive %d", position);
    }

    /**
     * Activates one of the visible items, preferring the one next to the last visible item
     *
     * @param listView on scroll listview
     */
    public void findNextItemUping(final AbsListView listView) {
        // Picks a child index relative to the first visible item: a lone visible item is index 0;
        // with three or more the second-to-last child wins, e.g. first 10 and last 14 gives child
        // 3 and position 13; with exactly two, the one with the taller visible rect wins and ties
        // go to the second.
        final int lastItem = listView.getLastVisiblePosition();
        int firstVisibleItem = listView.getFirstVisiblePosition();
        final int childItem;
        int remainChild;
        int position = -1;
        if (lastItem == firstVisibleItem) {
            // show only one item on the screen
            childItem = lastItem - firstVisibleItem;
            position = firstVisibleItem + childItem;
        } else if (lastItem - firstVisibleItem >= 2) {
            // show at least 2 or more items
            remainChild = lastItem - firstVisibleItem - 1;
            childItem = remainChild;
            position = firstVisibleItem + childItem;
        } else if ((lastItem - firstVisibleItem) == 1) {
            // show only two items on the screen
            View cell1 = listView.getChildAt(0);
            View cell2 = listView.getChildAt(1);
            Rect cell1Rect = new Rect();
            Rect cell2Rect = new Rect();
            cell1.getLocalVisibleRect(cell1Rect);
            cell2.getLocalVisibleRect(cell2Rect);
            childItem = (cell1Rect.bottom - cell1Rect.top) > (cell2Rect.bottom - cell2Rect.top) ? 0 : 1;
            position = firstVisibleItem + childItem;
        } else {
            // no visible child
            childItem = 0;
            position = -1;
        }
        // On a change the old item is deactivated first, even when it is -1 with a null view, and
        // then the new child, which may be null for position -1, is activated.
        if (currentPosition != position) {
            // only change the position is different
            onDeActive(currentView, currentPosition);
            currentPosition = position;
            currentView = listView.getChildAt(childItem);
            onActive(currentView, currentPosition);
        }
    }

    /**
     * Same selection as findNextItemUping except that with three or more visible items it always
     * takes the second visible child, e.g. first 10 and last 14 gives position 11.
     */
    public void findPreviousItemDowning(final AbsListView listView) {
        final int lastItem = listView.getLastVisiblePosition();
        int firstVisibleItem = listView.getFirstVisiblePosition();
        final int childItem;
        int position = -1;
        if (lastItem == firstVisibleItem) {
            // show only one item on the screen
            childItem = lastItem - firstVisibleItem;
            position = firstVisibleItem + childItem;
        } else if (lastItem - firstVisibleItem >= 2) {
            // show at least 2 or more items
            childItem = 1;
            position = firstVisibleItem + childItem;
        } else if ((lastItem - firstVisibleItem) == 1) {
            // show only two items on the screen
            View cell1 = listView.getChildAt(0);
            View cell2 = listView.getChildAt(1);
            Rect cell1Rect = new Rect();
            Rect cell2Rect = new Rect();
            cell1.getLocalVisibleRect(cell1Rect);
            cell2.getLocalVisibleRect(cell2Rect);
            childItem = (cell1Rect.bottom - cell1Rect.top) > (cell2Rect.bottom - cell2Rect.top) ? 0 : 1;
            position = firstVisibleItem + childItem;
        } else {
            // no visible child
            childItem = 0;
            position = -1;
        }
        if (currentPosition != position) {
            // only change the position is different
            onDeActive(currentView, currentPosition);
            currentPosition = position;
            currentView = listView.getChildAt(childItem);
            onActive(currentView, currentPosition);
        }
    }

    /**
     * Activates by the downward rule, so with three or more visible items the second visible child
     * is chosen.
     */
    public void activiteView(AbsListView listView) {
        findPreviousItemDowning(listView);
    }

    // 可视区域低于这个百分比就取消活动状态
    @Override
    public int minDeActiveVisiblePercent() {
        // Read by onSingleScroll on each check; 50 means the active view is dropped once less than
        // half its height shows.
        return 50;
    }
}
