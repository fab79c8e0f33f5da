/*
 * Holds the long-connection socket address in a static field that defaults to the official address
 * and can be swapped through setSocketHost.
 */
package com.sytalio.forum.data;

/**
 * 长链接（优惠券推送等）的地址
 */
public class SocketRequestAPI {

    public static final String OFFICIAL_SOCKET_HOST = "wss://ws.forum.example:8085/sub";

    private static String SOCKET_HOST = OFFICIAL_SOCKET_HOST;

    public static void setSocketHost(String socketHost) {
        SOCKET_HOST = socketHost;
    }

    public static String getSocketHost() {
        return SOCKET_HOST;
    }
}
