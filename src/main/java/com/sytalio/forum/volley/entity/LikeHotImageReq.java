/*
 * Builds the like or unlike request for an image post, sending diary_id and a 1 or 0 type to
 * /piclike appended to BaseUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class LikeHotImageReq implements Requestable{

	private String diary_id;
	private int type;

	public void setDiary_id(String diary_id) {
		this.diary_id = diary_id;
	}
	
	/**
	 * Maps true to 1 and false to 0. Without a call, type stays 0.
	 */
	public void setLike(boolean like) {
		if (like) {
			type = 1;
		} else {
			type = 0;
		}
	}
	
	@Override
	public String getUrl() {
		return BaseUrl + "/piclike";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// A null diary_id leaves the key out of the object.
			js.put("diary_id", diary_id);
			js.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return js;
	}

}
