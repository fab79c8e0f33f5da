/*
 * Requests the home-page community list from /indexforum appended to BaseUrl, with an empty JSON
 * body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

/** 首页-社区列表 */
public class HomeClubReq implements Requestable {

	@Override
	public String getUrl() {
		return BaseUrl + "/indexforum";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		return js;
	}
}
