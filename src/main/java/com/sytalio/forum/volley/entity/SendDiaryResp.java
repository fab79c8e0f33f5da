/*
 * Reply to the diary-create call, holding only the id that Gson reads from the id key. getData
 * parses one JSON object and throws JsonSyntaxException on malformed text.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class SendDiaryResp implements Responseable, Serializable{
	public static final long serialVersionUID = 1L;
	private String id;

	public String getId() {
		return id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * 将服务器的数据转为SendDiaryResp对象
	 */
	public static SendDiaryResp getData(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<SendDiaryResp>() {
		}.getType();
		Gson gson = new Gson();
		SendDiaryResp mData = gson.fromJson(jsonString, type);
		return mData;
	}

}
