/*
 * Defines fluent load settings: each with* call stores one option and returns the loader, and load
 * applies them all to the view.
 */
package com.gm.image.loader.base;

import android.widget.ImageView;

import com.gm.image.loader.util.ReSize;

/**
 * 链式设置图片加载参数，最后 load 到控件
 */
public interface IImageLoader {

    /**
     * @param url  地址
     * @param type 1 本地文件，2 网络，5 资源id
     */
    IImageLoader withUrl(String url, int type);

    /**
     * Same as withUrl(url, 2), a network address.
     */
    IImageLoader withUrl(String url);

    IImageLoader withResize(ReSize reSize);

    IImageLoader withDefaultRes(int resId);

    IImageLoader withErrorRes(int resId);

    IImageLoader withRound(int radius);

    IImageLoader withCircle();

    /**
     * A blurRadius of 0 leaves blur off; iterations are passed to the blur post-processor.
     */
    IImageLoader withBlur(int iterations, int blurRadius);

    void load(ImageView imageView);
}
