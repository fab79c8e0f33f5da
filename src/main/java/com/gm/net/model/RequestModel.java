/*
 * Plain holder for one request: AbsRequestClient reads the method, context, URL, headers, body,
 * content type, cookies and handler from these public fields.
 */
package com.gm.net.model;

import android.content.Context;

import com.gm.net.RequestType;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.LinkedHashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

/**
 * 一次网络请求需要的数据
 */
public class RequestModel {

    public RequestType requestType = RequestType.POST;

    public Context context;

    public String url;

    public HttpEntity entity;

    public String contentType;

    public Header[] headers;

    /**
     * Insertion order is kept, and adding a name again replaces its value.
     */
    public Map<String, String> cookies = new LinkedHashMap<>();

    public ResponseHandlerInterface asyncHttpResponseHandler;

    public void addCookie(String name, String value) {
        cookies.put(name, value);
    }
}
