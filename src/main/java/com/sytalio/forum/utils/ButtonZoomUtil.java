/*
 * Plays a 300 ms linear pop-in on a view, scaling X and Y together from 0.6 to 1.0 through the
 * nineoldandroids animator API.
 */
package com.sytalio.forum.utils;

import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

public class ButtonZoomUtil {
    public static void show(final View view) {
        AnimatorSet animSet = new AnimatorSet();
        animSet.setInterpolator(new LinearInterpolator());

        ValueAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.6f, 1.0f);
        scaleXAnim.setRepeatCount(0);
        ValueAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.6f, 1.0f);
        scaleYAnim.setRepeatCount(0);
        animSet.playTogether(scaleXAnim, scaleYAnim);
        animSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Sets both scales to exactly 1.0 at the end, so the view is left at full size.
                ViewHelper.setScaleX(view, 1.0f);
                ViewHelper.setScaleY(view, 1.0f);
            }
        });
        animSet.setDuration(300).start();
    }
}
