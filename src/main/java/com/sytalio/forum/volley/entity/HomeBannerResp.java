/*
 * Holds one banner read from a JSON array: image address, an int kind, a thread id or link in one
 * string, and a caption. The static getData parses the response body into the list.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class HomeBannerResp implements Responseable, Serializable {
	
	public static final long serialVersionUID = 1;
	
	private String imgurl;
	
	/**
	 * Gson reads this as an int, so a non-numeric value here makes getData throw
	 * JsonSyntaxException.
	 */
	private int type;
	
	/**
	 * One string carries either a thread id or a link, and the caller must use type to tell which
	 * it holds.
	 */
	private String tidOrUrl;
	
	private String desc;

	public String getImgurl() {
		return imgurl;
	}

	public int getType() {
		return type;
	}

	public String getTidOrUrl() {
		return tidOrUrl;
	}

	public String getDesc() {
		return desc;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * A null body returns null, not an empty list.
	 */
	public static List<HomeBannerResp> getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<List<HomeBannerResp>>(){}.getType();
		List<HomeBannerResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}

}
