/*
 * Builds paged requests for the featured list, sending page and count to /choice appended to
 * BaseUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeChoicenessReq implements Requestable {
	/**
	 * Starts at 1. resetPage sets it back to 1, and plusPage must be called before building the
	 * next request. For example, two calls give page 3.
	 */
	public int page = 1;
	public int count = 3;//每页显示多少个

	public void resetPage() {
		page = 1;
	}

	public void plusPage() {
		page++;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/choice";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// With literal keys and int values the catch is not expected to fire, and the object
			// is returned either way.
			js.put("page", page);
			js.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
