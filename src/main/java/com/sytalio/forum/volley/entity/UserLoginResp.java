/*
 * Login and registration reply, parsed from JSON by Gson into private fields matched by name and
 * exposed through read-only getters.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;

/**
 * 登录、注册返回的用户信息
 */
public class UserLoginResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1L;

	private String uid;
	private String token;
	private String username;
	private String nickname;
	/**
	 * Compared against 1 by isFirstLogin; any other value, including an absent field, counts as
	 * not first.
	 */
	private int is_first; // 1 第一次登录

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}

	public boolean isFirstLogin() {
		return is_first == 1;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Malformed JSON throws JsonSyntaxException, which is passed on to the caller.
	 */
	public static UserLoginResp getData(String jsonString) throws JsonSyntaxException {
		return new Gson().fromJson(jsonString, UserLoginResp.class);
	}
}
