/*
 * Builds the Fresco pipeline config, which has a main disk cache under diskCachePath/image with
 * three size caps. Downsampling is enabled so resize options shrink every decoded image format.
 */
package com.gm.image.fresco;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * Fresco 配置：磁盘缓存大小(字节)
 */
public class FrescoConfig {

    /**
     * Caps are in bytes: 100 MiB normally, 30 MiB on low disk and 10 MiB on very low disk. They
     * are mutable and are read only when getImagePipelineConfig runs.
     */
    public static long MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;
    public static long MAX_DISK_LOW_CACHE_SIZE = 30 * 1024 * 1024;
    public static long MAX_DISK_VERY_LOW_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * FrescoImageLoader.getCacheDir uses this too, so the reported path always matches the folder
     * name configured here.
     */
    public static final String DISK_CACHE_NAME = "image";

    public static ImagePipelineConfig getImagePipelineConfig(Context context, String diskCachePath) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(new File(diskCachePath))
                .setBaseDirectoryName(DISK_CACHE_NAME)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_VERY_LOW_CACHE_SIZE)
                .build();
        return ImagePipelineConfig.newBuilder(context)
                .setDownsampleEnabled(true)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
    }
}
