/*
 * Builds paged requests for the newest-threads list, sending page and count to /newthread appended
 * to BaseUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/** 最新列表 */
public class HomeNewestReq implements Requestable {
	/**
	 * Starts at 1. Call plusPage before each further load and resetPage on refresh. For example,
	 * one plusPage sends page 2.
	 */
	public int page = 1;
	public int count = 10;// 每页显示多少个

	public void resetPage() {
		page = 1;
	}

	public void plusPage() {
		page++;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/newthread";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		// A failed put is only printed, and the object is still returned.
		try {
			js.put("page", page);
			js.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
