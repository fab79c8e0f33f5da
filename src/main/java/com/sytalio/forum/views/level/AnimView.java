/*
 * Header view that stacks a level avatar, a horizontal progress bar and one line of text, centred
 * in a column. setIcon draws the whole state through refresh with the bar at zero, then animates
 * the bar up to the given progress over LevelConstant.MAX_TIMER milliseconds. refresh sets the
 * same state at once, with no animation. setAvatar changes only the picture and leaves the bar and
 * text as they are.
 */
package com.sytalio.forum.views.level;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 会员页顶部：头像、等级进度条（每级 100）、距下一级还差多少积分；首次显示时进度条有动画
 */
public class AnimView extends LinearLayout {

    private LevelAvatarView mAvatarView;
    private ProgressBar mProgressBar;
    private TextView mLeaveView;

    public AnimView(Context context) {
        this(context, null);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mAvatarView = new LevelAvatarView(context);
        addView(mAvatarView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar's range runs from 0 to LevelConstant.TOTAL_POINTS, so progress values passed in
        // must already be in that scale.
        mProgressBar.setMax(LevelConstant.TOTAL_POINTS);
        addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mLeaveView = new TextView(context);
        addView(mLeaveView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 带动画显示
     */
    public void setIcon(int progress, int level, String avatar, int leaveIntegral) {
        // Passing 0 here instead of the real progress makes the bar start empty, so the animator
        // below has a visible distance to cover.
        refresh(0, level, avatar, leaveIntegral);
        // The property name "progress" makes the animator call setProgress on the bar on every
        // frame, from 0 up to the target.
        ObjectAnimator animator = ObjectAnimator.ofInt(mProgressBar, "progress", 0, progress);
        animator.setDuration(LevelConstant.MAX_TIMER);
        animator.start();
    }

    /**
     * 不带动画刷新
     */
    public void refresh(int progress, int level, String avatar, int leaveIntegral) {
        mAvatarView.setLevel(level);
        mAvatarView.setAvatar(avatar);
        mProgressBar.setProgress(progress);
        // At or above the top level the remaining-points text is replaced and leaveIntegral is
        // ignored.
        if (level >= LevelConstant.MAX_LEVEL) {
            mLeaveView.setText("已达最高等级");
        } else {
            mLeaveView.setText("距离下一级还差" + leaveIntegral + "积分");
        }
    }

    public void setAvatar(String avatar) {
        mAvatarView.setAvatar(avatar);
    }
}
