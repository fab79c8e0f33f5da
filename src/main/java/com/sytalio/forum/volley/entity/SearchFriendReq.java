/*
 * Paged user search sent to BaseUrl plus /searchuser. setWords sets the search text, and the page
 * methods change the page number sent with words and count.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFriendReq implements Requestable{
    private String words; //搜索内容
    private int page = 1;
    public int count = 10; //每页的数据条数

    public void setWords(String words) {
        this.words = words;
    }

    public void resetPage(){
        page = 1;
    }

    public void plusPage(){
        page += 1;
    }

    /**
     * Applies no lower bound: called at page 1 it gives 0, which getJsonObject sends unchanged.
     */
    public void minusPage(){
        page -= 1;
    }

    public String getUrl() {
        return BaseUrl + "/searchuser";
    }

    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("words", words);
            js.put("page", page);
            js.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }

}
