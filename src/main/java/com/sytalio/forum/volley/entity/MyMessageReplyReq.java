/*
 * Paged request for the msglist endpoint, whose JSON body is page and count. page starts at 1, and
 * resetPage and plusPage move it.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复列表
 * 
 */
public class MyMessageReplyReq implements Requestable {

    // 页码
    public int page = 1;
    // 每页的数据条数
    public int count = 10;


    /**
     * 将页码重置
     */
    public void resetPage() {
        page = 1;
    }

    /**
     * 增加页码
     */
    public void plusPage() {
        page++;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/msglist";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            // The current page is sent, so it must be changed before building the request, not
            // after.
            js.put("page", page);
            js.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

}
