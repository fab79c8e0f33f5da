/*
 * Keeps the socket connection running as a started service. onCreate hands this service to
 * SocketEngine as serviceDelegate before calling initSocket, so the engine already holds the
 * service when the socket starts. onBind returns null, so the service cannot be bound and is only
 * started, through startService.
 */
package com.sytalio.forum.ui.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.common.models.SocketEngine;
import com.sytalio.forum.ui.common.CouponSendActivity;
import com.sytalio.forum.ui.common.CouponSendActivity_;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * Socket服务
 */
public class SocketService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        SocketEngine.serviceDelegate = this;
        SocketEngine.initSocket();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * The message goes to the popup through the static CouponSendActivity.socketMessage, not an
     * intent extra. FLAG_ACTIVITY_NEW_TASK is required because a Service context has no task to
     * start an activity in.
     */
    public void callPopupWindow(String message) {
        CouponSendActivity.socketMessage = message;
        Intent intent = new Intent(getApplicationContext(), CouponSendActivity_.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        LogUtil.d("[whxx] call pop message %s", message);
        startActivity(intent);
    }

    /**
     * Calling this again on a running service does not run onCreate again, so initSocket runs once
     * for each service instance.
     */
    public static void startService(Context context) {
        Intent intent = new Intent(context, SocketService.class);
        context.startService(intent);
    }

}
