/*
 * Circular progress indicator. setProgress clamps and stores a value; onDraw paints a translucent
 * full ring, a white arc for the finished fraction starting at the top, and the value with a
 * percent sign centred inside.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条，中间显示百分比（视频加载进度）
 */
public class NumberCircleProgressBar extends View {

    private int mMax = 100;
    private int mProgress;
    private Paint mCirclePaint;
    private Paint mTextPaint;
    private RectF mRect = new RectF();

    public NumberCircleProgressBar(Context context) {
        this(context, null);
    }

    public NumberCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(3 * density);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Values are held to 0..mMax, so with the default max 100 a call with 130 stores 100 and
        // -5 stores 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = mCirclePaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // The ring sits in the top-left square of side min(width, height), inset by one stroke
        // width so the stroke is not clipped at the edges.
        mRect.set(stroke, stroke, size - stroke, size - stroke);
        mCirclePaint.setColor(0x66FFFFFF);
        canvas.drawArc(mRect, 0, 360, false, mCirclePaint);
        mCirclePaint.setColor(Color.WHITE);
        // The sweep is 360 times progress over max, so 25 of 100 gives a 90 degree arc running
        // clockwise from -90 (top) to 0 (right).
        canvas.drawArc(mRect, -90, 360f * mProgress / mMax, false, mCirclePaint);
        // Ascent is negative, so subtracting the average of descent and ascent lowers the baseline
        // by half the glyph height and centres the text vertically.
        float y = size / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mProgress + "%", size / 2, y, mTextPaint);
    }
}
