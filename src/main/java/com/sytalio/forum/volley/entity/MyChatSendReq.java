/*
 * Builds the request for the createmsg endpoint under BaseUrl, with a body of the target user_id
 * and the message text.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发私信
 * 
 */
public class MyChatSendReq implements Requestable {

    public String user_id;
    public String message;

    @Override
    public String getUrl() {
        return BaseUrl + "/createmsg";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            // Both puts share one try, so if the first throws, message is skipped and the object
            // is returned without it.
            js.put("user_id", user_id);
            js.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

}
