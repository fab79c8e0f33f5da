/*
 * Holds the saved delivery address: uid, receiver, address and mobile, all kept as strings and
 * parsed from a single JSON object by the static getData.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.lang.reflect.Type;

public class LotteryAddressResp implements Responseable {

	public static final long serialVersionUID = 1;
	
	private String uid;

	private String receiver;

	private String address;

	private String mobile;

	public String getUid() {
		return uid;
	}

	public String getReceiver() {
		return receiver;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Expects one object, not an array. A null body returns null and malformed JSON throws
	 * JsonSyntaxException, so callers must handle both before reading fields.
	 */
	public static LotteryAddressResp getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<LotteryAddressResp>(){}.getType();
		LotteryAddressResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}

}
