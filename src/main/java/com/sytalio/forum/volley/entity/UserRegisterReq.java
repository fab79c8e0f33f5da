/*
 * Registration request sending user name, password and email as JSON; the reply has the same shape
 * as the login reply.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户名邮箱注册，返回和登录相同的数据
 */
public class UserRegisterReq implements Requestable {

	public String username;
	public String password;
	public String email;

	@Override
	public String getUrl() {
		return BaseUrl + "/signup";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			// The key here is "username", unlike the "username_email" key used for sign-in.
			js.put("username", username);
			js.put("password", password);
			js.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
