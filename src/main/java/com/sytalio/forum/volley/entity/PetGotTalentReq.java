/*
 * Paged request for the credits list at BaseUrl plus /creditslist; page and count go into the JSON
 * body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class PetGotTalentReq implements Requestable{
    public int page = 1;
    public int count = 10;

    /**
     * Returns to page 1. plusPage then advances one step per call, so with the defaults the calls
     * send page 1, 2, 3, each with count 10.
     */
    public void resetPage(){
        page = 1;
    }

    public void plusPage(){
        page += 1;
    }

    public String getUrl() {
        return BaseUrl + "/creditslist";
    }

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
