/*
 * ViewPager that leaves horizontal drags over a nested ViewPager to that inner pager instead of
 * turning its own pages.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ViewPagerInPager extends ViewPager {
    public ViewPagerInPager(Context context) {
        super(context);
    }

    public ViewPagerInPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting any child ViewPager as scrollable stops this pager from taking the drag, even
        // when the child is on its first or last page.
        if (v != this && v instanceof ViewPager) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
