/*
 * Fetches the saved prize delivery address from /address appended to BaseUrl, with an empty JSON
 * body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class LotteryAddressReq implements Requestable{

	@Override
	public String getUrl() {
		return BaseUrl + "/address";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		return js;
	}
}
