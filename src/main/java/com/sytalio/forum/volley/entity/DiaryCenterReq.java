/*
 * Builds the paged diary-list request. Callers reset to page 1 for a fresh list, step forward with
 * plusPage, and each request asks for count items.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryCenterReq implements Requestable{

	public int page = 1;// 分页页码
	public int count = 10;// 取的条数

	public void resetPage() {
		this.page = 1;
	}

	public void plusPage() {
		this.page++;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/diaries";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("page", page);
			js.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
