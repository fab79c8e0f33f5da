/*
 * Contract for a request payload: its relative API path and the JSON placed under RequestParam's
 * data key.
 */
package com.sytalio.forum.volley;

import com.sytalio.forum.data.SettingPreference;

import org.json.JSONObject;

public interface Requestable {

    String TEST_URL = "http://test.example/v1";//测试地址
    String OFFICIAL_URL = "http://api.example/v1";//正式地址

    String DEFAULT_URL = OFFICIAL_URL;
    String API_VERSION = "v1";

    /**
     * Interface fields are static and final, so this is read from SettingPreference once, when the
     * interface is first initialized.
     */
    String BaseUrl = SettingPreference.getInstance().getBaseUrl();

    /**
     * 获取相对API地址路径
     */
    String getUrl();

    JSONObject getJsonObject();
}
