/*
 * Two static helpers that reach into a TabLayout's internal tab strip and rewrite each tab view's
 * LayoutParams. reflex gets the strip as the layout's first child and, after a 100 ms delay, sizes
 * each tab to its text width with dp margins. setIndicator gets the strip through the private
 * mTabStrip field and gives every tab an equal share of the width, with dp margins. Both set each
 * tab's padding to zero, set new params and invalidate the tab.
 */
package com.sytalio.forum.ui.tab_index.utils;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytalio.forum.ui.tab_club.gm_input.WindowUtil;

import java.lang.reflect.Field;

public class TabLayoutUtil {

    /**
     * 通过反射的形式修改tabLayout上每个item的左右间距
     */
    public static void reflex(final TabLayout tabLayout, final int LeftMargin, final int
            RightMargin) {
        // Posting with a delay runs the work on the UI thread once the tabs have had a chance to
        // be added and laid out, so text widths are more likely known; a zero width is still
        // handled below.
        tabLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int leftMargin = WindowUtil.dp2px(tabLayout.getContext(), LeftMargin);
                    int rightMargin = WindowUtil.dp2px(tabLayout.getContext(), RightMargin);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before layout getWidth() is 0; measure(0, 0) passes UNSPECIFIED specs,
                        // so the measured width is the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab的宽度和左右间距
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView
                                .getLayoutParams();
                        // With padding zeroed, the tab is exactly as wide as its text, and the
                        // margins alone create the gap between tabs.
                        params.width = width;
                        params.leftMargin = leftMargin;
                        params.rightMargin = rightMargin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
    }

    /**
     * 修改指示器 left与right
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout tabStrip = null;
        Field tabStripField = null;
        try {
            // The field is looked up on the runtime class of tabs, so a subclass of TabLayout does
            // not expose it and the lookup fails.
            tabStripField = tabs.getClass().getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStripField.setAccessible(true);
        try {
            tabStrip = (LinearLayout) tabStripField.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // applyDimension multiplies by the system display density and the cast truncates: 10 dip
        // at density 2.75 gives 27.5, stored as 27.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            tabView.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1.0 makes every tab take an equal share of the strip, less its
            // own left and right margins; height fills the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup
                    .LayoutParams.MATCH_PARENT, 1.0f);
            params.leftMargin = left;
            params.rightMargin = right;
            tabView.setLayoutParams(params);
            tabView.invalidate();
        }
    }
}
