/*
 * Holds one community entry read from a JSON array: forum id, name and icon, all kept as strings.
 * The static getData parses the whole response body.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class HomeClubResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1;

	private String fid;

	private String name;

	private String icon;

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Malformed JSON throws JsonSyntaxException, and a null body returns null.
	 */
	public static List<HomeClubResp> getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<List<HomeClubResp>>() {}.getType();
		List<HomeClubResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
