/*
 * Draws a small volume meter of up to three white rounded bars, bottom-aligned and taller from
 * left to right, whose count follows the current progress value. setProgress stores the value and
 * invalidates, and onDraw turns it into a bar count. start drives setProgress from a 200 ms RxJava
 * interval delivered on the main thread, cycling the bars; stop, or detaching from the window,
 * ends that subscription. All sizes are fixed in dp once, during construction.
 */
package com.sytalio.forum.ui.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.gm.lib.utils.GMViewUtil;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AudioVolumeView extends View {

    /**
     * Shared by every bar; init sets it once to an anti-aliased white fill.
     */
    Paint paint = new Paint();
    /**
     * 进度条总数
     */
    public int progressIconCount = 3;
    /**
     * 总进度
     */
    public int maxProgress = 100;
    /**
     * 偏移size
     */
    public int offsetProgress;
    /**
     * 最小高度
     */
    public int minProgressHeight;

    /**
     * 最大高度
     */
    public int maxProgressHeight;
    /**
     * 每次高度偏移值
     */
    public int offsetHeight;
    /**
     * 进度条宽度
     **/
    public int progressW;

    public int progressMargin;
    Context mContext;

    int progress;

    RectF rectF = new RectF();

    public AudioVolumeView(Context context) {
        this(context, null);
    }

    public AudioVolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVolumeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);

        // In the layout editor no animation runs, so the full three-bar state is shown instead.
        if (isInEditMode()) {
            setProgress(100);
        }
    }

    private void init(Context context) {
        mContext = context;
        // Computed only here: with 100 and 3 this is 33, so changing maxProgress or
        // progressIconCount later does not change it.
        offsetProgress = maxProgress / progressIconCount;

        minProgressHeight = GMViewUtil.dip2px(mContext, 10);
        maxProgressHeight = GMViewUtil.dip2px(mContext, 20);

        // Integer pixels: on a 2.0 density screen 10dp and 20dp become 20 and 40 px, giving
        // (40-20)/3 = 6 px, so the bars are 20, 26 and 32 px tall.
        offsetHeight = (maxProgressHeight - minProgressHeight) / progressIconCount;
        progressW = GMViewUtil.dip2px(mContext, 3);
        progressMargin = GMViewUtil.dip2px(mContext, 3);

        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (progress <= 0) return;

        // The bar count is progress divided by offsetProgress (33): 30 gives 0, 50 gives 1, 70
        // gives 2 and 100 gives 3.
        int drawCount = progress / offsetProgress;

        for (int i = 0; i < drawCount; i++) {
            int drawHeight = minProgressHeight + offsetHeight * i;
            // Bars start at the left edge and step by width plus margin (6dp); y is chosen so each
            // bar's bottom sits on the view's bottom edge.
            int self_x = 0 + (progressW + progressMargin) * i;
            int self_y = getHeight() - drawHeight;

            int self_right = self_x + progressW;
            int self_bottom = self_y + drawHeight;

            rectF.set(self_x, self_y, self_right, self_bottom);

            canvas.drawRoundRect(rectF, 10, 10, paint);
        }

    }


    Subscription subscription;

    public void start() {
        subscription = Observable.interval(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        // From 0 the sequence is 20, 40, 60, 80, 100, then 30, 50, 70, 90, 100, 30
                        // and so on. 80 is not above 80, so it reaches 100 by adding 20, while 90
                        // jumps straight to 100.
                        if (progress == 100) {
                            setProgress(30);
                        } else if (progress > 80) {
                            setProgress(100);
                        } else {
                            setProgress(progress + 20);
                        }
                    }
                });
    }

    public void stop() {
        // Does nothing if never started or already stopped; clearing the field lets a later start
        // begin a fresh interval.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the interval so it stops invalidating a view that is no longer attached.
        stop();
    }
}
