// Part of the backend stand-in (stubs/server): points the app's own hosts at the stand-in, through
// the same setters the app's debug screen (TestingActivity) uses, and the push socket at its push stand-in.
package com.sytalio.forum.server;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMRequestConfig;
import com.gm.login.config.UserAPI;
import com.sytalio.forum.data.AWenPhoneCodeAPI;
import com.sytalio.forum.data.ActivityRequestAPI;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.data.SchoolBaseUrl;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.data.SocketRequestAPI;

public final class Hosts {

    private Hosts() {
    }

    /** Call before the first request; AbsGMRequest's base URL, read once, is set again here. */
    public static void pointAt(String url, String pushUrl) {
        GMRequestConfig.setRequestUrl(url + "/api/v2");
        AbsGMRequest.BaseUrl = url + "/api/v2";
        LDRequestAPI.setHost(url + "/api/");
        UserAPI.setHostUrl(url + "/user/v1");
        AskRequestAPI.setAskHost(url + "/ask/");
        SchoolBaseUrl.setBaseUrl(url + "/school/");
        ShopRequestAPI.setShopHost(url + "/shop/");
        ActivityRequestAPI.setActivityHost(url + "/activity/v1");
        AWenPhoneCodeAPI.setAWenHost(url + "/user/signup/");
        SocketRequestAPI.setSocketHost(pushUrl);
    }
}
