/*
 * Request for the species list at BaseUrl plus /species. getJsonObject returns a new empty object
 * each time, so the call carries no parameters.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class PetSpeciesReq implements Requestable{

    public String getUrl() {
        return BaseUrl + "/species";
    }

    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        return js;
    }

}
