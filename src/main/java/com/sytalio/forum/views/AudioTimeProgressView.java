/*
 * Draws a horizontal black bar whose length follows currentCount as a share of maxCount, and
 * prints the count in white near the bar's right end followed by a double-quote mark. Callers set
 * the maximum with setMaxCount and push progress through setCurrentCount, which triggers a redraw.
 * onMeasure stores the width and height that onDraw scales against, so the bar gets its size only
 * after a layout pass. The two side paddings are converted from dp in the constructor and leave
 * room for the text.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class AudioTimeProgressView extends View {
    private static final int PROGRESS_COLOR = 0xFF000000;
    private static final int TEXT_COLOR = 0xFFFFFFFF;
    private int mWidth;
    private int mHeight;
    private int mValidWidth;
    private int mValidHeight;
    private Paint mPaint;
    private Paint mTextPaint;
    /**
     * Used as the denominator of the progress ratio until setMaxCount replaces it.
     */
    private float maxCount=200;
    private float currentCount;
    public String text;
    int paddingleft;// 两边的剩余空间
    int paddingRight;

    public AudioTimeProgressView(Context context) {
        this(context, null);
    }

    public AudioTimeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioTimeProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 15 dp on the left and 5 dp on the right; at density 2.0, dip2px gives 30 and 10 pixels.
        paddingleft = dip2px(context,15);
        paddingRight = dip2px(context,5);
        this.context =context;
    }
    public Context context;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 确定当前view的宽度；
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            mWidth = widthSize;
        } else {
            // Under UNSPECIFIED the width becomes 0, so nothing shows unless the parent supplies a
            // bound.
            mWidth = 0;
        }
        // 确定当前view的高度；
        if (heightMode != View.MeasureSpec.AT_MOST && heightMode != View.MeasureSpec.UNSPECIFIED) {
            mHeight = heightSize;
        } else {
            // AT_MOST and UNSPECIFIED both fall back to a fixed 20 dp, ignoring the parent's size;
            // only EXACTLY uses heightSize.
            mHeight = dip2px(context, 20);

        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(PROGRESS_COLOR);


        mTextPaint = new Paint();
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(30);

        float scale = currentCount / maxCount;
        // The bar covers a fraction of the width left after the left padding; with currentCount
        // 50, maxCount 200, mWidth 330 and paddingleft 30, this is 0.25 × 300 = 75 pixels.
        mValidWidth =(int) (scale * (mWidth-paddingleft));
        mValidHeight = mHeight;
        // text的宽度
        text =(int)currentCount+"\"";
        Rect bounds = new Rect();
        mTextPaint.getTextBounds(text, 0, text.length(), bounds);
        float textWidth = bounds.width();
        float textHeight = bounds.height();
        // 为了drawText的顺利显示

        int textWidth1 =(int)(paddingRight +textWidth);
        // Keeps the bar at least as wide as the text plus the right padding, so small counts still
        // show their label.
        mValidWidth=Math.max(mValidWidth, textWidth1);
        int y = mHeight / 2;
        // Clamped to mWidth so the bar never runs past the right edge, even when the text minimum
        // is larger than the scaled length.
        Rect r = new Rect(0, 0, Math.min(mValidWidth + paddingleft, mWidth), mHeight);
        canvas.drawRect(r, mPaint);
        // Right-aligns the text to end paddingRight pixels past mValidWidth; a baseline at
        // (mHeight + textHeight) / 2 centres the glyphs vertically.
        canvas.drawText(text, mValidWidth + paddingRight - textWidth, (mHeight + textHeight) / 2, mTextPaint);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    // 不断更新当前count，并不断调用ondraw()方法，画进度条
    public void setCurrentCount(float currentCount) {
        this.currentCount = currentCount;
        // invalidate schedules onDraw, which recomputes everything from currentCount; setMaxCount
        // does not invalidate, so a new maximum appears only at the next redraw.
        invalidate();
    }


    // 设置最大count
    public void setMaxCount(float maxCount) {
        this.maxCount = maxCount;
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 15 dp at density 1.5 gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5f);
}

}
