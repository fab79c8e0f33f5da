/*
 * Request for the msgview endpoint. count, plid and both pmid cursors are always sent, and an
 * unused cursor is sent as an empty string.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信详情
 * 
 */
public class MyChattingReq implements Requestable {

    public int count = 10;
    public String plid = "";
    public String lastpmid = "";
    public String firstpmid = "";

    /**
     * Each setter fills one cursor and clears the other. Both start empty, so through these
     * setters at most one of lastpmid and firstpmid is non-empty.
     */
    public void setLastPmid(String pmid) {
        lastpmid = pmid;
        firstpmid = "";
    }
    
    public void setFirstPmid(String pmid) {
        lastpmid = "";
        firstpmid = pmid;
    }
    
    
    @Override
    public String getUrl() {
        return BaseUrl + "/msgview";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("count", count);
            js.put("plid", plid);
            js.put("lastpmid", lastpmid);
            js.put("firstpmid", firstpmid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

}
