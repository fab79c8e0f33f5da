/*
 * Requests the index posts from /indexpost appended to BaseUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class IndexPostsReq implements Requestable{

	@Override
	public String getUrl() {
		return BaseUrl + "/indexpost";
	}

	/**
	 * Returns null instead of an empty object, so whatever sends this request must accept a
	 * missing body.
	 */
	@Override
	public JSONObject getJsonObject() {
		return null;
	}

}
