/*
 * Reports whether the device has a connected active network, using the system ConnectivityManager.
 * isConnected is an alias.
 */
package com.gm.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetUtil {

    /**
     * 有已连接的网络时返回 true。
     */
    public static boolean checkNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Having no active network and having one that is still connecting both count as offline.
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return checkNetwork(context);
    }
}
