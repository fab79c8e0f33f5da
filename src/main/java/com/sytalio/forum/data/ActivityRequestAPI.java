/*
 * Holds the offline-activity base URL in a mutable static field that setActivityHost replaces for
 * every later reader.
 */
package com.sytalio.forum.data;

/**
 * 线下活动接口的域名（已带版本号）
 */
public class ActivityRequestAPI {

    public static String OFFLINE_ACTIVITY_HOST = "https://activity.prod.example/v1";

    public static void setActivityHost(String host) {
        OFFLINE_ACTIVITY_HOST = host;
    }
}
