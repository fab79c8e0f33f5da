/*
 * Builds the paged request for diary comments, posting only page and count to "/dclist". No diary
 * id or user id is sent.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryReplyReq implements Requestable {
	
	public int page = 1;
	
	public int count = 10;
	
	/**
	 * Resets to page 1 before a reload; plusPage moves forward one page.
	 */
	public void resetPage(){
		page = 1;
	}
	
	public void plusPage(){
		++page;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/dclist";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		try {
			js.put("page",      page);
			js.put("count",     count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}
	
}
