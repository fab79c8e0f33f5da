/*
 * Collects options for a single image load in public fields that FrescoImageLoader reads directly,
 * then hands itself to that loader in load. Create one builder per load with get, optionally call
 * init, chain the with* setters and finish with load. Zero or null values mean an option is off.
 */
package com.gm.image.loader.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.gm.image.fresco.FrescoImageLoader;
import com.gm.image.loader.util.ReSize;

/**
 * 一次加载的参数，交给 FrescoImageLoader 执行
 */
public class ImageLoaderBuilder implements IImageLoader {

    private final FrescoImageLoader mImageLoader;

    /**
     * Needed for blur. It is set by init, or from the view in load if it is still null.
     */
    public Context context;
    public String url;
    /** 1 本地文件，2 网络，5 资源id */
    public int type = 2;
    /**
     * A null value or a non-positive side means no resize.
     */
    public ReSize reSize;
    /**
     * 0 means no placeholder is set; errorRes follows the same rule.
     */
    public int defaultRes;
    public int errorRes;
    /**
     * Corner radius in pixels for Drawee views, ignored when isCircle is true.
     */
    public int round;
    /**
     * Once withCircle sets it, it cannot be cleared on this builder.
     */
    public boolean isCircle;
    public int blurIterations;
    public int blurRadius;

    private ImageLoaderBuilder(FrescoImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    /**
     * Each call returns a new builder, so options never carry over between loads unless a builder
     * is reused.
     */
    public static ImageLoaderBuilder get(FrescoImageLoader imageLoader) {
        return new ImageLoaderBuilder(imageLoader);
    }

    public IImageLoader init(Context context) {
        this.context = context;
        return this;
    }

    public IImageLoader init(Fragment fragment) {
        // getActivity is null when the fragment is not attached; load then falls back to the
        // view's context.
        this.context = fragment.getActivity();
        return this;
    }

    @Override
    public IImageLoader withUrl(String url, int type) {
        this.url = url;
        this.type = type;
        return this;
    }

    @Override
    public IImageLoader withUrl(String url) {
        return withUrl(url, 2);
    }

    @Override
    public IImageLoader withResize(ReSize reSize) {
        this.reSize = reSize;
        return this;
    }

    @Override
    public IImageLoader withDefaultRes(int resId) {
        this.defaultRes = resId;
        return this;
    }

    @Override
    public IImageLoader withErrorRes(int resId) {
        this.errorRes = resId;
        return this;
    }

    @Override
    public IImageLoader withRound(int radius) {
        this.round = radius;
        return this;
    }

    @Override
    public IImageLoader withCircle() {
        this.isCircle = true;
        return this;
    }

    @Override
    public IImageLoader withBlur(int iterations, int blurRadius) {
        this.blurIterations = iterations;
        this.blurRadius = blurRadius;
        return this;
    }

    @Override
    public void load(ImageView imageView) {
        // Filled here so blur always has a context, even without init.
        if (context == null) {
            context = imageView.getContext();
        }
        mImageLoader.load(imageView, this);
    }
}
