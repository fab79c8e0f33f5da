/*
 * Paged request for the message endpoint. The JSON body is exactly page and count, and resetPage
 * and plusPage move through the pages.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私信列表
 * 
 */
public class MyChatListReq implements Requestable {

    // 页码
    public int page = 1;
    // 每页的数据条数
    public int count = 10;

    public final static int STATUS_MY_WIN_RECORD = 0;       // 我的中奖记录
    public final static int STATUS_MY_PARTICIPATION = 1;    // 我的参与记录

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
        // Pages start at 1, so the first plusPage after resetPage asks for page 2.
        page++;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/message";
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
