/*
 * Places an item child at the left and a menu child just past its right edge, sized to the item
 * alone, so the menu starts outside the visible bounds. Touches pass through a ViewDragHelper
 * whose callback can capture only the item view. computeScroll keeps any settle animation running
 * frame by frame.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DragListItemLayout extends ViewGroup {

    Context mContext;

    private View itemView;
    private View menuView;

    private int mHeight;
    private int mItemWidth;
    private int mMenuWidth;

    private ViewDragHelper mDragHelper;

    public DragListItemLayout(Context context) {
        this(context, null);
    }

    public DragListItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragListItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        mContext = context;

        mDragHelper = ViewDragHelper.create(this, new DragCallBack());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first child is the item, the second its menu.
        itemView = getChildAt(0);
        menuView = getChildAt(1);
        // Needs at least two children. With fewer, getChildAt returns null and the width reads
        // below fail.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        mItemWidth = itemView.getMeasuredWidth();
        mMenuWidth = menuView.getMeasuredWidth();
        mHeight = itemView.getMeasuredHeight();
        // resolveSize keeps the item's size within what the parent's measure specs allow.
        setMeasuredDimension(resolveSize(mItemWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        itemView.layout(0, 0, mItemWidth, mHeight);
        // The menu starts where the item ends: an item 1080 px wide and a menu 200 px wide put the
        // menu at 1080–1280.
        menuView.layout(mItemWidth, 0, mItemWidth + mMenuWidth, mHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The helper decides whether the gesture becomes a drag and should be taken from the
        // children.
        return mDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view and its helper.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Returns true while a settle is still moving the view, so another frame is requested.
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public class DragCallBack extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the item can be dragged; the menu is never captured.
            return itemView == child;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return super.clampViewPositionHorizontal(child, left, dx);
        }
    }
}
