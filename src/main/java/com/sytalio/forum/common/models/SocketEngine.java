/*
 * Keeps one shared WebSocket connection to the host from SocketRequestAPI and speaks the binary
 * frame format of SocketProtocol over it. initSocket builds and connects the static wsClient.
 * onOpen sends an op 7 auth frame, an op 8 reply starts a SocketHeartBeatThread that sends op 2
 * frames, and op 5 frames hand their body to the static serviceDelegate as a popup. onClose stops
 * the heartbeat, waits five seconds and calls initSocket again, so serviceDelegate has to be set
 * before any op 5 frame arrives.
 */
package com.sytalio.forum.common.models;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.data.SocketRequestAPI;
import com.sytalio.forum.ui.main.SocketService;

import java.net.URI;
import java.net.URISyntaxException;
import java.nio.ByteBuffer;
import java.util.Random;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketEngine extends WebSocketClient {


    /**
     * Receives op 5 push bodies; it is set from outside and dereferenced without a null check.
     */
    public static SocketService serviceDelegate;

    /**
     * The single live client: initSocket returns early while it is non-null, and Reconnect clears
     * it so a new one can be built.
     */
    public static SocketEngine wsClient;

    /**
     * Kept so that Reconnect can interrupt the heartbeat before dropping the client.
     */
    private Thread heartBeatThead;

    public static void initSocket() {

        LogUtil.d("[dev]  bengin to init socket engine ");

        // Repeated calls while a client exists open no extra connection.
        if (wsClient != null) {

            LogUtil.d("[dev] already have socket ,do nothing ");

            return;
        }


        try {

            URI uri;

            uri = new URI(SocketRequestAPI.getSocketHost());

            wsClient = new SocketEngine(uri);

            wsClient.connect();

        } catch (URISyntaxException e) {

            // On a bad URI only a log line is written and wsClient stays null, so a later call can
            // try again.
            LogUtil.d("[dev] you got the error");

        }

    }


    public SocketEngine(URI serverUri, Draft draft) {

        super(serverUri, draft);

    }

    public SocketEngine(URI serverURI) {

        super(serverURI);

    }

    /**
     * Interrupting the heartbeat first stops it from writing to the closed client, and clearing
     * wsClient is what lets initSocket build a fresh one after the 5 s pause. If this thread is
     * interrupted during the pause, it returns without reconnecting.
     */
    private void Reconnect() {

        if (heartBeatThead != null) {

            heartBeatThead.interrupt();
        }

        wsClient = null;

        try {

            Thread.sleep(5000);

        } catch (InterruptedException e) {

            return;

        }

        initSocket();

    }

    /**
     * Builds the op 7 login body. uid comes from a time-seeded Random and falls in
     * 10000000..20000000, because nextInt(10000001) yields 0..10000000. token is empty and
     * deviceonly is 1. It returns false only if building the JSON fails, and then nothing is sent.
     */
    private boolean auth() {

        LogUtil.d("[dev] connect sucess, let me auth");
        JSONObject json = new JSONObject();

        try {

            long ts = System.currentTimeMillis();

            Random random = new Random(ts);

            int uid = random.nextInt(10000001) + 10000000;

            json.put("uid", uid);

            json.put("token", "");

            json.put("deviceonly", 1);

        } catch (JSONException e) {

            return false;

        }

        write(7, json.toString());

        return true;

    }

    public boolean sendHeartBeartMessage() {

        LogUtil.d("[dev] Going to send heartBeart Message");
        write(2, "");

        return true;

    }

    private boolean handleAuthReply() {

        // Each op 8 reply starts a new thread and overwrites this field.
        heartBeatThead = new Thread(new SocketHeartBeatThread(this));

        heartBeatThead.start();

        return true;

    }

    private boolean handleMessageReply(String message) {

        serviceDelegate.callPopupWindow(message);

        return true;

    }

    /**
     * Wraps the body in a 16-byte header with fixed ver and seq values. packLen is the body's char
     * count plus 16, so an empty heartbeat gives packLen 16.
     */
    private boolean write(int op, String message) {

        //发送数据

        SocketProtocol proto1 = new SocketProtocol();
        proto1.headerLen = 16;
        proto1.packLen = message.length() + proto1.headerLen;
        proto1.body = message;
        proto1.op = op;
        proto1.ver = 1024;
        proto1.seq = 10241024;

        this.send(proto1.getBytes());

        return true;

    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {

        LogUtil.d("[dev] connect sucess");

        LogUtil.d("[dev] going to send some data");

        auth();

        LogUtil.d("[dev] after that");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {

        // The close codes are documented in class org.java_websocket.framing.CloseFrame

        LogUtil.d("[dev]closed with exit code " + code + " additional info: " + reason);

        // Runs on the close callback itself, so that callback blocks through the 5 s wait before
        // reconnecting.
        Reconnect();

    }

    @Override
    public void onMessage(String message) {


        // Text frames are only logged and never dispatched.
        LogUtil.d("[dev] received message: " + message);

    }

    @Override
    public void onMessage(ByteBuffer message) {

        LogUtil.d("[dev] received ByteBuffer");

        // A frame shorter than 16 bytes decodes with op 0 and falls to the default branch.
        SocketProtocol proto = new SocketProtocol(message);

         switch (proto.op) {

             case 8:

                LogUtil.d("[dev] get auth reply sucess ,let's handle it");

                handleAuthReply();

                 break;

             case 3:

                 LogUtil.d("[dev] get heart beat reply sucess ,let's handle it");

                 break;

             case 5:

                 LogUtil.d("[dev] get push message sucess ,let's handle it " + proto.body);

                 handleMessageReply(proto.body);

                 break;

             default:

                 LogUtil.d("[dev] I do not know this reply " + String.valueOf(proto.op));

         }

        return;

    }

    @Override
    public void onError(Exception ex) {

        System.err.println("[dev] an error occurred:" + ex);

    }

}
