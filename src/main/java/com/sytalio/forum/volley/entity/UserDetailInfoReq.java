/*
 * Request for one user's detailed profile, sending the user id in the JSON body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详细信息
 */
public class UserDetailInfoReq implements Requestable {

	public String userid;

	@Override
	public String getUrl() {
		return BaseUrl + "/userinfo";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so an unset userid sends an
			// empty body.
			js.put("userid", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
