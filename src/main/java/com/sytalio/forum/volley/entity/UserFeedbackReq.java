/*
 * Builds the feedback request: callers set the public fields, then getUrl gives the endpoint and
 * getJsonObject copies each field into a JSON object under the same-named key.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFeedbackReq implements Requestable{
    public String platform;
    public String app_version;
    public String system_version;
    /**
     * These three default to empty strings, so their keys are always sent; a null platform or
     * version is instead dropped by JSONObject.put.
     */
    public String contact_way = "";
    public String content = "";
    public String attachment = "";
    
    @Override
    public String getUrl() {
        return BaseUrl + "/feedback";
    }
    
    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("platform", platform);
            js.put("app_version", app_version);
            js.put("system_version", system_version);
            js.put("contact_way", contact_way);
            js.put("content", content);
            js.put("attachment", attachment);
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
