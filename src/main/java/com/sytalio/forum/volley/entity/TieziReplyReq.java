/*
 * Builds a reply to a thread. tid goes into the URL, BaseUrl plus "/reply/" and tid, while fid,
 * message and the attachment id list go in the JSON body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复帖子
 */
public class TieziReplyReq implements Requestable {

    public String tid;
    public String fid;
    public String message;
    public List<String> aid;

    public List<String> picturePathList;

    @Override
    public String getUrl() {
        return BaseUrl + "/reply/" + tid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("fid", fid);
            js.put("message", message);
            // A null or empty aid list still sends an empty "aid" array, so the key is always
            // present.
            if (aid != null && aid.size() > 0) {
                JSONArray array = new JSONArray(aid);
                js.put("aid", array);
            } else {
                JSONArray array = new JSONArray();
                js.put("aid", array);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
