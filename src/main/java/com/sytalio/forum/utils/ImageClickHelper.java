/*
 * Sets the given listener on the view; a null listener is passed on unchanged.
 */
package com.sytalio.forum.utils;

import android.view.View;

/**
 * 图片点击
 */
public class ImageClickHelper {

    /**
     * 给图片设置点击事件
     */
    public static void setClickListener(View imageView, View.OnClickListener listener) {
        imageView.setOnClickListener(listener);
    }
}
