/*
 * Asks the server for the list of country codes. The body is an empty JSON object, and the reply
 * is read as an array of CountryCodeListResp, matching the array-typed handler that http takes.
 */
package com.gm.login.entity.login;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import org.json.JSONObject;

public class CountryCodeListReq extends AbsGMRequest {
    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    @Override
    public @NonNull
    String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/country-code-list";
    }

    @Override
    public Class getJsonCls() {
        // This is an array class, so the handler passed to http must also be typed
        // CountryCodeListResp[].
        return CountryCodeListResp[].class;
    }

    public void http(Context context, GMApiHandler<CountryCodeListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
