/*
 * Builds the follow or unfollow request for a forum, sending forum_id and a 1 or 0 type to
 * /forumfollow appended to BaseUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class LikeClubReq implements Requestable{

	private String forum_id;
	/**
	 * Stays 0, meaning unfollow, until setLike(true) is called.
	 */
	private int type;

	public void setForumId(String forum_id) {
		this.forum_id = forum_id;
	}
	
	/**
	 * Maps true to 1 and false to 0.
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
		return BaseUrl + "/forumfollow";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// If setForumId was never called, the null value leaves the forum_id key out of the
			// object.
			js.put("forum_id", forum_id);
			js.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
