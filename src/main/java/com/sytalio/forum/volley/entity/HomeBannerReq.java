/*
 * Requests the banner list by appending /focus to BaseUrl and sending an empty JSON object,
 * because this call takes no parameters.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class HomeBannerReq implements Requestable{

	@Override
	public String getUrl() {
		return BaseUrl + "/focus";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		return js;
	}

}
