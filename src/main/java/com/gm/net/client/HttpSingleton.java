/*
 * Enum singleton holding the one AsyncHttpClient, created when the enum loads and handed to every
 * request.
 */
package com.gm.net.client;

import com.loopj.android.http.AsyncHttpClient;

/**
 * 全局唯一的 AsyncHttpClient
 */
public enum HttpSingleton {
    INSTANCE;

    private final AsyncHttpClient mClient = new AsyncHttpClient();

    public AsyncHttpClient get() {
        return mClient;
    }
}
