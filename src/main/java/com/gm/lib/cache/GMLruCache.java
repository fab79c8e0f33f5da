package com.gm.lib.cache;

import android.support.v4.util.LruCache;

public class GMLruCache {
    public static final int CACHE_SIZE = 50;
    /**
     * Capacity counts entries, not bytes, because sizeOf is not overridden. The 51st distinct key
     * evicts the least recently used entry.
     */
    public static LruCache lruCache = new LruCache(CACHE_SIZE);


    public static void put(Object object, Object json) {
        lruCache.put(object, json);
    }

    public static Object get(String url) {
        return lruCache.get(url);
    }

    public static boolean contains(Object url) {
        return lruCache.get(url) != null;
    }

    public static void remove(Object url) {
        lruCache.remove(url);
    }

    public static void clear() {
        lruCache.evictAll();
    }
}
