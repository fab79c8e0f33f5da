/*
 * Keeps a replaceable forum host. Callers build versioned base URLs by concatenation, so the host
 * needs its trailing slash.
 */
package com.sytalio.forum.data;

/**
 * 论坛接口的域名，带版本号使用，如 getHostWithVersion("v6") + "/home-recommend"
 */
public class LDRequestAPI {

    public static final String OFFICIAL_HOST = "https://api.prod.example/";

    private static String HOST = OFFICIAL_HOST;

    /**
     * Replaces the host for every URL built from it later, including the one from AuthBaseUrl.
     */
    public static void setHost(String host) {
        HOST = host;
    }

    public static String getHost() {
        return HOST;
    }

    /**
     * @param version 如 "v3"，得到 https://api.prod.example/v3
     */
    public static String getHostWithVersion(String version) {
        return HOST + version;
    }
}
