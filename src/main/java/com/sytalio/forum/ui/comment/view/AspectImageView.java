/*
 * Image view that always measures as a square whose side is the width the parent allows, so the
 * image is as tall as it is wide and the parent's height limit is ignored.
 */
package com.sytalio.forum.ui.comment.view;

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

    public AspectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize returns the spec's size for EXACTLY and AT_MOST, and 0 for UNSPECIFIED,
        // so an unbounded width gives a 0 by 0 view.
        int measuredWidth = getDefaultSize(0, widthMeasureSpec);
        int measuredHeight = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
        int chileWidthSize = this.getMeasuredWidth();
        int chileHeightSize = this.getMeasuredHeight();
        //高度根据使得图片的宽度充满屏幕
        chileHeightSize = chileWidthSize;

        int childWidthMode = MeasureSpec.EXACTLY;
        int childHeightMode = MeasureSpec.EXACTLY;

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(chileWidthSize, childWidthMode);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(chileHeightSize, childHeightMode);

        // Passing EXACTLY specs makes ImageView settle on these sizes; a 720px width yields 720 by
        // 720.
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }
}
