/*
 * Sends a heartbeat through the given SocketEngine every 10 seconds until its thread is
 * interrupted, which SocketEngine.Reconnect does on close.
 */
package com.sytalio.forum.common.models;

import com.gm.common.utils.LogUtil;

public class SocketHeartBeatThread implements Runnable {

    private SocketEngine socketEngineDelegate;

    public SocketHeartBeatThread(SocketEngine socketEngineDelegate){

        this.socketEngineDelegate = socketEngineDelegate;

    }

    @Override
    public void run() {

        try {

            // The first heartbeat goes out at once. The loop ends only through
            // InterruptedException from sleep, so an interrupt that arrives during a send takes
            // effect at the next sleep.
            while(true) {

                socketEngineDelegate.sendHeartBeartMessage();

                // 每隔10s心跳
                Thread.sleep(1000 * 10);

            }

        } catch (InterruptedException e) {

            LogUtil.d("[dev]heartBeart thread Interruputed .I break");

            return;

        }

    }

}
