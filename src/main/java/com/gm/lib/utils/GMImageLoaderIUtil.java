package com.gm.lib.utils;

import android.widget.ImageView;

import com.gm.common.utils.ResUtil;
import com.gm.lib.R;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * Description: ImageLoader的使用工具类,使用ImageLoader加载网络图片
 */
public class GMImageLoaderIUtil {

    /**
     * This one loader instance, fetched when the class loads, serves every method here, so the
     * caches cleared below are the ones every load uses.
     */
    protected static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * These shared defaults enable memory and disk caching and EXIF-based orientation, and show
     * img_loading while loading, for an empty URI and on failure.
     */
    private static DisplayImageOptions mOptions = new DisplayImageOptions.Builder()//
            .cacheInMemory(true)//
            .cacheOnDisc(true)//
            .showStubImage(R.drawable.img_loading)//
            .considerExifParams(true)//
            .showImageForEmptyUri(R.drawable.img_loading)//
            .showImageOnFail(R.drawable.img_loading)//
            .build();

    /**
     * Description: 使用指定的图片加载选项显示图片
     *
     * @param url     图片的路径
     * @param imgView
     * @param options 图片加载选项
     */
    public static void loadImage(String url, ImageView imgView, DisplayImageOptions options,
                                 SimpleImageLoadingListener loadingListener) {
        // The overloads at 106, 121, 152, 162 and 170 all arrive here; the listener can be null,
        // as the three-argument overload passes.
        imageLoader.displayImage(url, imgView, options, loadingListener);
    }

    /**
     * 清理缓存
     */
    public static void clearAllCache() {
        // Both caches are cleared, disk first and then memory, so a later load must fetch the
        // image again.
        clearDiscCache();
        clearMemoryCache();
    }

    /**
     * 清理磁盘图片缓存
     */
    public static void clearDiscCache() {
        imageLoader.clearDiscCache();
    }

    /**
     * 清楚内存缓存
     */
    public static void clearMemoryCache() {
        imageLoader.clearMemoryCache();
    }

    /**
     * 根据图片的url路径获得磁盘缓存文件
     *
     * @param url url地址
     * @return 磁盘缓存文件
     */
    public static File getDiscCache(String url) {
        // The lookup is keyed by the same URL string that was passed to the load call.
        File file = imageLoader.getDiskCache().get(url);
        return file;
    }

    /**
     * 使用默认的Options加载图片
     *
     * @param url     图片的url地址
     * @param loadingListener loading加载过程监听接口
     */
    public static void loadImage(String url, SimpleImageLoadingListener loadingListener) {
        // No ImageView and no target size are passed, so the bitmap reaches the caller only
        // through the listener callbacks.
        imageLoader.loadImage(url, null, mOptions, loadingListener);
    }

    /**
     * 加载图片
     *
     * @param url             图片的url地址
     * @param loadingListener loading加载过程监听接口
     */
    public static void loadImage(String url, DisplayImageOptions options, SimpleImageLoadingListener loadingListener) {
        // This is the same as the default-options version, but the caller's options control
        // caching and placeholders.
        imageLoader.loadImage(url, null, options, loadingListener);
    }

    /**
     * 加载本地SD卡图片，或者网路图片
     *
     * @param url      图片的url地址
     * @param iv       加载图片的imageview
     * @param options  图片加载选项
     */
    public static void loadImage(String url, ImageView iv, DisplayImageOptions options) {
        // A null listener is passed, so no load events are reported.
        loadImage(url, iv, options, null);
    }

    /**
     * A SimpleImageLoadingListener argument binds to the more specific overload below. Both
     * overloads display with mOptions, so the choice does not change the result.
     */
    public static void loadImage(String url, ImageView iv, ImageLoadingListener loadingListener) {
        imageLoader.displayImage(url, iv, mOptions, loadingListener);
    }

    /**
     * 使用默认的Options加载图片
     *
     * @param url             图片的url地址
     * @param iv              加载图片的imageview
     * @param loadingListener loading加载过程监听接口
     */
    public static void loadImage(String url, ImageView iv, SimpleImageLoadingListener loadingListener) {
        // This routes through the four-argument display overload with the shared defaults.
        loadImage(url, iv, mOptions, loadingListener);
    }

    /**
     * 根据图片加载类型返回对应的图片路径
     *
     * @param url          图片的路径
     * @param imageLoaderType 图片加载的选择项
     */
    public static String getImageUrlByType(String url, ImageLoaderType imageLoaderType) {
        // Only FILE rewrites the path; any other type returns url unchanged. A null url with FILE
        // throws NullPointerException.
        if (imageLoaderType == ImageLoaderType.FILE) {
            // 本地file前缀
            if (!url.startsWith("file://")) {
                if (url.startsWith("/")) {
                    url = "file://" + url;
                } else {
                    url = "file:///" + url;
                }
            }
        }
        return url;
    }

    /**
     * 根据的图片路径自己选择ImageLoader项
     *
     * @param url          图片的路径
     * @param imageLoaderType 图片加载的选择项
     */
    public static void loadImage(String url, ImageView iv, ImageLoaderType imageLoaderType) {
        // The path is normalized first so that a bare local path is read as a file URI.
        url = getImageUrlByType(url, imageLoaderType);
        loadImage(url, iv, mOptions);
    }

    /**
     * 加载本地SD卡图片，或者网路图片
     *
     * @param url      图片的url地址
     * @param iv       加载图片的imageview
     */
    public static void loadImage(String url, ImageView iv) {
        loadImage(url, iv, mOptions);
    }

    /**
     * resId is a drawable resource id used for the stub, empty-URI and failure images. A
     * new options object is built on each call.
     */
    public static void loadImage(String url, ImageView iv, int resId) {
        // A new options object is built on each call, with resId in all three placeholder slots
        // and the same caching as the defaults.
        loadImage(url, iv, new DisplayImageOptions.Builder()//
                .cacheInMemory(true)//
                .cacheOnDisc(true)//
                .showStubImage(resId)//
                .considerExifParams(true)//
                .showImageForEmptyUri(resId)//
                .showImageOnFail(resId)//
                .build());
    }

    /**
     * 加载本地的图片或者网络图片
     *
     * @param url      图片的url地址
     * @param imageSize 图片显示的大小
     * @param loadingListener loading加载过程监听接口
     */
    public static void loadImage(String url, ImageSize imageSize, final SimpleImageLoadingListener
            loadingListener) {
        // The load is sized to imageSize and uses the default options, and the result goes only to
        // the listener.
        imageLoader.loadImage(url, imageSize, mOptions, loadingListener);
    }

    /**
     * 加载本地的图片或者网络图片
     *
     * @param url      图片的url地址
     * @param iv       加载图片的imageview
     * @param imageSize 显示图片的大小
     */
    public static void loadImage(String url, ImageView iv, ImageSize imageSize) {
        // No options are passed, so mOptions and its img_loading placeholders are not applied on
        // this path.
        imageLoader.displayImage(url, iv, imageSize);
    }

    /**
     * 加载圆形图片
     *
     * @param url
     * @param iv
     */
    public static void loadImageCircle(String url, ImageView iv) {
        // resetViewBeforeLoading clears the view before the load so a reused view does not keep
        // showing its previous image. CircleBitmapDisplayer draws the bitmap as a circle.
        loadImage(url, iv, getOptionsBuilder()//
                .resetViewBeforeLoading(true)//
                .displayer(new CircleBitmapDisplayer())//
                .build());
    }

    /**
     * 加载圆形图片
     *
     * @param url
     * @param iv
     */
    public static void loadImageCircle(String url, ImageView iv, int resId) {
        // These setters run after the builder's img_loading defaults and replace them with resId.
        loadImage(url, iv, getOptionsBuilder()//
                .showImageOnLoading(resId)//
                .showStubImage(resId)//
                .showImageForEmptyUri(resId)//
                .showImageOnFail(resId)//
                .considerExifParams(true)//
                .resetViewBeforeLoading(true)//
                .displayer(new CircleBitmapDisplayer())//
                .build());
    }

    /**
     * 加载带白色边框的圆形图片
     *
     * @param url
     * @param iv
     */
    public static void loadImageCircleWithBorder(String url, ImageView iv, int resId) {
        // The circle gets a white stroke of width 5, with the color read through ResUtil.
        loadImage(url, iv, getOptionsBuilder()//
                .showImageOnLoading(resId)//
                .showStubImage(resId)//
                .showImageForEmptyUri(resId)//
                .showImageOnFail(resId)//
                .considerExifParams(true)//
                .resetViewBeforeLoading(true)//
                .displayer(new CircleBitmapDisplayer(ResUtil.getColor(R.color.white), 5))//
                .build());
    }

    /**
     * A new builder is returned each time, so callers can add a displayer without changing shared
     * state; it matches mOptions and also sets showImageOnLoading.
     */
    private static DisplayImageOptions.Builder getOptionsBuilder() {
        return new DisplayImageOptions.Builder()//
                .cacheInMemory(true)//
                .cacheOnDisc(true)//
                .showImageOnLoading(R.drawable.img_loading)//
                .considerExifParams(true)//
                .showStubImage(R.drawable.img_loading)//
                .showImageForEmptyUri(R.drawable.img_loading)//
                .showImageOnFail(R.drawable.img_loading);
    }

}
