/*
 * An ImageView that always measures itself as a square whose side equals the width it was offered.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AspectImageView extends ImageView {
    public AspectImageView(Context context) {
        super(context);
    }

    public AspectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 yields the spec size for EXACTLY or AT_MOST and 0 for
        // UNSPECIFIED, so an unconstrained width gives a 0 by 0 view.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();
        // square: both sides take the measured width
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);

        // The same exact spec is used for both sides, so an offered width of 300 px gives 300 by
        // 300 regardless of the height spec.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }

}
