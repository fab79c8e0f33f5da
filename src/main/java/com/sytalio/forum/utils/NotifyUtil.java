/*
 * Keeps read-all notification state in GMPrefUtils preferences. A flag defaults to true when it
 * was never saved, and a read count and a dot type are saved together and read back separately.
 */
package com.sytalio.forum.utils;

import com.gm.lib.utils.GMPrefUtils;

/**
 * desc: 是否有阅读全部消息的标识
 */
public class NotifyUtil {
    public static final String READ_ALL_NOTIFY = "READ_ALL_NOTIFY";
    public static final String READ_ALL_NOTIFY_COUNT = "READ_ALL_NOTIFY_COUNT";
    public static final String READ_ALL_DOT = "READ_ALL_DOT";

    public static boolean isHaveReadAll(){
        return GMPrefUtils.getInstance().getBoolean(READ_ALL_NOTIFY, true);
    }

    public static void setIsHaveReadAll(boolean isHaveReadAll){
        GMPrefUtils.getInstance().saveBoolean(READ_ALL_NOTIFY, isHaveReadAll);
    }

    public static void setIsHaveReadAllAndCount(int readCount, int dotType){
        GMPrefUtils.getInstance().saveInt(READ_ALL_NOTIFY_COUNT, readCount);
        GMPrefUtils.getInstance().saveInt(READ_ALL_DOT, dotType);
    }

    public static int getReadCount(){
        return GMPrefUtils.getInstance().getInt(READ_ALL_NOTIFY_COUNT);
    }

    public static int getDotType(){
        return GMPrefUtils.getInstance().getInt(READ_ALL_DOT);
    }
}
