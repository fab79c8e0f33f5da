/*
 * Describes the third-party sign-in request. It posts plat, plat_openid and plat_token as JSON to
 * the connect path and expects the same UserLoginResp reply as password sign-in.
 */
package com.sytalio.forum.entity.user;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UserThirdLoginReq extends AbsGMRequest {

    //第三方登录平台
    public static final String PLAT_QQ = "qq";
    public static final String PLAT_WX = "wx";
    public static final String PLAT_SINA_WEIBO = "weibo";


    /**
     * Meant to hold one of the PLAT_ constants; no check here limits it to them.
     */
    public String plat;
    public String plat_openid;
    public String plat_token;

    @Override
    public String getUrl() {
        return BaseUrl + "/connect";
    }

    @Override
    public Class getJsonCls() {
        return UserLoginResp.class;
    }

    @Override
    public JSONObject getJsonObject() {

        // This class has no getCacheMode override, so caching follows the AbsGMRequest default,
        // unlike UserLoginReq.
        JSONObject json = new JSONObject();

        try {
            // A null value removes its key, so unset fields are left out of the body.
            json.put("plat", plat);
            json.put("plat_openid", plat_openid);
            json.put("plat_token", plat_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }
}
