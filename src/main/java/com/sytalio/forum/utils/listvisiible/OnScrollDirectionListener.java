/*
 * Base scroll listener that keeps the latest direction reported by its own ScrollDirectionObserver
 * in mScrollDirection. Both scroll callbacks here are empty, so the direction changes only when a
 * subclass passes list scrolls to the observer.
 */
package com.sytalio.forum.utils.listvisiible;

import android.widget.AbsListView;

public abstract class OnScrollDirectionListener
        implements AbsListView.OnScrollListener, ScrollDirectionObserver.OnScrollDirectionListener {
    protected ScrollDirectionObserver scrollDirectionObserver = new ScrollDirectionObserver(this);

    /**
     * Null until the observer reports its first direction change.
     */
    protected ScrollDirectionObserver.ScrollDirection mScrollDirection;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onDirectionUpdate(ScrollDirectionObserver.ScrollDirection scrollDirection) {
        this.mScrollDirection = scrollDirection;
    }
}
