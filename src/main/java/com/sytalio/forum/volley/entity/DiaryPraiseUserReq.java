/*
 * Requests a page of the users who liked one diary, posting diaryid, page and count to
 * "/diarylikeusers".
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryPraiseUserReq implements Requestable {

	public String diaryid;
	
	/**
	 * Starts at 0, unlike most of the other paged requests, so resetPage must run before the first
	 * request to ask for page 1.
	 */
	private int page;
	
	public int count = 10;
	
	public void resetPage(){
		page = 1;
	}
	
	public void plusPage(){
		++page;
	}
	
	/**
	 * Steps back one page, the reverse of plusPage.
	 */
	public void minusPage(){
		--page;
	}
	
	@Override
	public String getUrl() {
		return BaseUrl + "/diarylikeusers"; 
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		try {
			js.put("diaryid", diaryid);
			js.put("page",    page);
			js.put("count",   count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}

}
