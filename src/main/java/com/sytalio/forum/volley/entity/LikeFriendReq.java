/*
 * Builds the follow or unfollow request for another user, sending userid and a 1 or 0 type to
 * /follow appended to BaseUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class LikeFriendReq implements Requestable{

	private String userid;
	private int type;

	public void setUserId(String userid) {
		this.userid = userid;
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
		return BaseUrl + "/follow";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// A null userid leaves the key out of the object rather than sending null.
			js.put("userid", userid);
			js.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return js;
	}

}
