/*
 * Describes one page of a thread's floors and turns it into the JSON body for BaseUrl plus
 * "/thread/" and the tid. resetPage and plusPage move between the first page and later ones and
 * set overview to match. isLoadMore reads that flag back, which tells a load-more answer from a
 * first-page one.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查看一个贴子
 */
public class TieziDetailReq implements Requestable {

    public String tid;
    public int page; //页码
    public int count; //每页条数
    public int overview; //概览模式，1为首页，0为加载更多
    public int first_pid;
    public int last_pid;
    public int order; //0正序，1倒序
    public int louzhu; //只看楼主

    /**
     * overview and louzhu keep Java's default 0 until resetPage or setOwner sets them.
     */
    public TieziDetailReq(){
        tid = "";
        page = 1;
        count = 10;
        order = 0;
    }

    public void setInvertedOrder(boolean invertedOrder) {
        this.order = invertedOrder ? 1 : 0;
    }

    public void setOwner(int louzhu) {
        this.louzhu = louzhu;
    }

    public void resetPage() {
        overview = 1;
        page = 1;
    }

    /**
     * Call after a finished request: page 1 becomes 2 here and overview drops to 0, so isLoadMore
     * turns true.
     */
    public void plusPage() {
        overview = 0;
        page++;
    }

    public boolean isLoadMore() {
        return overview == 0;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/thread/" + tid;
    }

    @Override
    public JSONObject getJsonObject() {
        // tid travels only in the URL, not in this body.
        JSONObject js = new JSONObject();
        try {
            js.put("last_pid" , 0);
            js.put("first_pid" , 0);

            js.put("page", page);
            js.put("count", count);
            js.put("overview", overview);

            js.put("order", order);
            js.put("louzhu", louzhu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
