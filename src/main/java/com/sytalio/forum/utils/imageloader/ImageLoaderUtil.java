/*
 * Keeps one FrescoImageLoader in an eagerly created singleton and exposes it through static
 * methods. Fade and disk cache limits are written into static settings just before that loader is
 * built. The cache, pause, memory and download helpers all delegate to it. The load helpers return
 * an IImageLoader builder preset with placeholder and error drawables, an optional circle crop and
 * a shared avatar size, which the caller completes. GlobalContext must already hold a context when
 * the class is first used, since building the singleton and the avatar size both read it during
 * class initialisation.
 */
package com.sytalio.forum.utils.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.PathUtil;
import com.gm.image.fresco.FrescoConfig;
import com.gm.image.fresco.FrescoImageLoader;
import com.gm.image.loader.base.IImageLoader;
import com.gm.image.loader.base.ImageLoaderBuilder;
import com.gm.image.loader.download.DownLoadListener;
import com.gm.image.loader.util.ImageSizeUtil;
import com.gm.image.loader.util.ReSize;
import com.sytalio.forum.R;

/**
 * 图片加载工具类
 */
public class ImageLoaderUtil {
    /**
     * Static fields initialise in order, so this instance, and with it the loader, exists before
     * avatarReSize is computed.
     */
    private static final ImageLoaderUtil ourInstance = new ImageLoaderUtil();
    private FrescoImageLoader imageLoader;
    /**
     * Shared resize used by every avatar and circle helper; initAvatarReSize refills it when it is
     * null.
     */
    private static ReSize avatarReSize = getSquareReSize6();

    private static ImageLoaderUtil getInstance() {
        return ourInstance;
    }
    /**
     * Calling any static member loads the class and builds the singleton; this does nothing more,
     * so it only fixes when that happens.
     */
    public static void init() {
        getInstance();
    }

    private ImageLoaderUtil() {
        initImageLoader();
    }

    /**
     * 初始化imageLoader
     */
    private void initImageLoader() {
        // Builds the loader at most once; later calls, including the one in each getImageLoader,
        // find it set and return.
        if ( imageLoader == null ) {
            FrescoImageLoader.fadeDuration = 100;
            FrescoImageLoader.isFadeAnim = true;
            // Disk cache limits in bytes: 100 MiB (100 × 1024 × 1024 = 104857600), 30 MiB and 10
            // MiB.
            FrescoConfig.MAX_DISK_CACHE_SIZE = 104857600;
            FrescoConfig.MAX_DISK_LOW_CACHE_SIZE = 31457280;
            FrescoConfig.MAX_DISK_VERY_LOW_CACHE_SIZE = 10485760;

            Context context = GlobalContext.getContext();
            // The disk cache sits in a folder named fresco inside the directory PathUtil returns
            // for this context.
            imageLoader = new FrescoImageLoader(context, PathUtil.getDiskCacheDir(context, "fresco").getAbsolutePath(), false);
        }
    }

    public FrescoImageLoader getImageLoader() {
        initImageLoader();
        return imageLoader;
    }

    public static long getDiskCacheSize(Context context) {
        return getInstance().getImageLoader().getDiskCacheSize(context);
    }

    public static void clearMemoryCache(Context context) {
        getInstance().getImageLoader().clearMemoryCache(context);
    }

    public static void clearDiskCache(Context context) {
        getInstance().getImageLoader().clearDiskCache(context);
    }

    public static void clearCache(Context context) {
        getInstance().getImageLoader().clearCache(context);
    }

    public static String getCacheDir(Context context) {
        return getInstance().getImageLoader().getCacheDir(context);
    }

    public static void pause(Context context) {
        getInstance().getImageLoader().pause(context);
    }

    public static void resume(Context context) {
        getInstance().getImageLoader().resume(context);
    }

    public static void onTrimMemory(int level) {
        getInstance().getImageLoader().onTrimMemory(level);
    }

    public static void onLowMemory() {
        getInstance().getImageLoader().onLowMemory();
    }

    public static void downLoad(String url, DownLoadListener l) {
        getInstance().getImageLoader().downLoad(url, l);
    }

    public static void downLoad(String url, DownLoadListener l, int width, int height) {
        getInstance().getImageLoader().downLoad(url, l, width, height);
    }

    /**
     * These overloads use cache type 2, the same default the url-only loadUserAvatar overloads
     * pass.
     */
    public static boolean isMemoryCache(String url) {
        return isMemoryCache(url, 2);
    }

    public static boolean isDiskCache(String url) {
        return isDiskCache(url, 2);
    }

    public static boolean isMemoryCache(String url, int frescoCacheType) {
        return getInstance().getImageLoader().isMemoryCache(url, frescoCacheType);
    }

    public static boolean isDiskCache(String url, int frescoCacheType) {
        return getInstance().getImageLoader().isDiskCache(url, frescoCacheType);
    }

    public static void setLog(boolean isOpened) {
        getInstance().getImageLoader().setLog(isOpened);
    }

    /**
     * Each call starts a fresh builder over the shared loader, scoped to the given context or
     * fragment.
     */
    public static IImageLoader init(Context context) {
        return ImageLoaderBuilder.get(getInstance().getImageLoader()).init(context);
    }

    public static IImageLoader init(Fragment fragment) {
        return ImageLoaderBuilder.get(getInstance().getImageLoader()).init(fragment);
    }

    /**
     * These ask ImageSizeUtil for square sizes using the global context rather than one from the
     * caller.
     */
    public static ReSize getSquareReSize(float dipValue) {
        return ImageSizeUtil.getSquareReSize(GlobalContext.getContext(), dipValue);
    }

    public static ReSize getSquareReSize1() {
        return ImageSizeUtil.getSquareReSize1(GlobalContext.getContext());
    }

    public static ReSize getSquareReSize2() {
        return ImageSizeUtil.getSquareReSize2(GlobalContext.getContext());
    }

    public static ReSize getSquareReSize3() {
        return ImageSizeUtil.getSquareReSize3(GlobalContext.getContext());
    }

    public static ReSize getSquareReSize4() {
        return ImageSizeUtil.getSquareReSize4(GlobalContext.getContext());
    }

    public static ReSize getSquareReSize5() {
        return ImageSizeUtil.getSquareReSize5(GlobalContext.getContext());
    }

    public static ReSize getSquareReSize6() {
        return ImageSizeUtil.getSquareReSize6(GlobalContext.getContext());
    }

    /**
     * The avatar size is computed again only when the static initialiser left it null, so a first
     * non-null value is kept from then on.
     */
    public static void initAvatarReSize() {
        if ( avatarReSize == null ) {
            avatarReSize = getSquareReSize6();
        }
    }

    /**
     * Pet avatars are cropped to a circle and use the pet placeholder both while loading and on
     * error.
     */
    public static IImageLoader loadPetAvatar(Context context) {
        initAvatarReSize();

        return init(context)
                .withCircle()
                .withDefaultRes(R.drawable.ic_pet_avatar_default)
                .withErrorRes(R.drawable.ic_pet_avatar_default)
                .withResize(avatarReSize);
    }

    public static IImageLoader loadPetAvatar(Fragment fragment) {
        initAvatarReSize();

        return init(fragment)
                .withCircle()
                .withDefaultRes(R.drawable.ic_pet_avatar_default)
                .withErrorRes(R.drawable.ic_pet_avatar_default)
                .withResize(avatarReSize);
    }

    /**
     * Unlike the Fragment overload, this user avatar builder adds no circle crop; it sets only the
     * user placeholder, the error image and the avatar size.
     */
    public static IImageLoader loadUserAvatar(Context context) {
        initAvatarReSize();

        return init(context)
                .withDefaultRes(R.drawable.ic_image_user_logo)
                .withErrorRes(R.drawable.ic_image_user_logo)
                .withResize(avatarReSize);
    }

    /**
     * Builds the avatar request with cache type 2 and starts loading into iv at once.
     */
    public static void loadUserAvatar(Context context, String url, ImageView iv) {
        loadUserAvatar(context, url, 2).load(iv);
    }

    public static IImageLoader loadUserAvatar(Context context, String url) {
        return loadUserAvatar(context, url, 2);
    }

    /**
     * Adds the url and cache type to the context-based user avatar builder.
     */
    public static IImageLoader loadUserAvatar(Context context, String url, int type) {
        return loadUserAvatar(context).withUrl(url, type);
    }

    public static IImageLoader loadUserAvatar(Fragment fragment, String url) {
        return loadUserAvatar(fragment, url, 2);
    }

    /**
     * Fragment-scoped user avatar builder: circle-cropped, with the same placeholder, error image
     * and size as the context version.
     */
    public static IImageLoader loadUserAvatar(Fragment fragment) {
        initAvatarReSize();

        return init(fragment)
                .withCircle()
                .withDefaultRes(R.drawable.ic_image_user_logo)
                .withErrorRes(R.drawable.ic_image_user_logo)
                .withResize(avatarReSize);
    }

    public static IImageLoader loadUserAvatar(Fragment fragment, String url, int type) {
        return loadUserAvatar(fragment).withUrl(url, type);
    }

    /**
     * Generic circular image using a neutral circle drawable for the placeholder and the error
     * state; the next overload does the same for a fragment.
     */
    public static IImageLoader loadCircle(Context context) {
        initAvatarReSize();

        return init(context)
                .withCircle()
                .withDefaultRes(R.drawable.ic_default_circle)
                .withErrorRes(R.drawable.ic_default_circle)
                .withResize(avatarReSize);
    }

    public static IImageLoader loadCircle(Fragment fragment) {
        initAvatarReSize();

        return init(fragment)
                .withCircle()
                .withDefaultRes(R.drawable.ic_default_circle)
                .withErrorRes(R.drawable.ic_default_circle)
                .withResize(avatarReSize);
    }

}
