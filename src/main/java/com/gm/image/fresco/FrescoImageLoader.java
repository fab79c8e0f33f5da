/*
 * Loads images with Fresco into Drawee views or plain ImageViews, using the options collected in
 * an ImageLoaderBuilder. Construction initializes Fresco once per process. load turns the
 * builder's url and type into a Uri with getUri, then into an ImageRequest with optional resize
 * and blur. That request is either given to a Drawee controller or passed to fetchBitmap, with the
 * decoded copy set on the view by hand. downLoad reuses the same fetch path for callers that only
 * want a Bitmap, and the remaining methods wrap pipeline cache queries, clearing, pausing and log
 * level.
 */
package com.gm.image.fresco;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.logging.FLog;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.util.UriUtil;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.GenericDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.gm.image.loader.base.ImageLoaderBuilder;
import com.gm.image.loader.download.DownLoadListener;

import java.io.File;

/**
 * 基于 Fresco 的图片加载
 */
public class FrescoImageLoader {

    /** 渐显动画时长(毫秒) */
    public static int fadeDuration = 300;
    /**
     * Static and shared by every instance, and read on each Drawee load; false sets a 0 ms fade.
     */
    public static boolean isFadeAnim = true;

    /**
     * Used only by getCacheDir to report the path; the pipeline keeps the path it was first
     * initialized with.
     */
    private final String mDiskCachePath;

    public FrescoImageLoader(Context context, String diskCachePath, boolean isLog) {
        mDiskCachePath = diskCachePath;
        // Fresco is initialized once per process, so only the first instance's diskCachePath
        // configures the disk cache. Later constructors still apply setLog.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context, FrescoConfig.getImagePipelineConfig(context, diskCachePath));
        }
        setLog(isLog);
    }

    /**
     * @param type 1 本地文件，5 资源id，其他为网络地址
     */
    public static Uri getUri(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Type 5 treats url as a resource id written in decimal; a non-numeric url throws
        // NumberFormatException.
        if (type == 5) {
            return UriUtil.getUriForResourceId(Integer.parseInt(url));
        }
        // A type 1 path without a leading slash falls through to Uri.parse, as does every other
        // type.
        if (type == 1 && url.startsWith("/")) {
            return Uri.fromFile(new File(url));
        }
        return Uri.parse(url);
    }

    private ImageRequest buildRequest(Uri uri, ImageLoaderBuilder builder) {
        if (uri == null) {
            return null;
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resize applies only when both sides are positive; for example, ReSize(540, 0) sets no
        // resize hint.
        if (builder.reSize != null && builder.reSize.width > 0 && builder.reSize.height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(builder.reSize.width, builder.reSize.height));
        }
        if (builder.blurRadius > 0) {
            // Blur is on only when blurRadius > 0. builder.context goes to the post-processor, and
            // ImageLoaderBuilder.load fills it from the view if it is unset.
            requestBuilder.setPostprocessor(new BlurPostProcessor(builder.blurRadius, builder.context, builder.blurIterations));
        }
        return requestBuilder.build();
    }

    public void load(final ImageView imageView, ImageLoaderBuilder builder) {
        // request is null when url is empty. Drawee views then get a controller with no request,
        // and plain views keep only the placeholder.
        ImageRequest request = buildRequest(getUri(builder.url, builder.type), builder);
        if (imageView instanceof GenericDraweeView) {
            GenericDraweeView draweeView = (GenericDraweeView) imageView;
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            if (builder.defaultRes != 0) {
                hierarchy.setPlaceholderImage(builder.defaultRes);
            }
            if (builder.errorRes != 0) {
                hierarchy.setFailureImage(builder.errorRes);
            }
            // isCircle takes precedence over round. With neither set, the hierarchy's existing
            // rounding params are left as they were.
            if (builder.isCircle) {
                hierarchy.setRoundingParams(RoundingParams.asCircle());
            } else if (builder.round > 0) {
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(builder.round));
            }
            hierarchy.setFadeDuration(isFadeAnim ? fadeDuration : 0);
            // Passing the old controller lets Fresco reuse it when the view is rebound, as in a
            // recycled list row. Animated images start playing on their own.
            draweeView.setController(Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build());
            return;
        }
        // 普通 ImageView：取得位图后设置
        if (builder.defaultRes != 0) {
            // The placeholder is shown at once, before the fetch starts.
            imageView.setImageResource(builder.defaultRes);
        }
        if (request == null) {
            return;
        }
        // Copied into a final local so the anonymous listener can read it after load returns.
        final int errorRes = builder.errorRes;
        // onStart is empty here; fetchBitmap never calls it, and only downLoad does.
        fetchBitmap(request, new DownLoadListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                // Runs on the UI thread because fetchBitmap subscribes with the UI-thread
                // executor, so touching the view is allowed.
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onFail(Throwable throwable) {
                if (errorRes != 0) {
                    imageView.setImageResource(errorRes);
                }
            }
        });
    }

    /**
     * Subscribes to a decoded-image data source. Results go through
     * UiThreadImmediateExecutorService, so they run inline when already on the main thread and are
     * posted to it otherwise.
     */
    private void fetchBitmap(ImageRequest request, final DownLoadListener l) {
        DataSource<CloseableReference<CloseableImage>> dataSource =
                Fresco.getImagePipeline().fetchDecodedImage(request, null);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // BaseBitmapDataSubscriber passes null when the decoded image is not a static
                // bitmap, for example an animated image, and that case is reported as a failure.
                if (bitmap == null) {
                    l.onFail(new NullPointerException("bitmap is null"));
                    return;
                }
                // 数据源关闭后位图会被回收，这里复制一份交出去
                Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
                // The copy is immutable. A null config, which some bitmaps report, falls back to
                // ARGB_8888.
                l.onSuccess(bitmap.copy(config, false));
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                l.onFail(dataSource.getFailureCause());
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public void downLoad(String url, DownLoadListener l) {
        downLoad(url, l, 0, 0);
    }

    /**
     * onStart is reported synchronously first. An empty url then fails at once with
     * IllegalArgumentException, and no request is made.
     */
    public void downLoad(String url, DownLoadListener l, int width, int height) {
        l.onStart();
        Uri uri = getUri(url, 2);
        if (uri == null) {
            l.onFail(new IllegalArgumentException("url is empty"));
            return;
        }
        ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
        // As in buildRequest, 0 for either side means no resize hint. Blur is never applied here.
        if (width > 0 && height > 0) {
            requestBuilder.setResizeOptions(new ResizeOptions(width, height));
        }
        fetchBitmap(requestBuilder.build(), l);
    }

    /**
     * frescoCacheType is passed to getUri as the url type, so it must match how the image was
     * loaded, or the Uri and cache key differ.
     */
    public boolean isMemoryCache(String url, int frescoCacheType) {
        Uri uri = getUri(url, frescoCacheType);
        return uri != null && Fresco.getImagePipeline().isInBitmapMemoryCache(uri);
    }

    public boolean isDiskCache(String url, int frescoCacheType) {
        Uri uri = getUri(url, frescoCacheType);
        // isInDiskCacheSync does disk I/O on the calling thread.
        return uri != null && Fresco.getImagePipeline().isInDiskCacheSync(uri);
    }

    public long getDiskCacheSize(Context context) {
        // Returns the size in bytes of the main disk cache only.
        return Fresco.getImagePipelineFactory().getMainFileCache().getSize();
    }

    public void clearMemoryCache(Context context) {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public void clearDiskCache(Context context) {
        Fresco.getImagePipeline().clearDiskCaches();
    }

    public void clearCache(Context context) {
        // Clears both the memory and the disk caches.
        Fresco.getImagePipeline().clearCaches();
    }

    public String getCacheDir(Context context) {
        // Mirrors FrescoConfig's base directory plus DISK_CACHE_NAME; for example, ".../cache"
        // becomes ".../cache/image".
        return mDiskCachePath + File.separator + FrescoConfig.DISK_CACHE_NAME;
    }

    public void pause(Context context) {
        // New image submissions are held back until resume is called.
        Fresco.getImagePipeline().pause();
    }

    public void resume(Context context) {
        Fresco.getImagePipeline().resume();
    }

    public void onTrimMemory(int level) {
        // Only moderate and complete trims drop the memory caches. Lighter levels such as
        // TRIM_MEMORY_UI_HIDDEN or the RUNNING_* levels keep them.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            Fresco.getImagePipeline().clearMemoryCaches();
        }
    }

    public void onLowMemory() {
        Fresco.getImagePipeline().clearMemoryCaches();
    }

    public void setLog(boolean isOpened) {
        // Logs verbosely when enabled and only errors otherwise. FLog's level is global, so the
        // last call wins across instances.
        FLog.setMinimumLoggingLevel(isOpened ? FLog.VERBOSE : FLog.ERROR);
    }
}
