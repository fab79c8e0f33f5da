/*
 * Guards against repeated opens: isOne returns true only when more than 1000 ms have passed since
 * the previous call, and every call, allowed or refused, resets the shared static interTime.
 */
package com.sytalio.forum.utils;

import com.gm.common.utils.LogUtil;

public class ActivityOnlyOneUtil {
    // 上一次打开的时间
    public static long interTime = 0;

    public static boolean isOne() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - interTime > 1000) {
            interTime = currentTime;
            return true;
        }
        LogUtil.i("open too fast,please wait");
        interTime = currentTime;
        return false;
    }
}
