/*
 * Lazily created, synchronized singleton; getGson runs the inherited initGson before each return
 * of the gson field.
 */
package com.gm.lib.utils;

import com.google.gson.Gson;

/**
 * 全局共用的 JSON 转换器（Gson，数字字段容错见 gson 包中的 Adapter）。
 */
public class JsonUtil extends GsonConverter {

    private static JsonUtil sInstance;

    public static synchronized JsonUtil getInstance() {
        if (sInstance == null) {
            sInstance = new JsonUtil();
        }
        return sInstance;
    }

    public Gson getGson() {
        initGson();
        return gson;
    }
}
