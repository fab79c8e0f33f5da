/*
 * Image view for camera screen buttons that adds nothing to ImageView beyond its XML-inflation
 * constructor.
 */
package com.velvevex.android.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 相机界面上的图片按钮（音效按钮的基类）
 */
public class RotateImageView extends ImageView {

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
