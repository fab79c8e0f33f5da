/*
 * Builds the paged request for one user's diary list. It posts userid, page and count as a JSON
 * body to BaseUrl plus "/udiary".
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryInfoReq implements Requestable {

	public String userid = "";
	
	public int page = 1;
	
	public int count = 10;
	
	/**
	 * Call before reloading from the first page; plusPage then moves forward one page at a time.
	 */
	public void resetPage(){
		page = 1;
	}
	
	public void plusPage(){
		++page;
	}
	
	@Override
	public String getUrl() {
		return BaseUrl + "/udiary"; 
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		try {
			js.put("userid", userid);
			js.put("page",   page);
			js.put("count",  count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}

}
