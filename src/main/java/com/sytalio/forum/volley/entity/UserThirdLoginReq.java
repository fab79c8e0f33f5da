/*
 * Builds the third-party login request, which sends a platform name together with that platform's
 * openid and token to the connect endpoint as same-named JSON keys.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserThirdLoginReq implements Requestable{
    
    public final static String PLAT_QQ = "qq";
    public final static String PLAT_SINA_WEIBO = "weibo";
    
    /**
     * Meant to hold PLAT_QQ or PLAT_SINA_WEIBO, but any string is sent as given, and a null leaves
     * the key out.
     */
    public String plat;                     // 平台：qq weibo
    public String plat_openid;              // 平台id
    public String plat_token;               // 平台的token
    
    
    @Override
    public String getUrl() {
        return BaseUrl + "/connect";
    }
    
    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("plat", plat);
            js.put("plat_openid", plat_openid);
            js.put("plat_token", plat_token);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
