/*
 * Parses the server's answer to a posted comment, using Gson in getData to fill the single id
 * field from a JSON string.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class TieziCommentResp implements Responseable,Serializable {
	public static final long serialVersionUID = 1L;
	
	private int id;

	public int getId() {
		return id;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Throws JsonSyntaxException on malformed JSON; Gson returns null for empty input, so check
	 * the result before calling getId.
	 */
	public static TieziCommentResp getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<TieziCommentResp>(){}.getType();
        TieziCommentResp mData = new Gson().fromJson(jsonString, type);
        return mData;
	}

}
