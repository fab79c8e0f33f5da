/*
 * Process-wide cache holding at most 50 entries, since LruCache counts each entry as one by
 * default, exposed through static helpers over one shared instance.
 */
package com.gm.lib.cache;

import android.support.v4.util.LruCache;

public class GMLruCache {
    public static final int CACHE_SIZE = 50;
    public static LruCache lruCache = new LruCache(CACHE_SIZE);


    public static void put(Object key, Object value) {
        lruCache.put(key, value);
    }

    public static Object get(String key) {
        return lruCache.get(key);
    }

    public static boolean contains(Object key) {
        // Present means get returns non-null, and the lookup also marks the entry as most recently
        // used.
        return lruCache.get(key) != null;
    }

    public static void remove(Object key) {
        lruCache.remove(key);
    }

    public static void clear() {
        lruCache.evictAll();
    }
}
