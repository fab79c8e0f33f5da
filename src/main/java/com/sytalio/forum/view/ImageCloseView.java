/*
 * RelativeLayout holding a centre-cropped image of a given pixel size, with a close icon pinned to
 * its top-right corner. Both views are public fields so callers can set content and click
 * handling.
 */
package com.sytalio.forum.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sytalio.forum.R;

public class ImageCloseView extends RelativeLayout {
    public ImageView mCloseButton;

    public ImageView mImageView;

    public ImageCloseView(Context context, int width, int height) {
        super(context);
        initView(width, height);
    }

    void initView(int width, int height) {

        // 图片
        mImageView = new ImageView(getContext());
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(width, height);
        addView(mImageView, imgparams);

        // 叉叉按钮
        mCloseButton = new ImageView(getContext());
        mCloseButton.setImageResource(R.drawable.send_bottom_delete_picture);
        // Clearing the background leaves only the icon drawable visible.
        mCloseButton.setBackgroundDrawable(null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);

        // Added after the image so the close icon draws on top of it.
        addView(mCloseButton, params);
    }
}
