/*
 * Builds the like or unlike request for a post, sending tid, pid and a 1 or 0 type to /postlike
 * appended to BaseUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class LikePostsReq implements Requestable{

	private String tid;
	private String pid;
	private int type;

	public void setTid(String tid) {
		this.tid = tid;
	}
	
	public void setPid(String pid) {
		this.pid = pid;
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
		return BaseUrl + "/postlike";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// A missing thread id is sent as the number 0, so the key is always present. A set id
			// is sent as a string.
			if (tid == null) {
				js.put("tid", 0);
			} else {
				js.put("tid", tid);
			}
			// pid gets no such default: if it is null, the key is left out.
			js.put("pid", pid);
			js.put("type", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return js;
	}

}
