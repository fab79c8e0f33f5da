/*
 * Paged request for the lottery endpoint, whose JSON body is page and count. Callers step through
 * pages with resetPage and plusPage before each send.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽奖信息
 * 
 */
public class LotteryInfoReq implements Requestable {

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

    
    /**
     * Kept only on the client so the caller can tell a refresh from a load-more. getJsonObject
     * never sends it.
     */
    private boolean isLoadMore;

    
    public void setLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }
    
    public boolean isLoadMore() {
        return isLoadMore;
    }
    

    @Override
    public String getUrl() {
        return BaseUrl + "/lottery";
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
