/*
 * Frame that pairs a TopicRateView ring with a result label and plays them in sequence.
 * setProgress scales both counts by 180 for the ring, and sets the label to the winning side in
 * that side's ring colour, with a tie counted as red. startAnim runs the ring animation. When the
 * ring reports its end, the label plays a scale-up from zero about the parent's centre, showing on
 * start and hiding on end. Once that label animation ends, isFinish blocks any further startAnim.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sytalio.forum.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.topic_view_layout)
public class TopicViewLayout extends FrameLayout implements Animation.AnimationListener {

    Context mContext;

    @ViewById
    TopicRateView topic_rate;
    @ViewById
    TextView tv_finish;
    /**
     * Its duration is set in startAnim; the interpolator and listener are attached in initView.
     */
    Animation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
    //动画时间
    public int animDuration = 2000;

    public void setAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    public void setProgress(int firstProgress, int secondProgress) {
        // Multiplying both by 180 keeps the ratio: 2 and 1 become 360 and 180, so the ring splits
        // 240 to 120 degrees.
        topic_rate.setProgress(firstProgress * 180, secondProgress * 180);
        if (firstProgress >= secondProgress) {
            tv_finish.setText("红方胜");
            tv_finish.setTextColor(topic_rate.getFirstColor());
        } else if (secondProgress > firstProgress) {
            tv_finish.setText("蓝方胜");
            tv_finish.setTextColor(topic_rate.getSecondColor());
        }
    }


    public void startAnim() {
        if (!isFinish) {
            // The same duration goes to both the ring and the label animation.
            topic_rate.setAnimDuration(animDuration);
            scaleAnimation.setDuration(animDuration);
            topic_rate.startAnim();
        }
    }

    boolean isFinish;


    public TopicViewLayout(Context context) {
        this(context, null);
    }

    public TopicViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopicViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    private void init(Context context) {
        this.mContext = context;
    }

    /**
     * Called from onViewChanged after topic_rate and tv_finish are bound, since it uses both.
     */
    @AfterViews
    void initView() {
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setAnimationListener(this);
        topic_rate.setOnAnimFinishListener(new TopicRateView.OnAnimFinishListener() {
            @Override
            public void onFinish() {
                tv_finish.startAnimation(scaleAnimation);
            }
        });

    }


    @Override
    public void onAnimationStart(Animation animation) {
        tv_finish.setVisibility(VISIBLE);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        isFinish = true;
        tv_finish.setVisibility(GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        tv_finish.setVisibility(GONE);

    }
}
