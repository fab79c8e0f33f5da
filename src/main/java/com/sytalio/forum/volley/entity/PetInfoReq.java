/*
 * Request for one pet's details at BaseUrl plus /petview. dog_id is the only key, and it is
 * omitted while dog_id is null.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class PetInfoReq implements Requestable{

    public String dog_id;

    public String getUrl() {
        return BaseUrl + "/petview";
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
