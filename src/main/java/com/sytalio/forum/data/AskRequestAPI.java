/*
 * Keeps a replaceable ask host and appends a version or a pay segment to it. The segments are
 * joined by plain concatenation, so the host must end with a slash.
 */
package com.sytalio.forum.data;

/**
 * 问答接口的域名
 */
public class AskRequestAPI {

    public static final String OFFICIAL_ASK_HOST = "https://ask.prod.example/";

    public static final String API_VERSION = "v1";

    private static String ASK_HOST = OFFICIAL_ASK_HOST;

    public static void setAskHost(String askHost) {
        ASK_HOST = askHost;
    }

    public static String getAskHost() {
        // Appends the default version constant.
        return ASK_HOST + API_VERSION;
    }

    /**
     * @param version 如 "v3"，得到 https://ask.prod.example/v3
     */
    public static String getAskByVersion(String version) {
        return ASK_HOST + version;
    }

    /**
     * 付费问答，如 https://ask.prod.example/pay/v3
     */
    public static String getAskPayHost(String version) {
        return ASK_HOST + "pay/" + version;
    }
}
