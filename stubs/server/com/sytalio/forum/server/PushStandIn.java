// Stand-in for the app's push server (the WebSocket that SocketEngine connects to; it cannot be had
// here): a plain Java-WebSocket server on a free loopback port, started and stopped with StandInServer.
// In SocketProtocol's binary framing it answers an auth (op 7) with op 8 and then pushes, as op 5, the
// body of each push the store holds ("socket_pushes", e.g. a coupon gift {"id": <coupon_bonuses id>}),
// and answers a heartbeat (op 2) with op 3.
package com.sytalio.forum.server;

import com.google.gson.JsonObject;
import com.sytalio.forum.common.models.SocketProtocol;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class PushStandIn extends WebSocketServer {

    private final Store mStore;
    private final CountDownLatch mStarted = new CountDownLatch(1);

    PushStandIn(Store store) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        mStore = store;
    }

    /** Starts the server and waits until it listens. */
    PushStandIn begin() throws InterruptedException {
        start();
        mStarted.await(10, TimeUnit.SECONDS);
        return this;
    }

    /** The address the app connects to, e.g. ws://127.0.0.1:40124/sub */
    String url() {
        return "ws://127.0.0.1:" + getPort() + "/sub";
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        SocketProtocol in = new SocketProtocol(ByteBuffer.allocate(message.remaining()).put(message));
        // The auth body is never read: every op 7 gets op 8 and then every push the store holds,
        // so each new auth gets all of them again and none is marked as delivered.
        if (in.op == 7) {
            send(conn, 8, in.seq, "");
            List<String> pushes = new ArrayList<>();
            synchronized (mStore) {
                for (JsonObject push : mStore.list("socket_pushes")) {
                    pushes.add(push.get("body").toString());
                }
            }
            for (String body : pushes) {
                send(conn, 5, in.seq, body);
            }
        } else if (in.op == 2) {
            send(conn, 3, in.seq, "");
        }
    }

    /** One frame: the 16-byte header, packLen counting the body's UTF-8 bytes, then the body. */
    private static void send(WebSocket conn, int op, int seq, String body) {
        SocketProtocol out = new SocketProtocol();
        out.headerLen = 16;
        out.packLen = out.headerLen + body.getBytes(StandardCharsets.UTF_8).length;
        out.ver = 1024;
        out.op = op;
        out.seq = seq;
        out.body = body;
        conn.send(out.getBytes());
    }

    /**
     * Opens, closes, text frames and errors are ignored; only binary frames get an answer.
     */
    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }
}
