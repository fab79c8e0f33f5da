/*
 * Parses the server's answer to a sent comment, which carries only the new comment's id.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.lang.reflect.Type;

public class DiarySendCommentResp implements Responseable {
	
	private String id;
	
	public String getId() {
		return id;
	}
	
	/**
	 * Reads one JSON object. Malformed input throws JsonSyntaxException, and a null string gives
	 * null.
	 */
	public static DiarySendCommentResp getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<DiarySendCommentResp>(){}.getType();
		DiarySendCommentResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
}
