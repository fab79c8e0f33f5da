/*
 * Drops a heart wherever a finger first touches this layout and animates it away. onTouchEvent
 * picks out ACTION_DOWN and passes its coordinates to showLove. showLove adds a temporary
 * ImageView, runs one combined animation on it, and removes it when the animation ends.
 */
package com.sytalio.forum.ui.tab_homepage.video.tiktok;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytalio.forum.R;

/**
 * 视频上双击点赞时，在点击位置飘出一颗爱心
 */
public class AnimatorLove extends RelativeLayout {

    public AnimatorLove(Context context) {
        this(context, null);
    }

    public AnimatorLove(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatorLove(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press itself spawns a heart; moves and releases add nothing. Every event still
        // goes on to RelativeLayout's own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showLove(event.getX(), event.getY());
        }
        return super.onTouchEvent(event);
    }

    private void showLove(float x, float y) {
        final ImageView love = new ImageView(getContext());
        love.setImageResource(R.mipmap.icon_like);
        // The heart is 80dp square, converted to pixels, for example 240 px at density 3.0. The
        // margins then put its horizontal centre and its bottom edge on the touch point.
        int size = (int) (80 * getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        // With x = 500 and size = 240, leftMargin = 500 - 120 = 380, so the heart spans 380 to 620
        // around the touch.
        params.leftMargin = (int) x - size / 2;
        params.topMargin = (int) y - size;
        addView(love, params);

        // Over 800 ms the heart grows from 1.2x to 1.6x, rises by one heart height and fades to
        // transparent, all at the same time.
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(love, "scaleX", 1.2f, 1.6f),
                ObjectAnimator.ofFloat(love, "scaleY", 1.2f, 1.6f),
                ObjectAnimator.ofFloat(love, "translationY", 0f, -size),
                ObjectAnimator.ofFloat(love, "alpha", 1f, 0f));
        set.setDuration(800);
        // Removing the view when the animation ends stops repeated taps from piling invisible
        // hearts into the layout.
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                removeView(love);
            }
        });
        set.start();
    }
}
