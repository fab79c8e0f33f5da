/*
 * A round color swatch view: one shared Paint draws a circle in the chosen color, outlined when
 * unselected and filled when selected, and a white check mark over it when selected.
 * setColorValue, setSelect and setStrokeWidth change that Paint and call invalidate so onDraw
 * repaints it.
 */
package com.gm.beautifylib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class ColorView extends View {

    private int mStrokeWidth = 8;
    private Context mContext;
    private Paint mPaint;
    private Path path;
    private boolean mSelect;
    private int mColorValue;

    public ColorView(Context context, int color) {
        super(context);
        this.mContext = context;
        mColorValue = color;
        mPaint = new Paint();
        path = new Path();
        mPaint.setColor(mColorValue);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setDither(true);
        mPaint.setAntiAlias(true);
    }

    public int getColorValue() {
        return mColorValue;
    }

    public void setColorValue(int color) {
        mColorValue = color;
        mPaint.setColor(mColorValue);
        invalidate();
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        this.mSelect = select;
        if (mSelect) {
            // A selected white swatch stays outlined, because a white fill would make the white
            // check mark invisible.
            if(getColorValue() == Color.WHITE)
            mPaint.setStyle(Paint.Style.STROKE);
            else
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        } else {
            mPaint.setStyle(Paint.Style.STROKE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mWidth = getWidth() / 2f;
        float mHeight = getHeight() / 2f;
        // Radius is half the shorter side minus 10, e.g. a 100x80 view gives (80-20)/2 = 30.
        canvas.drawCircle(mWidth, mHeight,
                (Math.min(getWidth(), getHeight()) - 20f) / 2f, mPaint); // 小圆

        // Reset each draw so the check points do not pile up on the reused path.
        path.reset();
        path.moveTo(mWidth - 18f, mHeight + 4f);
        path.lineTo(mWidth + 0f, mHeight + 18f);
        path.lineTo(mWidth + 20f, mHeight - 18f);

        if (mSelect) {
            // The check borrows the shared Paint, so its style is saved here and restored with
            // color and width after drawing.
            Paint.Style style = mPaint.getStyle();
            mPaint.setColor(Color.WHITE);
            mPaint.setStrokeWidth(4);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, mPaint); // 对勾
            mPaint.setColor(mColorValue);
            mPaint.setStrokeWidth(mStrokeWidth);
            mPaint.setStyle(style);
        }
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeWidth = strokeWidth;
        mPaint.setStrokeWidth(mStrokeWidth);
        invalidate();
    }
}
