/*
 * Derives the URL from the forum host on each call, so a change made through setHost takes effect
 * immediately.
 */
package com.sytalio.forum.data;

/**
 * 认证接口，挂在论坛域名的 v3 下
 */
public class AuthBaseUrl {

    public static String getBaseUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/auth";
    }
}
