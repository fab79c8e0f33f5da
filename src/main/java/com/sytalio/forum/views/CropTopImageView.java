/*
 * Scales its drawable to the view's width from the top-left corner, so image height beyond the
 * view falls outside it at the bottom. On each setFrame, before the new bounds apply, the image
 * matrix gets one uniform scale factor for both axes.
 */
package com.sytalio.forum.views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 重置 ImageView 的Scale效果
 */
public class CropTopImageView extends ImageView {
    public CropTopImageView(Context context) {
        super(context);
    }

    public CropTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropTopImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        if (getDrawable() != null) {
            Matrix matrix = getImageMatrix();
            // A 1080 px wide frame with a 540 px drawable gives a factor of 2 on both axes.
            float scaleFactor = (r - l) / (float) getDrawable().getIntrinsicWidth();
            matrix.setScale(scaleFactor, scaleFactor, 0, 0);
            setImageMatrix(matrix);
        }
        return super.setFrame(l, t, r, b);
    }
}
