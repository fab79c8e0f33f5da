package com.sytalio.forum.utils.listvisiible;

import android.widget.AbsListView;

/**
 * Scroll callbacks split by scroll state, so each state can treat item visibility its own way. The
 * idle callback runs once, when scrolling stops; the other three run on every scroll event while
 * in that state.
 */
public interface OnItemVisibilityCalculator {

    /**
     * Fires when the {@link AbsListView} is not scrolling
     */
    void onScrollStateIdle(AbsListView view);

    /**
     * Fires when the {@link AbsListView} scrolls while in the idle state.
     *
     * @param view             list view
     * @param firstVisibleItem first visible item
     * @param visibleItemCount visible items
     * @param totalItemCount   total items
     */
    void onIdleScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    /**
     * Fires when the {@link AbsListView} is scrolling on touch
     *
     * @param view             list view
     * @param firstVisibleItem first visible item
     * @param visibleItemCount visible items
     * @param totalItemCount   total items
     */
    void onTouchScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);


    /**
     * Fires when the {@link AbsListView} is scrolling on fling
     *
     * @param view             list view
     * @param firstVisibleItem first visible item
     * @param visibleItemCount visible items
     * @param totalItemCount   total items
     */
    void onFlingScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
