/*
 * Requests the club list from "/locationforum" with an empty JSON body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class GuideClubListReq implements Requestable {

	@Override
	public String getUrl() {
		return BaseUrl + "/locationforum";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		return js;
	}
	
	
}
