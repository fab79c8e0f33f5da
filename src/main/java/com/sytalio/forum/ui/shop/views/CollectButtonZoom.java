/*
 * Plays a one-shot pulse on a view: its X and Y scale grow together, linearly, from 0.8 to 1.5
 * over 300 ms. A listener then snaps both back to 1 when the set ends. The static show method
 * keeps no state, so each call builds and starts a fresh set.
 */
package com.sytalio.forum.ui.shop.views;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class CollectButtonZoom {

    public static void show(final View view) {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        // A repeat count of 0 makes each axis run once, and both animators take the set's
        // interpolator and duration.
        ValueAnimator animSX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1.5f);
        animSX.setRepeatCount(0);
        ValueAnimator animSY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1.5f);
        animSY.setRepeatCount(0);
        set.playTogether(animSX, animSY);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ViewHelper.setScaleX(view, 1f);
                ViewHelper.setScaleY(view, 1f);
            }
        });

        set.setDuration(300).start();
    }
}
