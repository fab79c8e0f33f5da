/*
 * Request for the msgcount endpoint with no parameters; its body is always an empty JSON object.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

/**
 * 消息盒子的标签消息
 * 
 */
public class MyMessageCountReq implements Requestable {

    @Override
    public String getUrl() {
        return BaseUrl + "/msgcount";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject js = new JSONObject();
        return js;
    }

}
