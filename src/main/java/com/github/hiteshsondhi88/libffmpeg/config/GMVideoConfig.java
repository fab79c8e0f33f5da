/*
 * Holds the minimum (3000 ms) and maximum (10000 ms) video lengths allowed for publishing, as
 * static values with getters only.
 */
package com.github.hiteshsondhi88.libffmpeg.config;

/**
 * 发布视频允许的时长(毫秒)
 */
public class GMVideoConfig {
    private static int sAllowVideoMaxLength = 10000;
    private static int sAllowVideoMinLength = 3000;

    public static int getAllowVideoMaxLength() {
        return sAllowVideoMaxLength;
    }

    public static int getAllowVideoMinLength() {
        return sAllowVideoMinLength;
    }
}
