/*
 * A horizontal ProgressBar that draws the current percentage as grey text on its right edge, on
 * top of the normal bar.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 横向进度条，右侧显示百分比（发帖上传进度）
 */
public class CustomHorizontalProgresWithNum extends ProgressBar {

    private Paint mTextPaint;

    public CustomHorizontalProgresWithNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgresWithNum(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.GRAY);
        // 10 times scaledDensity makes the text 10sp, so it follows the user's font-size setting.
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
        // Right alignment makes the x passed to drawText the text's right edge, which keeps it
        // inside the right padding whatever its width.
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Integer division rounds down, so 37 of 120 gives 30%; a max of 0 shows 0% instead of
        // dividing by zero.
        int percent = getMax() > 0 ? getProgress() * 100 / getMax() : 0;
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred vertically.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(percent + "%", getWidth() - getPaddingRight(), y, mTextPaint);
    }
}
