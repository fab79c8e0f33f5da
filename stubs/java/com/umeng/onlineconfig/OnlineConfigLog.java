// Stand-in for Umeng online-config (not available here): log switch.
package com.umeng.onlineconfig;

public class OnlineConfigLog {
    public static boolean LOG = false;
}
