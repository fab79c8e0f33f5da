/*
 * ViewPager turned vertical: a page transformer cancels the horizontal slide and moves pages along
 * Y instead, and touch coordinates are swapped proportionally, so vertical drags drive the pager's
 * horizontal logic.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 上下翻页的 ViewPager（商品详情：上页商品信息，下拉到图文详情）
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    private static class VerticalPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page away are hidden.
            if (position < -1 || position > 1) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
                // 抵消默认的横向滑动，改为纵向
                view.setTranslationX(view.getWidth() * -position);
                // For position 0.5, X moves back by half the width, cancelling the default slide,
                // and Y moves down by half the height.
                view.setTranslationY(position * view.getHeight());
            }
        }
    }

    /**
     * 交换触摸事件的 x、y 坐标
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // The axes are swapped in proportion to size, not by value; for example, on a 1080x1920
        // view a touch at (270, 1440) becomes (810, 480).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        // The event is changed in place, so callers that pass it on must swap it back.
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // A second swap restores the original coordinates for children, since a proportional swap
        // applied twice returns the starting point.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
