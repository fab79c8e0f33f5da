/*
 * Builds the request for the enroll endpoint under BaseUrl, whose JSON body holds only the lottery
 * id set by the caller.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖模型
 * 
 */
public class LotteryDrawReq implements Requestable {

    public String id;

    @Override
    public String getUrl() {
        return BaseUrl + "/enroll";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            // If put throws, the stack trace is printed and the object is still returned, possibly
            // without the id key.
            js.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

}
