/*
 * A FrameLayout that always measures itself, and lays out its children, as a square whose side
 * equals the width it was offered.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AspectLayout extends FrameLayout {
    public AspectLayout(Context context) {
        super(context);
    }

    public AspectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, an UNSPECIFIED width spec measures as 0, and the layout then
        // collapses to 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // square: both sides take the measured width
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        // Passing the width-based exact spec for both sides makes FrameLayout measure its children
        // against a square. For example, a width of 400 px gives 400 by 400.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
