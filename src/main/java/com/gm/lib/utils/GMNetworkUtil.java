package com.gm.lib.utils;

import android.content.Context;

import com.gm.common.utils.NetUtil;

/**
 * 同 NetUtil。
 */
public class GMNetworkUtil extends NetUtil {

    public static boolean isConnectedNetwork(Context context) {
        return checkNetwork(context);
    }
}
