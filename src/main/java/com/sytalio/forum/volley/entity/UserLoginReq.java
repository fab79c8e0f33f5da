/*
 * Request that signs a user in with a name or email address and a password, posted as JSON.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名（或邮箱）密码登录
 */
public class UserLoginReq implements Requestable {

	public String username;
	public String password;

	@Override
	public String getUrl() {
		return BaseUrl + "/signin";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// The server key accepts either a user name or an email address, both taken from the
			// same field.
			js.put("username_email", username);
			js.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
