/*
 * Progress bar that draws its current progress as a white percentage label centered over the bar,
 * and updates the label text each time setProgress is called.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TextProgress extends ProgressBar {
    Paint textPaint;
    String text;

    public TextProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public TextProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();

    }

    public TextProgress(Context context) {
        super(context);
        initPaint();
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is computed before the bar redraws.
        setText(progress);
        super.setProgress(progress);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        // Subtracting the text bounds' center from the view's center centers the text; with width
        // 200 and a bounds centerX of 30, x is 70.
        int x = getWidth() / 2 - bounds.centerX();
        int y = getHeight() / 2 - bounds.centerY();
        canvas.drawText(text, x, y, textPaint);
    }

    private void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
    }

    private void setText(int progress) {
        // Integer percent of the maximum, truncated: progress 37 with max 50 gives 3700 / 50 = 74,
        // shown as "74%".
        int i = (progress * 100) / getMax();
        text = String.valueOf(i) + "%";
    }
}
