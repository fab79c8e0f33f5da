/*
 * Sends the same dynamic-list request as UserEventReq, but reads it cache first through
 * CACHE_FIRST.
 */
package com.sytalio.forum.entity.mine;

import com.gm.lib.cache.CacheMode;

/***
 * 动态
 * 只要是读取我的 动态列表 存缓存的
 */
public class MyUserEventReq extends UserEventReq {

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.CACHE_FIRST;
    }
}
