package com.sytalio.forum.cachedata;

/**
 * 缓存时长
 */
public enum CacheModel {
	/** 没有缓存 */
	CONFIG_CACHE_MODEL_NONE,
	/** 短时间缓存 */
	CONFIG_CACHE_MODEL_SHORT,
	/** 中时间缓存 */
	CONFIG_CACHE_MODEL_MEDIUM,
	/** 较长时间缓存 */
	CONFIG_CACHE_MODEL_ML,
	/** 长时间缓存 */
	CONFIG_CACHE_MODEL_LONG,

}
