/*
 * An ImageView whose width comes from the offered width spec and whose height is that width
 * divided by a ratio read from XML or set in code.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sytalio.forum.R;

public class AspectRatioImageView extends ImageView {

    /**
     * Width divided by height. It defaults to 1.0, which gives a square.
     */
    float ratio;

    public AspectRatioImageView(Context context) {
        this(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        // Reads index 0 of the AspectRatioImageView styleable, falling back to 1.0 when the
        // attribute is absent.
        ratio = typedArray.getFloat(0, 1.0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        int childHeightSize = getMeasuredHeight();

        // 按比例设置 height 的值
        childWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // The height is truncated to an int. For example, a width of 720 with a ratio of 1.5 gives
        // 480, and a ratio of 0.5 gives 1440.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize / ratio),
                MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * invalidate only schedules a redraw. The new ratio changes the size at the next measure pass.
     */
    public void setRatio(float ratio){
        this.ratio = ratio;
        invalidate();
    }
}
