/*
 * Reads a remote online-config parameter by key, falling back to a default when the fetched value
 * is empty.
 */
package com.gm.umeng.util;

import android.content.Context;

import com.gm.common.utils.StringUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.OnlineConfigLog;

public class OnlineConfigUtil {

    /**
     * 开启调试日志
     */
    public static void setOnlineLog(boolean enabled) {
        OnlineConfigLog.LOG = enabled;

    }

    /**
     * 根据key获取友盟控制台value
     *
     * @param defaultValue 默认值
     */
    public static String getUmengValue(Context context, String key, String defaultValue) {
        String value = OnlineConfigAgent.getInstance().getConfigParams(context, key);
        // The default is used whenever StringUtils.isEmpty reports the fetched value as empty, not
        // just when no value exists.
        if (StringUtils.isEmpty(value)) {
            value = defaultValue;
        }
        // When the default is also null, "" is returned, so callers never receive null.
        return value == null ? "" : value;
    }
}
