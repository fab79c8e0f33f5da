/*
 * Builds the request for the checkprize endpoint under BaseUrl, with a JSON body holding only the
 * caller's id.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取奖品模型
 * 
 */
public class LotteryGetPrizeReq implements Requestable {

    public String id;

    @Override
    public String getUrl() {
        return BaseUrl + "/checkprize";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            // Uses the same id key as LotteryDrawReq. On a JSONException the trace is printed and
            // the object is still returned.
            js.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

}
