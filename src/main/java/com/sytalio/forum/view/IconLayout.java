/*
 * Vertical, centred LinearLayout with an ImageView of a given pixel size above a wrap-content
 * TextView centred horizontally. Only the (context, width, height) constructor builds the
 * children; the other two leave mImageView and mTextView null.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IconLayout extends LinearLayout {
    public ImageView mImageView;

    public TextView mTextView;

    public IconLayout(Context context, int width, int height) {
        super(context);
        initView(width, height);
    }

    public IconLayout(Context context) {
        super(context);
    }

    public IconLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    /**
     * Each call adds another image and text pair, so it runs once, from the sized constructor.
     */
    void initView(int width, int height) {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // mImageView
        mImageView = new ImageView(getContext());
        LinearLayout.LayoutParams imageViewcParams = new LinearLayout.LayoutParams(width, height);
        addView(mImageView, imageViewcParams);

        // mTextView
        mTextView = new TextView(getContext());
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mTextView, textViewParams);
    }
}
