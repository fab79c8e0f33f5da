/*
 * Parses JSON sent from H5 pages with the shared Gson from JsonUtil. Any parse error is logged as
 * a warning and returns null instead of throwing.
 */
package com.gm.hybird.util;

import com.gm.common.utils.LogUtil;
import com.gm.lib.utils.JsonUtil;

/**
 * H5 交互用的工具
 */
public class CommonUtils {

    /**
     * 把 h5 传来的 json 字串解析为对象，解析失败返回 null
     */
    public static Object jsonToObject(String json, Class cls) {
        try {
            return JsonUtil.getInstance().getGson().fromJson(json, cls);
        } catch (Exception e) {
            LogUtil.w("jsonToObject error %s", e.getMessage());
            return null;
        }
    }
}
