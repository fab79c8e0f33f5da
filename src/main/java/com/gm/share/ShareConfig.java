/*
 * Holds the app ids, keys and fixed strings that the WeChat, QQ and Weibo share code reads, in one
 * nested holder per platform. The setters overwrite the non-final fields. SinaSdk and TencentSdk
 * read their key once, when their singleton is built. So the setters must run before the first
 * getInstence call for that platform, or the new value is never used.
 */
package com.gm.share;

/**
 * Description:各个平台应用配置类
 */
public class ShareConfig {
    public static class WechatConstants{
        /** 微信ID  **/
       public static String APP_ID = "";
       public static final String TOKEN_BASEURL = "https://api.weixin.qq.com/sns/oauth2/access_token?";	//token获取
        /** secret   **/
       public static String APP_SECRET = "YOUR_WX_APP_SECRET";
    }

    public static class TencentConstants {
        /**
         * 默认 QQ 应用 ID
         */
        public static  String APP_ID = "YOUR_QQ_APP_ID";

        /**
         * Final and separate from WechatConstants.APP_ID, so setWXId does not change it.
         */
        public static final String WX_APP_ID = "YOUR_WX_APP_ID";
        public static final String WX_ACTION = "action";
        public static final String WX_ACTION_INVITE = "invite";
        public static final String WX_RESULT = "result";
        public static final String WX_RESULT_CODE = "ret";
        public static final String WX_RESULT_MSG = "msg";
    }

    public static class SinaConstants{
        /**
         * Read by the SinaSdk constructor and by every WBShareActivity.onCreate; setSinaId
         * replaces it.
         */
        public static String APP_KEY = "YOUR_SINA_APP_KEY";
        public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        public static final String SCOPE =
                "email,direct_messages_read,direct_messages_write,"
                        + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                        + "follow_app_official_microblog," + "invitation_write";
    }

    public static void setWXId(String appId) {
        WechatConstants.APP_ID = appId;
    }

    public static void setWXSecret(String secret) {
        WechatConstants.APP_SECRET = secret;
    }

    public static void setQQId(String appId) {
        ShareConfig.TencentConstants.APP_ID = appId;
    }

    public static void setSinaId(String appId) {
        SinaConstants.APP_KEY = appId;
    }
}
