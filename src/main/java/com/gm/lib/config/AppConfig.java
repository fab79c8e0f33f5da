package com.gm.lib.config;

import com.gm.lib.data.SettingPreference;

/**
 * 应用配置
 */
public class AppConfig {

    private static AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /**
     * 接口地址，与 GMRequestConfig.setRequestUrl 保存的一致
     */
    public String getApiHost() {
        return SettingPreference.getInstance().getBaseUrl();
    }
}
