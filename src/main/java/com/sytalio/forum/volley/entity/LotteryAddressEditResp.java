/*
 * Holds the reply to an address submission, an id and a uid, parsed from a single JSON object by
 * the static getData.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.lang.reflect.Type;

public class LotteryAddressEditResp implements Responseable {

	public static final long serialVersionUID = 1;

	private String id;
	
	private String uid;

	public String getUid() {
		return uid;
	}

	public String getId() {
		return id;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Expects one object, not an array. A null body returns null, and malformed JSON throws
	 * JsonSyntaxException.
	 */
	public static LotteryAddressEditResp getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<LotteryAddressEditResp>(){}.getType();
		LotteryAddressEditResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}

}
