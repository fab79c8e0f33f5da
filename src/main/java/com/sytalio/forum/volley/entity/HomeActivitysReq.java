/*
 * Builds the paged request for the activity list, posting page and count to "/activity".
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivitysReq implements Requestable {
	
	public int page = 1;
	
	public int count = 10;
	
	/**
	 * page already starts at 1; resetPage returns to it before a reload, and plusPage moves
	 * forward one page.
	 */
	public void resetPage(){
		page = 1;
	}
	
	public void plusPage(){
		++page;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/activity";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		try {
			js.put("page", page);
			js.put("count",  count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}

}
