/*
 * Holds the school API base host in a static field that starts at the official host and can be
 * replaced at runtime; both getters append a version segment to it directly.
 */
package com.sytalio.forum.data;

/**
 * 宠物学堂接口的域名
 */
public class SchoolBaseUrl {

    public static final String OFFICIAL_URL = "https://school.prod.example/";

    public static final String API_VERSION = "v1";

    private static String BaseUrl = OFFICIAL_URL;

    public static void setBaseUrl(String baseUrl) {
        BaseUrl = baseUrl;
    }

    /**
     * 默认版本，如 https://school.prod.example/v1
     */
    public static String getBaseUrl() {
        return BaseUrl + API_VERSION;
    }

    public static String getHostWithVersion(String version) {
        return BaseUrl + version;
    }
}
