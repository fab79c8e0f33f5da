/*
 * Describes the logout call: the URL is the base URL plus "/logout", and the request body is
 * always an empty JSON object.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class UserLogoutReq implements Requestable{
    @Override
    public String getUrl() {
        return BaseUrl + "/logout";
    }
    
    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
       
        return js;
    }
}
