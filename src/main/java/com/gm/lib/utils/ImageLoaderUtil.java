/*
 * Short names over GMImageLoaderIUtil: display, displayImage, load and displayWithPlaceholder map
 * to loadImage with or without a resId, and loadAvatar maps to loadImageCircle.
 */
package com.gm.lib.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 同 GMImageLoaderIUtil 的简短入口；resId 为加载中、空地址和失败时显示的图片。
 */
public class ImageLoaderUtil extends GMImageLoaderIUtil {

    public static void display(String url, ImageView iv) {
        loadImage(url, iv);
    }

    public static void displayImage(String url, ImageView iv) {
        loadImage(url, iv);
    }

    public static void displayImage(String url, ImageView iv, int resId) {
        loadImage(url, iv, resId);
    }

    public static void displayWithPlaceholder(String url, ImageView iv, int resId) {
        loadImage(url, iv, resId);
    }

    public static void load(String url, ImageView iv) {
        loadImage(url, iv);
    }

    public static void loadAvatar(String url, ImageView iv) {
        loadImageCircle(url, iv);
    }

    /**
     * 只加载不显示，结果交给 listener。
     */
    public static void load(String url, ImageLoadingListener listener) {
        // Goes straight to the inherited imageLoader with no ImageView and no resId, so any
        // placeholder is left to the listener.
        imageLoader.loadImage(url, listener);
    }
}
