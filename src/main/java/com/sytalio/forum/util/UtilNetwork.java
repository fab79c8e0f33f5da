/*
 * Reports whether either the Wi-Fi or the mobile network is connected, using ConnectivityManager's
 * per-type NetworkInfo.
 */
package com.sytalio.forum.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class UtilNetwork {
    
    
    /**
     * 判断是否有网络
     */
    public static boolean isConnectedNetwork(Context context) {
        boolean isConnected=false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // getNetworkInfo can return null for a type the device lacks, hence the null checks; any
        // other network type leaves the result false.
        if ((mWifi != null && mWifi.isConnected()) || (mMobile != null && mMobile.isConnected())) {
            isConnected=true;
        }
        return isConnected;
    }
}
