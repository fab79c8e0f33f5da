/*
 * Builds the paged request for a user's follow list or fan list, chosen by type. It posts userid,
 * type, page and count to "/followlist".
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendInfoReq implements Requestable {
	
	public static final int TYPE_MY_FRIEND = 0;
	
	public static final int TYPE_FANS = 1;
	
	private String userid;
	
	/**
	 * Defaults to 0, which is TYPE_MY_FRIEND, when setType is never called.
	 */
	private int    type;
	
	/**
	 * Starts at 0 until resetPage sets it to 1, so resetPage must run before the first request.
	 */
	private int page;
	
	public int count = 10;

	public void setUserId(String userId){
		this.userid = userId;
	}
	
	public void setType(int type){
		this.type = type;
	}
	
	public void resetPage(){
		page = 1;
	}
	
	public void plusPage(){
		++page;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/followlist";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		try {
			js.put("userid", userid);
			js.put("type",   type);
			js.put("page",   page);
			js.put("count",  count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}
	
}
