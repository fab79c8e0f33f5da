/*
 * Builds the request for the msgdel endpoint under BaseUrl, whose body holds only plid, the same
 * value carried by MyChatListResp rows.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除私信
 * 
 */
public class MyChatDeleteReq implements Requestable {

    public String plid;


    @Override
    public String getUrl() {
        return BaseUrl + "/msgdel";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            // On a JSONException the trace is printed and the object is returned, possibly empty.
            js.put("plid", plid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

}
