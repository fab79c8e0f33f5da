/*
 * A separate lazily created singleton whose fromJson forwards to JsonUtil's shared instance and
 * its jsonStr2Model.
 */
package com.gm.lib.utils;

/**
 * 同 JsonUtil。
 */
public class JsonUtils {

    private static JsonUtils sInstance;

    public static synchronized JsonUtils getInstance() {
        if (sInstance == null) {
            sInstance = new JsonUtils();
        }
        return sInstance;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return JsonUtil.getInstance().jsonStr2Model(json, type);
    }
}
