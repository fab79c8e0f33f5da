/*
 * Reply to the thread-create call, holding only the tid that Gson reads from the tid key. getData
 * parses one JSON object and throws JsonSyntaxException on malformed text.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class SendPostsResp implements Responseable, Serializable{
	public static final long serialVersionUID = 1L;
	
	private String tid;
	
	public String getTid() {
		return tid;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 将服务器的数据转为SendPostsResp对象
	 */
	public static SendPostsResp getData(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<SendPostsResp>() {
		}.getType();
		Gson gson = new Gson();
		SendPostsResp mData = gson.fromJson(jsonString, type);
		return mData;
	}
	
}
