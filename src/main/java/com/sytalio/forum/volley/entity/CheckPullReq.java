/*
 * Requests the current pushed item from /pull, sending an empty JSON object as the body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class CheckPullReq implements Requestable {

	@Override
	public String getUrl() {
		return BaseUrl + "/pull";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		return js;
	}

}
