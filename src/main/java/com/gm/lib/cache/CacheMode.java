package com.gm.lib.cache;

/**
 * Selects how a request combines the disk cache, the memory cache and the network.
 */
public enum CacheMode {
    NO_CACHE,//不缓存
    NO_NET_ONLY,//只读缓存，没有网络加载网络数据
    CACHE_FIRST,//先读取缓存、再请求网络，请求成功后更新缓存
    ONLY_MEMORY_CACHE,//只启用内存缓存
}
