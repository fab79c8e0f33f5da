/*
 * Describes one pushed item parsed by Gson. type decides how id and mark are read: TYPE_POSTS (1)
 * means id is a thread id, and TYPE_LINKS (2) means mark carries the link data.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class CheckPullResp implements Responseable, Serializable {

	public static final int TYPE_POSTS = 1;
	public static final int TYPE_LINKS = 2;
	public static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Compare it against TYPE_POSTS and TYPE_LINKS; an absent key leaves 0, which matches neither.
	 */
	private int type;// 1 查看帖子；2 跳转页面
	private String mark;// type为1时id即为tid；type为2时：links:跳转的链接，url:跳转的地址，intro:页面说明
	private String content;

	public String getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public String getMark() {
		return mark;
	}

	public String getContent() {
		return content;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static CheckPullResp getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<CheckPullResp>() {
		}.getType();

		CheckPullResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
