/*
 * Logs in with a third-party platform identity. plat, openid, type, unionid and token are posted
 * to /platlogin under the "/v4" host without caching, and the reply is read as the same LoginResp
 * used by the other login requests. Per the class note, type picks which identifier the server
 * uses.
 */
package com.gm.login.entity.login;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.cache.CacheMode;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.login.config.UserAPI;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录
 * type    number  非必须  0:用unionid 1:用openid(QQ)
 * <p>
 * plat    string  非必须  需要和三方登录的plat一致
 * openid  string  非必须  第三方唯一ID
 * <p>
 * unionid string  非必须  第三方微信必填
 * token   string  非必须  第三方（微信）token
 */

public class PlatLoginReq extends AbsGMRequest implements Serializable {
    public int type;
    public String plat;
    public String openid;
    /**
     * Defaults to "" so the key is always sent even when unset, unlike plat and openid, which are
     * left out of the body while null.
     */
    public String unionid = "";
    public String token = "";

    @Override
    public Class getJsonCls() {
        return LoginResp.class;
    }

    @Override
    public CacheMode getCacheMode() {
        return CacheMode.NO_CACHE;
    }

    @Override
    @NonNull
    public String getUrl() {
        return UserAPI.getHostUrlByVersion("/v4") + "/platlogin";
    }

    @Override
    public JSONObject getJsonObject() {
        final JSONObject json = new JSONObject();
        try {
            json.put("plat", plat);
            json.put("openid", openid);
            // type is an int, so it goes out as a JSON number and is 0 when never assigned.
            json.put("type", type);
            json.put("unionid", unionid);
            json.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<LoginResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
