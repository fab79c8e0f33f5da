/*
 * Base response handler for AsyncHttpClient calls whose default success and failure callbacks only
 * log the status code, so a subclass that calls super gets that log before its own handling.
 */
package com.gm.net;

import com.gm.common.utils.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 网络回调的基类，子类调用 super 时只打印日志
 */
public abstract class ApiHandler extends AsyncHttpResponseHandler {

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        LogUtil.v("onSuccess statusCode %d", statusCode);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        LogUtil.w("onFailure statusCode " + statusCode);
    }
}
