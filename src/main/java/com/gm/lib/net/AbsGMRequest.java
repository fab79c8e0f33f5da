/*
 * Base class for one network request: a subclass supplies the address and JSON body and may
 * override the parse class and cache mode. getKey derives an MD5 key from address and body to tell
 * requests apart, and a stored force-refresh flag is reset by GMApiHandler.onFinish.
 */
package com.gm.lib.net;

import android.support.annotation.NonNull;

import com.gm.common.utils.LogUtil;
import com.gm.common.utils.Md5Util;
import com.gm.common.utils.StringUtils;
import com.gm.lib.cache.CacheMode;
import com.gm.lib.data.SettingPreference;
import com.gm.lib.model.ResultModel;

import org.json.JSONObject;

/**
 * 网络请求的抽象类
 * 1. getUrl()
 * 2. getJsonObject()
 */

public abstract class AbsGMRequest {
    /**
     * 是否强制刷新,默认为false
     */
    private boolean isForceRequest;

    /**
     * 用于区分不同请求的key
     */
    private String key;

    /**
     * Read once when the class loads, so a base URL changed later in settings is not seen here.
     */
    @Deprecated
    public static String BaseUrl = SettingPreference.getInstance().getBaseUrl();

    /**
     * 请求的地址
     *
     * @return 地址地址
     */
    @NonNull
    public abstract String getUrl();

    /**
     * 返回要提交的json对象
     *
     * @return json对象
     */
    public abstract JSONObject getJsonObject();

    /**
     * 获取缓存模式
     * 默认返回 CacheMode.NO_CACHE
     *
     * @return 缓存模式
     */
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    /**
     * 返回解析用的Class对象，默认为 ResultModel.class
     */
    public Class getJsonCls() {
        return ResultModel.class;
    }

    /**
     * 设置强制刷新（默认为false） 注意: 实现这个只能调用一次 否则会覆盖上次的调用
     *
     * @param forceRequest 是否强制刷新
     */
    public void setForceRequest(boolean forceRequest) {
        isForceRequest = forceRequest;
    }

    /**
     * 是否设置了强制刷新
     */
    public boolean isForceRequest() {
        return isForceRequest;
    }

    /**
     * 获取key值 , 若一个hander下有多个请求, 需要获取子类的key的话, return  md5(url + jsonObject.toString())
     *
     * @return key值
     */
    public synchronized String getKey() {
        // Derived only once: after a key is stored, later calls return it even if getUrl or
        // getJsonObject would now give something else; setKey with an empty value makes the next
        // call derive it again.
        if (StringUtils.isEmpty(key)) {
            String s = getUrl();
            if (StringUtils.isEmpty(s)) {
                LogUtil.e("getUrl() is null ,please check `" + getClass().getName() + "` ,must not null in getUrl()");
                // Nothing is stored on this path, so the next call tries again.
                return null;
            } else {
                key = s;
            }
            JSONObject jsonObject = getJsonObject();
            if (jsonObject != null) {
                key = key + jsonObject.toString();
            }
            // For example, url a/b with body {"id":1} hashes the string a/b{"id":1}; with no body
            // only the url is hashed.
            key = Md5Util.strToMd5_32(key);
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

}
