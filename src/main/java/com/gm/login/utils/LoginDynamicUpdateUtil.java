/*
 * Reads remotely configurable values through the online configuration helper, supplying a built-in
 * fallback for each key.
 */
package com.gm.login.utils;

import android.content.Context;

import com.gm.umeng.util.OnlineConfigUtil;

/**
 * 动态更新获取值
 */

public class LoginDynamicUpdateUtil {

    public static final String SHOP_ONLINE_SERVICE_KEY = "shop_online_service";
    /**
     * The fallback for SHOP_ONLINE_SERVICE_KEY; it is not final, so code can replace it at run
     * time.
     */
    public static String SHOP_ONLINE_SERVICE_DEFAULT = "https://chat16.live800.com/live800/chatClient/chatbox.jsp?companyID=COMPANY_ID&configID=CONFIG_ID&jid=JID";

    public static String getShopOnlineServiceUrl(Context context) {
        // Looks up SHOP_ONLINE_SERVICE_KEY, passing SHOP_ONLINE_SERVICE_DEFAULT as the fallback.
        String url = getUmengValue(context, SHOP_ONLINE_SERVICE_KEY, SHOP_ONLINE_SERVICE_DEFAULT);
        return url;
    }
    //////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////umeng
    //////////////////////////////////////////////////////////////////////////////////////////////

    public static String getUmengValue(Context context, String key, String defaultValue) {
        // Delegates with the caller's key and fallback unchanged, so other keys can reuse this
        // with their own defaults.
        return OnlineConfigUtil.getUmengValue(context, key, defaultValue);
    }

}
