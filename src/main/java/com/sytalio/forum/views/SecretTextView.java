/*
 * Shimmer text view with fade-in and fade-out helpers that animate alpha over 1500 ms.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;

import com.romainpiel.shimmer.ShimmerTextView;

/**
 * 可以渐显、渐隐的闪光文字
 */
public class SecretTextView extends ShimmerTextView {

    private static final long DURATION = 1500;

    public SecretTextView(Context context) {
        super(context);
    }

    public SecretTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 文字渐显 */
    public void show() {
        // Alpha is reset to 0 before the view becomes visible, so the fade always starts from
        // fully transparent.
        setAlpha(0f);
        setVisibility(VISIBLE);
        animate().alpha(1f).setDuration(DURATION).start();
    }

    /** 文字渐隐 */
    public void hide() {
        // Only alpha is animated; the view stays VISIBLE and keeps its layout space.
        animate().alpha(0f).setDuration(DURATION).start();
    }
}
