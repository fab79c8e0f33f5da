/*
 * Request for deleting one pet by id. getUrl targets BaseUrl plus /petdelete, and getJsonObject
 * sends dog_id as its only key, which is left out when dog_id is null.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class PetDeleteReq implements Requestable{
    public String dog_id;

    public String getUrl() {
        return BaseUrl + "/petdelete";
    }

    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        try {
            js.put("dog_id", dog_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return js;
    }
}
