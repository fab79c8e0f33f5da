/*
 * Saves a new base URL in SettingPreference and reloads this class's copy from there.
 */
package com.sytalio.lib.net;

import com.gm.lib.data.SettingPreference;

/**
 *
 * 接口请求的配置类
 *
 */
public class GMRequestConfig {

    private static  String BaseUrl = SettingPreference.getInstance().getBaseUrl();

    public static void setRequestUrl(String url) {
        SettingPreference.getInstance().setBaseUrl(url);
        BaseUrl = SettingPreference.getInstance().getBaseUrl() ;
    }

}
