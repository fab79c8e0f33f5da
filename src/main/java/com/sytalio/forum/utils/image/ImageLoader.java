/*
 * Collects a URL and display options through chained calls, then into() hands the URL to
 * ImageLoaderUtil. It calls loadAvatar for loaders made by withAvatar and display otherwise. Each
 * builder is fresh state created by the static factories, and the Context argument is not stored.
 */
package com.sytalio.forum.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.gm.lib.utils.ImageLoaderUtil;

/**
 * 链式图片加载：ImageLoader.with(context).load(url).into(imageView)
 */
public class ImageLoader {

    private boolean mAvatar;
    private String mUrl;
    private Object mOptions;

    /**
     * mAvatar is fixed at creation; nothing changes it later.
     */
    private ImageLoader(boolean avatar) {
        mAvatar = avatar;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(false);
    }

    public static ImageLoader withContext(Context context) {
        return new ImageLoader(false);
    }

    /**
     * 圆形头像
     */
    public static ImageLoader withAvatar(Context context) {
        return new ImageLoader(true);
    }

    /**
     * 显示参数（尺寸、裁剪），交给底层加载器的默认处理
     */
    public ImageLoader config(Object config) {
        // config, options, setOptions and transform all write mOptions, so whichever is called
        // last wins.
        mOptions = config;
        return this;
    }

    public ImageLoader options(Object options) {
        mOptions = options;
        return this;
    }

    public ImageLoader setOptions(Object options) {
        mOptions = options;
        return this;
    }

    /**
     * 变换参数（如封面宽高比），同 options 交给底层加载器的默认处理
     */
    public ImageLoader transform(Object processor) {
        mOptions = processor;
        return this;
    }

    /**
     * load and url are the same setter; the last URL set is the one used.
     */
    public ImageLoader load(String url) {
        mUrl = url;
        return this;
    }

    public ImageLoader url(String url) {
        mUrl = url;
        return this;
    }

    public void into(ImageView imageView) {
        if (mAvatar) {
            ImageLoaderUtil.loadAvatar(mUrl, imageView);
        } else {
            ImageLoaderUtil.display(mUrl, imageView);
        }
    }
}
