/*
 * Parses the follow-list reply into FriendInfoModel entries. This class holds no data of its own,
 * only constants with the same values as FriendInfoModel's.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class FriendInfoResp implements Responseable, Serializable {
	
	public static final int STATUS_NO = 0;
	public static final int STATUS_YES = 1;
	
	public static final long serialVersionUID = 1L;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Returns FriendInfoModel items, not FriendInfoResp, parsed from a top-level JSON array.
	 */
	public static List<FriendInfoModel> getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<List<FriendInfoModel>>(){}.getType();
		List<FriendInfoModel> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
