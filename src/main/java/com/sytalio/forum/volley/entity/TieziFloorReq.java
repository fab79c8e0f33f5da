/*
 * Requests the floors under one post id, sending page and count as the JSON body to BaseUrl plus
 * "/post/" and the pid. The defaults ask for page 1 with up to 100 entries, and the one-argument
 * constructor keeps them and sets pid.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看帖子楼层列表
 */
public class TieziFloorReq implements Requestable {

    public String pid;
    public int page;
    public int count;

    public TieziFloorReq() {
        pid = "";
        page = 1;
        count = 100;
    }

    public TieziFloorReq(String pid) {
        // Runs first so the defaults are in place before pid is replaced.
        this();
        this.pid = pid;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/post/" + pid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("page", page);
            js.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
