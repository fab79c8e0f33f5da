/*
 * Holds decoded bitmaps in memory, keyed by URL, in one process-wide instance. Its LRU cache drops
 * the least recently used entries once their byte total passes an eighth of the heap limit.
 */
package com.sytalio.forum.ui.tab_index.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class RamCache {

    /**
     * 静态单例
     */
    private static RamCache mRamCache = null;

    /**
     * 图片缓存中心器
     */
    private LruCache<String, Bitmap> mLruCache;

    /**
     * 通过单例模式获得该类实例
     *
     * @return 图片缓存中心器单例
     */
    public static RamCache getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each building an instance.
        if (mRamCache == null)
            synchronized (RamCache.class) {
                if (mRamCache == null)
                    mRamCache = new RamCache();
            }
        return mRamCache;
    }

    /**
     * 私有构造，防止外部实例化
     */
    private RamCache() {

        // The capacity is in bytes; a 256 MB heap limit gives 32 MB.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);

        mLruCache = new LruCache<String, Bitmap>(maxSize) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                // This returns bytes, the same unit as the capacity.
                return value.getHeight() * value.getRowBytes();
            }
        };
    }

    /**
     * 放置一张图片的方法
     *
     * @param key    图片对应url
     * @param bitmap 图片
     */
    public void put(String key, Bitmap bitmap) {
        mLruCache.put(key, bitmap);
    }

    /**
     * 获得一张图片的方法
     *
     * @param key 图片对应url
     * @return 图片
     */
    public Bitmap get(String key) {
        // A miss returns null. A hit marks the entry as most recently used.
        return mLruCache.get(key);
    }
}
