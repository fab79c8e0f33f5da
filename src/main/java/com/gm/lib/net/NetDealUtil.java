/*
 * Duplicate-request filter. It remembers only the last accepted key and its time, so it catches
 * back-to-back repeats of one key; alternating between two keys never counts as a repeat.
 */
package com.gm.lib.net;

import com.gm.common.utils.StringUtils;

/**
 * description：发起请求前的一些处理
 */

public class NetDealUtil {

    private static String cacheKey = "";
    private static long cacheTime = 0;
    private static int minTime = 1500; //重复请求的时间间隔

    public static void setMinTime(int minTime) {
        NetDealUtil.minTime = minTime;
    }

    /**
     * Synchronized so that the check and the update of the shared key and time happen together. A
     * null or empty key is never a repeat and does not change the state. A dropped repeat does not
     * refresh the time, so with 1500 ms, calls at 0, 1000 and 1600 ms are accepted, dropped and
     * accepted.
     */
    public synchronized static boolean isRepeatRequest(AbsGMRequest absGMRequest) {
        String key = absGMRequest.getKey();
        if (!StringUtils.isEmpty(key)) {
            if (key.equals(cacheKey) && (System.currentTimeMillis() - cacheTime) < minTime) {
                //和最后请求的key相同，并且在一定时间内
                return true;
            }
            cacheKey = key;
            cacheTime = System.currentTimeMillis();
        }
        return false;
    }

    @Deprecated
    public static void clearNetMap() {
    }
}
