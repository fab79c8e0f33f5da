/*
 * Started service that, on each start command, asks the server for its status and records the
 * outcome in static flags on ServerStatusDialog. A request or network failure marks the check
 * finished and stops the service. A response that is not ok marks the check finished with IS_OK
 * false. It then shows a dialog whose button exits the app if any activity is in the foreground,
 * exits at once otherwise, and stops the service. An ok response only sets IS_OK.
 */
package com.sytalio.forum.ui.main;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.View;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.GMApiHandler;
import com.sytalio.forum.AppApplication;
import com.sytalio.forum.entity.server.ServerStatusReq;
import com.sytalio.forum.entity.server.ServerStatusResp;
import com.sytalio.forum.utils.AppStatusLife;
import com.sytalio.forum.views.ServerStatusDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CheckStatusService extends Service {

    public static void startService(Context context) {
        context.startService(new Intent(context, CheckStatusService.class));
    }

    ServerStatusDialog dialog;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // Every start command sends a fresh request, so repeated startService calls each check
        // again.
        checkServerStatus();
        return super.onStartCommand(intent, flags, startId);
    }

    public void checkServerStatus() {

        ServerStatusReq req = new ServerStatusReq();
        req.httpData(this, new GMApiHandler<ServerStatusResp>() {
            @Override
            public void onGMSuccess(ServerStatusResp result) {
                setServerStatus(result);
            }

            // Business failures and network failures are handled the same way: the check is marked
            // finished and IS_OK keeps its previous value.
            @Override
            public void onGMFail(ResultModel resp) {
                ServerStatusDialog.IS_CHECK_FINISH = true;
                stopSelf();
            }

            @Override
            public void onNetFail(ResultModel resp) {
                ServerStatusDialog.IS_CHECK_FINISH = true;
                stopSelf();
            }
        });
    }

    public void setServerStatus(ServerStatusResp resp) {
        if (resp.isOk()) {
            ServerStatusDialog.IS_OK = true;
        } else {
            ServerStatusDialog.IS_OK = false;
            // Both flags are set before the test below, so on this branch its inner condition
            // always holds.
            ServerStatusDialog.IS_CHECK_FINISH = true;

            // The counter is raised in activities' onResume and lowered in onPause, so above zero
            // means some activity is in the foreground to show the dialog over.
            if (AppStatusLife.activity_count > 0) {
                if (ServerStatusDialog.IS_CHECK_FINISH && !ServerStatusDialog.IS_OK) {
                    dialog = ServerStatusDialog.create(CheckStatusService.this, new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // The dialog is dismissed before the application's exit is called.
                            dialog.dismiss();
                            ((AppApplication) getApplication()).exit();
                        }
                    }, resp.title);
                    dialog.show();
                    // Reports the shown dialog to the VdsAgent tracking hook.
                    VdsAgent.showDialog((Dialog) dialog);
                }
            } else {
                ((AppApplication) getApplication()).exit();
            }
            // Reached on both sub-branches, so a not-ok status always stops the service after the
            // dialog is shown or the exit is called.
            stopSelf();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through startService.
        return null;
    }
}
