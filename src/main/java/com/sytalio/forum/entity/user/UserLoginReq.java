/*
 * Describes the password sign-in request. It posts to the signin path under the inherited BaseUrl
 * and sends username_email and password as a JSON body. It names UserLoginResp as the response
 * class and turns caching off.
 */
package com.sytalio.forum.entity.user;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginReq extends AbsGMRequest {
    public String username_email;
    public String password;

    private final static String KEY_USERNAME_EMAIL = "username_email";
    private final static String KEY_PASSWORD = "password";

    @Override
    public String getUrl() {
        return BaseUrl + "/signin";
    }

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public JSONObject getJsonObject() {

        // With org.json, put with a null value removes the key, so a field left null is simply
        // missing from the body.
        JSONObject json = new JSONObject();
        try {
            json.put(KEY_USERNAME_EMAIL, username_email);
            json.put(KEY_PASSWORD, password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * NO_CACHE keeps every sign-in going to the server instead of reusing a stored reply.
     */
    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

}
