/*
 * Describes one user who liked a diary, parsed by Gson from a JSON array into a list. Follow state
 * is kept as the integer is_follow. setFollow and isFollow let a caller change that state locally.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DiaryPraiseUserResp implements Responseable, Serializable {
	
	public static final long serialVersionUID = 1L;

	private String uid;
	private String username;
	private String avatar;
	private String grouptitle;
	/**
	 * Holds 1 for followed; isFollow treats any other value as not followed.
	 */
	private int is_follow;
	
	private LocationInfoModel location;
	
	/**
	 * Exposes the uid field under the name getUserid.
	 */
	public String getUserid() {
		return uid;
	}
	
	public String getUsername() {
		return username;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getGrouptitle() {
		return grouptitle;
	}
	
	public void setFollow(boolean isfollow){
		is_follow = (isfollow ? 1 : 0);
	}
	
	public boolean isFollow(){
		return is_follow == 1;
	}
	
	public LocationInfoModel getLocation(){
		return location;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	/**
	 * Expects the JSON to be a top-level array; a null string returns null.
	 */
	public static List<DiaryPraiseUserResp> getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<List<DiaryPraiseUserResp>>(){}.getType();
		List<DiaryPraiseUserResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
}
