/*
 * Keeps horizontal swipes inside this RecyclerView. On each touch event it compares horizontal and
 * vertical movement and tells its direct parent whether it may intercept. It then always forbids
 * interception by the nearest ViewPager ancestor.
 */
package com.sytalio.forum.ui.tab_index.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

public class HorizontalRecyclerView extends RecyclerView {

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    int lastX = 0;
    int lastY = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are used, so the deltas do not shift when this view itself
        // scrolls under the finger.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The gesture is claimed at touch-down, before its direction is known, so the
                // parent cannot take it early.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // 横向滑动时不让父布局拦截
                if (Math.abs((x - lastX)) + 0 >= Math.abs((y - lastY) + 0))
                    getParent().requestDisallowInterceptTouchEvent(true);
                else
                    getParent().requestDisallowInterceptTouchEvent(false);
                // The last position is stored only on MOVE, so each delta spans one move event.
                lastX = x;
                lastY = y;
                break;
        }


        // 找到外层的 ViewPager，禁止其拦截事件
        ViewParent parent = this;
        // Walks up the ancestors until it reaches a ViewPager. The view needs one, because
        // otherwise getParent ends in null and the next call throws NullPointerException.
        do {
            parent = parent.getParent();
        } while (!(parent instanceof ViewPager));
        parent.requestDisallowInterceptTouchEvent(true);


        return super.dispatchTouchEvent(ev);
    }
}
