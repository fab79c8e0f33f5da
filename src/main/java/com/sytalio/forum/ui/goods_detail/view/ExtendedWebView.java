/*
 * A WebView that reports whether it can scroll further up or down, based on its scroll offset and
 * range.
 */
package com.sytalio.forum.ui.goods_detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
    public ExtendedWebView(Context context) {
        super(context);
    }

    public ExtendedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 判断在给定方向上能否继续竖直滚动，direction小于0表示向上
     */
    public boolean canScrollVertical(int direction) {
        int offset = computeVerticalScrollOffset();
        // Example: a range of 1000 and an extent of 400 give 600. Downward scrolling then stops at
        // offset 599, and upward scrolling at offset 0.
        int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }
}
