/*
 * Global request settings. The base URL is persisted in SettingPreference and cached in a static
 * field. GMRequestParams merges an optional map of common parameters into every request envelope.
 */
package com.gm.lib.net;

import android.support.v4.util.ArrayMap;

import com.gm.lib.data.SettingPreference;

/**
 * Description:全局的网络Api地址
 */
public class GMRequestConfig {

    private static String BaseUrl = SettingPreference.getInstance().getBaseUrl();

    public static void setRequestUrl(String BaseUrl) {
        SettingPreference.getInstance().setBaseUrl(BaseUrl);
        GMRequestConfig.BaseUrl = SettingPreference.getInstance().getBaseUrl();
    }
    //公共参数
    private static ArrayMap<String,Object> requestParams = null;
    public static ArrayMap<String, Object> getRequestParams() {
        return requestParams;
    }
    /**
     * The map reference itself is stored, so later changes to it appear in later requests; null
     * turns the merge off.
     */
    public static void setRequestParams(ArrayMap<String, Object> requestParams) {
        GMRequestConfig.requestParams = requestParams;
    }
}
