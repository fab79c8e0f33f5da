/*
 * Per-request settings that GMApiHandler reads while handling a response: parse class, cache mode
 * and cache key.
 */
package com.gm.lib.model;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.net.model.RequestModel;

/*
    一些网络请求用的model
 */

public class GMRequestModel extends RequestModel {

    /**
     * json类型
     */
    public Class jsonCls;

    /**
     * 缓存模式
     */
    public CacheMode cacheMode;

    /**
     * 缓存的key
     */
    public String key;

    /**
     * GMApiHandler.onFinish resets this request's force-refresh flag.
     */
    public AbsGMRequest absGMRequest;
}
