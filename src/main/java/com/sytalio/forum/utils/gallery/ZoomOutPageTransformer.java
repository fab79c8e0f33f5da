/*
 * Scales and fades pages by their offset from the centre, keeping scale at least 0.85 and alpha at
 * least 0.5.
 */
package com.sytalio.forum.utils.gallery;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager 切换效果：两侧的页缩小、变淡
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1 || position > 1) {
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        } else {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Alpha follows scale linearly: position 0.1 gives scale 0.9 and alpha about 0.67;
            // from 0.15 onward both sit at their minimum.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        }
    }
}
