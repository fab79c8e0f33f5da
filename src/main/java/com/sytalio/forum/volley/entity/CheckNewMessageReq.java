/*
 * Polls /newpm for a new message; the request body is always an empty JSON object.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class CheckNewMessageReq implements Requestable{

	@Override
	public String getUrl() {
		return BaseUrl + "/newpm";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		return js;
	}

}
