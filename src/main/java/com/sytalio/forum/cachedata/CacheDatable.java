/*
 * Declares reading a cached string by key and cache duration, writing a key's value, and clearing
 * a cache directory.
 */
package com.sytalio.forum.cachedata;

import java.io.File;

public interface CacheDatable {
 public String readCache(String mCacheKey,CacheModel cacheModel);
 
 public boolean writeCache(String mCacheKey,String mCacheKeyValue);
 
 public boolean clearCache(File directory);
}
