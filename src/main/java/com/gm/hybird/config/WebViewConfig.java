package com.gm.hybird.config;

/**
 * webViewConfig 参数配置
 */
public class WebViewConfig {
    // UA
    public static String USERAGENT = "";
    // h5 交互接口 版本
    public static String JS_VERSION = "1.0";

    /**
     * Query keys of a gm URL: callback names the page function to call back, and param holds the
     * JSON payload.
     */
    public static final String KEY_CALLBACK = "callback";
    public static final String KEY_PAREAM = "param";

    public static void setJSVersion(String version) {
        JS_VERSION = version;
    }

    public static void setUA(String ua) {
        USERAGENT = ua;
    }
}
