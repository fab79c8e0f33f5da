/*
 * Fetches one diary by its id, which goes into the URL path.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class DiarySingleReq implements Requestable {
	
	private String diaryId;
	
	public DiarySingleReq(String diary_id){
		this.diaryId = diary_id;
	}
	
	@Override
	public String getUrl() {
		// With id "42" the URL is BaseUrl + "/diary/42"; a null id becomes the text "null".
		return BaseUrl + "/diary/" + diaryId; 
	}

	@Override
	public JSONObject getJsonObject() {
		// The body stays empty because the id travels in the URL.
		JSONObject js = new JSONObject();
		
		return js;
	}

}
