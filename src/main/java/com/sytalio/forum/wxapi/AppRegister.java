/*
 * Broadcast receiver that, for every intent it receives, first reports the broadcast to VdsAgent
 * and then registers the given app id with the WXPayUtils singleton, using the receiving context.
 */
package com.sytalio.forum.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.gm.wx.WXPayUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        WXPayUtils.getInstance().registerWXAPI(context, "YOUR_WECHAT_APP_ID");
    }
}
