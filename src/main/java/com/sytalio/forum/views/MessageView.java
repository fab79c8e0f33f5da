/*
 * Title-bar message icon that draws a red dot in its top-right corner over the normal image.
 * showDot, hideDot and setCount only flip a flag and invalidate; onDraw paints the dot whenever
 * the flag is set.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 标题栏的消息图标，有未读消息时右上角显示红点
 */
public class MessageView extends ImageView {

    private boolean mShowDot;
    private Paint mDotPaint;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(Color.RED);
    }

    public void showDot() {
        mShowDot = true;
        invalidate();
    }

    public void hideDot() {
        mShowDot = false;
        invalidate();
    }

    /**
     * 未读数大于 0 时显示红点
     */
    public void setCount(int count) {
        // Zero and negative counts both hide the dot.
        if (count > 0) {
            showDot();
        } else {
            hideDot();
        }
    }

    /** 消息已读，清掉红点 */
    public void clearCount() {
        setCount(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowDot) {
            // The radius is 4 dp in pixels, e.g. 8 px at density 2. The centre is inset by one
            // radius from the right and top padding, so the whole dot stays inside the padded
            // area.
            float radius = 4 * getResources().getDisplayMetrics().density;
            canvas.drawCircle(getWidth() - getPaddingRight() - radius, getPaddingTop() + radius, radius, mDotPaint);
        }
    }
}
