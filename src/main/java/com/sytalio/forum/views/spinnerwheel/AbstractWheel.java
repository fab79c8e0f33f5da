/*
 * Vertical wheel picker that shows the current item with up to mVisibleItems / 2 neighbours on
 * each side, each built by a WheelViewAdapter. Every change of adapter, data, visible count or
 * current index empties the layout and inflates fresh item views. Dragging is counted in whole
 * item heights and moves the current index, while a short touch falls through to the items' own
 * click listeners, which select the item that was tapped. Change listeners are told the old and
 * new index only when the index actually moves.
 */
package com.sytalio.forum.views.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sytalio.forum.views.spinnerwheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项及上下各若干项，上下拖动或点击切换当前项
 */
public abstract class AbstractWheel extends LinearLayout {

    private static final int DEF_VISIBLE_ITEMS = 5;

    private WheelViewAdapter mViewAdapter;
    private int mCurrentItem = 0;
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    /**
     * Notified in order of registration; the same listener can be added twice and will then be
     * called twice.
     */
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();
    private float mLastY;
    private float mDownY;
    private float mScrollDistance;

    /**
     * Any data change from the adapter triggers a full rebuild, keeping the current index even if
     * it is now out of range.
     */
    private DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildItems();
        }

        @Override
        public void onInvalidated() {
            rebuildItems();
        }
    };

    public AbstractWheel(Context context) {
        this(context, null);
    }

    public AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    /**
     * The old adapter is unregistered so its later data changes no longer rebuild this wheel, and
     * selection restarts at the first item.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        if (mViewAdapter != null) {
            mViewAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mViewAdapter = viewAdapter;
        if (mViewAdapter != null) {
            mViewAdapter.registerDataSetObserver(mDataObserver);
        }
        mCurrentItem = 0;
        rebuildItems();
    }

    public WheelViewAdapter getViewAdapter() {
        return mViewAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        rebuildItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * The index is clamped to the adapter's range: with 10 items, 12 becomes 9 and -3 becomes 0.
     * Listeners hear only of real moves, but the views are rebuilt either way.
     */
    public void setCurrentItem(int index) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        int count = mViewAdapter.getItemsCount();
        index = Math.max(0, Math.min(index, count - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            rebuildItems();
            notifyChangingListeners(old, mCurrentItem);
        } else {
            rebuildItems();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        // Iterating over a copy lets a listener add or remove listeners during its own callback.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(mChangingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    /**
     * 按当前项重新排列显示的项
     */
    private void rebuildItems() {
        removeAllViews();
        if (mViewAdapter == null) {
            return;
        }
        // Integer halving means an even count shows one more row than asked for: 4 gives half 2,
        // so rows current-2 to current+2.
        int half = mVisibleItems / 2;
        int count = mViewAdapter.getItemsCount();
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            View view;
            if (i >= 0 && i < count) {
                // The wheel never passes a view to reuse, so every rebuild builds new item views.
                view = mViewAdapter.getItem(i, null, this);
                final int index = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(index);
                    }
                });
            } else {
                // Slots before the first or after the last item ask the adapter for a filler view.
                view = mViewAdapter.getEmptyItem(null, this);
            }
            // A null filler, the default in AbstractWheelAdapter, drops the slot, so the column is
            // shorter near either end.
            if (view == null) {
                continue;
            }
            // The current item is fully opaque and the others are dimmed.
            view.setAlpha(i == mCurrentItem ? 1f : 0.4f);
            addView(view);
        }
    }

    /**
     * Uses the middle child's height; before layout, when that is 0, it falls back to an even
     * share of the wheel, e.g. 500 px over 5 items gives 100.
     */
    private int getItemHeight() {
        View child = getChildCount() > 0 ? getChildAt(getChildCount() / 2) : null;
        int height = child == null ? 0 : child.getHeight();
        return height > 0 ? height : getHeight() / Math.max(mVisibleItems, 1);
    }

    /**
     * With item height 100, a move of more than 50 px from the down point makes the wheel take the
     * gesture; shorter moves leave it to the child, which then handles a click.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mScrollDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // 移动超过一项的一半时由滚轮处理，否则当作点击
                if (Math.abs(ev.getY() - mDownY) > getItemHeight() / 2f) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mScrollDistance = 0;
                // Stops a scrolling parent from taking the drag away while the wheel is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollDistance += event.getY() - mLastY;
                mLastY = event.getY();
                int itemHeight = getItemHeight();
                if (itemHeight > 0) {
                    // The cast truncates towards zero and the remainder is kept: 250 px with item
                    // height 100 gives 2 steps and leaves 50; -130 gives -1 and leaves -30.
                    int steps = (int) (mScrollDistance / itemHeight);
                    if (steps != 0) {
                        mScrollDistance -= steps * itemHeight;
                        // 手指下移显示前面的项
                        setCurrentItem(mCurrentItem - steps);
                    }
                }
                return true;
            default:
                // Every other action is consumed as well, so the wheel keeps receiving the rest of
                // the gesture.
                return true;
        }
    }
}
