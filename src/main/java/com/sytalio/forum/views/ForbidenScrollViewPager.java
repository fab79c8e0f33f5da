/*
 * A ViewPager whose paging can be switched off at runtime. When it is off, it neither intercepts
 * touches nor passes them to the pager, and mExpenseOnTouch decides whether it consumes them
 * itself.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止左右滑动的 ViewPager
 */
public class ForbidenScrollViewPager extends ViewPager {

    /**
     * 是否禁止滑动
     */
    private boolean mForbidenScroll = false;
    /**
     * 禁止滑动时，是否消费触摸事件
     */
    private boolean mExpenseOnTouch = false;

    public ForbidenScrollViewPager(Context context) {
        super(context);
    }

    public ForbidenScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForbidenScroll(boolean forbidenScroll) {
        mForbidenScroll = forbidenScroll;
    }

    public void setExpenseOnTouch(boolean expenseOnTouch) {
        mExpenseOnTouch = expenseOnTouch;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mForbidenScroll) {
            // Not intercepting leaves touches to the child pages, so their own clicks and scrolls
            // still work.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mForbidenScroll) {
            // super is skipped, so no paging happens; returning true keeps the gesture here, while
            // false lets it go up to the parent views.
            return mExpenseOnTouch;
        }
        return super.onTouchEvent(ev);
    }
}
