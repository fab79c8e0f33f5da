/*
 * Sends one request described by a RequestModel through the shared AsyncHttpClient, with the
 * model's cookies and its response handler. request first replaces the client's cookie store with
 * one built from the model, then chooses get or post by requestType.
 */
package com.gm.net.client;

import android.net.Uri;

import com.gm.net.RequestType;
import com.gm.net.model.RequestModel;
import com.loopj.android.http.AsyncHttpClient;

import java.util.Map;

import cz.msebera.android.httpclient.impl.client.BasicCookieStore;
import cz.msebera.android.httpclient.impl.cookie.BasicClientCookie;

/**
 * 按 RequestModel 发起请求，结果交给 model 里的 handler
 */
public abstract class AbsRequestClient {

    public void request(RequestModel model) {
        // The client is shared by every request, so the cookie store set next replaces whatever
        // the previous request left on it.
        AsyncHttpClient client = HttpSingleton.INSTANCE.get();
        client.setCookieStore(getCookieStore(model));
        if (RequestType.GET == model.requestType) {
            client.get(model.context, model.url, model.headers, null, model.asyncHttpResponseHandler);
        } else {
            client.post(model.context, model.url, model.headers, model.entity, model.contentType,
                    model.asyncHttpResponseHandler);
        }
    }

    private BasicCookieStore getCookieStore(RequestModel model) {
        BasicCookieStore cookieStore = new BasicCookieStore();
        // Every cookie gets the request URL's host as its domain and "/" as its path, so it is
        // sent for any path on that host.
        String host = Uri.parse(model.url).getHost();
        for (Map.Entry<String, String> entry : model.cookies.entrySet()) {
            BasicClientCookie cookie = new BasicClientCookie(entry.getKey(), entry.getValue());
            cookie.setDomain(host);
            cookie.setPath("/");
            cookieStore.addCookie(cookie);
        }
        return cookieStore;
    }
}
