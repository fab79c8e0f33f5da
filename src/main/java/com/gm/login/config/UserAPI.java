/*
 * Holds server base addresses and builds request URLs from the mutable HOST_URL. HOST_URL starts
 * at the test /v1 address and can be switched with setHostUrl before any request URL is built.
 */
package com.gm.login.config;

import com.gm.share.ShareConfig;

public class UserAPI {
    //DOMAIN

    public static final String BASE_OFFICIAL_URL = "https://c.official.example";

    public static final String BASE_TEST_URL = "https://c.test.example";

    public static final String OFFICIAL_URL = "https://c.official.example/v1";

    public static final String TEST_URL = "https://c.test.example/v1";

    public static final String API_VERSION_V4= "/v4";

    public static final String NEW_API_VERSION = "/v3";

    public static final String API_VERSION = "/v1";

    public static  String HOST_URL = TEST_URL;

    public static  String getHostUrl(){
        return HOST_URL;
    }


    public static  String getCodeHostUrl(){
        // String.replace swaps every "/v1", so a host ending in /v1 becomes the same host ending
        // in /signup, and a host without "/v1" comes back unchanged.
        return HOST_URL.replace(API_VERSION,"/signup");
    }

    public static void setHostUrl(String hostUrl) {
        HOST_URL = hostUrl;
    }

    public static  String getHostUrl(String url){
        return HOST_URL.replace(API_VERSION, "")+url;
    }

    /**
     * Strips /v1 and then appends the path, so getHostUrlByVersion("/v4") on the default host
     * yields the test domain followed by /v4. It behaves exactly like getHostUrl(String).
     */
    public static  String getHostUrlByVersion(String url){
        return HOST_URL.replace(API_VERSION, "")+url;
    }


    public static String WEIBO_USER_URL = "https://api.weibo.com/2/users/show.json?";

    public static String WX_USER_URL = "https://api.weixin.qq.com/sns/userinfo?";

    public static String QQ_USER_URL = "https://graph.qq.com/user/get_user_info?oauth_consumer_key="+ShareConfig.TencentConstants.APP_ID+"&format=json&";
}
