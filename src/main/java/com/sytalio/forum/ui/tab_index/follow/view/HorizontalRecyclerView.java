/*
 * A RecyclerView that stops enclosing views, and in particular the nearest ViewPager ancestor,
 * from taking over its touch gestures, so a horizontal list inside a pager receives the swipes.
 * dispatchTouchEvent sees every event first: it asks the direct parent not to intercept on DOWN
 * and MOVE, then climbs the parent chain to a ViewPager and asks the same of it, and finally hands
 * the event to the normal RecyclerView dispatch. onInterceptTouchEvent records which pointer went
 * down and where, and on MOVE lets RecyclerView claim the gesture only after that pointer has
 * moved past the touch slop along a direction the layout manager can scroll.
 */
package com.sytalio.forum.ui.tab_index.follow.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

/**
 * 用于处理横向滑动的recyclerView, 解决其与viewPager的滑动冲突
 */
public class HorizontalRecyclerView extends RecyclerView {


    /**
     * Raw screen coordinates of the previous move event, overwritten on each ACTION_MOVE in
     * dispatchTouchEvent.
     */
    int lastX = 0;
    int lastY = 0;
    /**
     * View-local coordinates, rounded, where the tracked pointer went down; the baseline for the
     * slop test in onInterceptTouchEvent.
     */
    private int initialTouchX;
    private int initialTouchY;
    /**
     * The system's minimum distance in pixels before a move counts as a drag.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private int INVALID_POINTER = -1;
    /**
     * Id of the pointer whose motion decides interception; -1 until the first DOWN is seen.
     */
    private int scrollPointerId = INVALID_POINTER;
    private Context mContext;

    public HorizontalRecyclerView(Context context) {
        super(context);

    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen-based, so they do not shift when this view itself moves or
        // scrolls.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        System.out.println("[whx]--" + x + " " + y);
        System.out.println("[whx]---action--" + ev.getAction());
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A parent's own dispatch runs before this one and resets its disallow flag on
                // each new DOWN, so the request made here holds for the new gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:

                int deltaX = x - lastX;
                int deltaY = y - lastY;
                System.out.println("[whx] in the case for move");
                // Repeated on every move so the request stays in force for the whole drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = x;
                lastY = y;
                break;
            default:
                break;
        }

        // 父类parent处理
        ViewParent parent = this;
        // This runs for every action, UP and CANCEL included; the loop stops at the first
        // ViewPager ancestor so the request reaches the pager itself.
        do {
            parent = parent.getParent();
        } while (!(parent instanceof ViewPager));
        parent.requestDisallowInterceptTouchEvent(true);


        // After the requests, the normal RecyclerView dispatch decides how the event is handled
        // and its result is returned.
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        System.out.println("[whx] in the onInterceptTouchEvent");

        if (e == null) {
            return false;
        }
        // The masked action strips the pointer-index bits so POINTER_DOWN matches its case, and
        // the action index says which pointer caused it.
        int action = MotionEventCompat.getActionMasked(e);
        int actionIndex = MotionEventCompat.getActionIndex(e);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                System.out.println("[whx] in the onInterceptTouchEvent 1");
                // The first finger becomes the tracked pointer; with x = 10.3, Math.round(10.8)
                // stores 11.
                scrollPointerId = MotionEventCompat.getPointerId(e, 0);
                initialTouchX = Math.round(e.getX() + 0.5f);
                initialTouchY = Math.round(e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEventCompat.ACTION_POINTER_DOWN:
                System.out.println("[whx] in the onInterceptTouchEvent 2");
                // A second finger replaces the tracked pointer and resets the baseline to its own
                // position.
                scrollPointerId = MotionEventCompat.getPointerId(e, actionIndex);
                initialTouchX = Math.round(MotionEventCompat.getX(e, actionIndex) + 0.5f);
                initialTouchY = Math.round(MotionEventCompat.getY(e, actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                System.out.println("[whx] in the onInterceptTouchEvent 3");

                // If the tracked pointer is not in this event its index is negative and
                // interception is refused.
                final int activePointerIndex = MotionEventCompat.findPointerIndex(e, scrollPointerId);
                if (activePointerIndex < 0) {
                    return false;
                }

                final int x = Math.round(MotionEventCompat.getX(e, activePointerIndex) + 0.5f);
                final int y = Math.round(MotionEventCompat.getY(e, activePointerIndex) + 0.5f);
                // Once RecyclerView is already dragging, the slop test is skipped and the decision
                // is left to it.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    // Example: down at (100,200), now at (130,210) gives dx=30, dy=10; a
                    // horizontal layout manager with a slop below 30 starts a scroll because |dx|
                    // also exceeds |dy|.
                    final int dx = x - initialTouchX;
                    final int dy = y - initialTouchY;
                    boolean startScroll = false;
                    if (getLayoutManager().canScrollHorizontally() && Math.abs(dx) > touchSlop
                            && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    if (getLayoutManager().canScrollVertically() && Math.abs(dy) > touchSlop
                            && Math.abs(dy) > Math.abs(dx)) {
                        startScroll = true;
                    }
                    // A layout that can scroll vertically also starts a scroll past the slop in y
                    // whenever it can scroll horizontally too, even if x dominates.
                    if (getLayoutManager().canScrollVertically() && Math.abs(dy) > touchSlop
                            && (getLayoutManager().canScrollHorizontally() || Math.abs(dy) > Math.abs(dx))) {
                        startScroll = true;
                    }
                    // Even when the slop test passes, RecyclerView's own interception result has
                    // the final say.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                return super.onInterceptTouchEvent(e);
            }

            default:
                // do the default behavior
                return super.onInterceptTouchEvent(e);
        }

    }


}
