/*
 * Centres the text and its right compound drawable as one block. onDraw measures the text, adds
 * the drawable width and padding, uses right padding to narrow the content area to that width and
 * shifts the canvas by half the remaining space.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 让图片居中的textview
 */
public class DrawableCenterTextView extends TextView {

    Context mContext;

    public DrawableCenterTextView(Context context) {
        this(context, null);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    private void init(Context context) {
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // Compound drawables come in left, top, right, bottom order, so index 2 is the right one.
        Drawable rightDrawable = drawables[2];
        if (rightDrawable != null) {
            // Measures the whole text as a single line.
            float textWidth = getPaint().measureText(getText().toString());
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth = rightDrawable.getIntrinsicWidth();
            float bodyWidth = textWidth + drawableWidth + drawablePadding;
            // A 400 px view with 150 px text, a 24 px drawable and 6 px padding gives a 180 px
            // body. The right padding is 220 and the canvas shift is 110.
            this.setPadding(0, 0, (int) (getWidth() - bodyWidth), 0);
            canvas.translate((getWidth() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
