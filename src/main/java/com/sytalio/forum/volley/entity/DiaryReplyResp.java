/*
 * One diary comment, parsed by Gson from a JSON array, with author, text, a dateline in seconds
 * and an image list. getTimestamp converts the dateline to milliseconds, and getImage returns only
 * the first image.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DiaryReplyResp implements Responseable, Serializable {
	
	public static final long serialVersionUID = 1L;
	
	private String diary_id;
	
	//用户名
	private String username;
	
	//头像
	private String avatar;
	
	//内容
	private String comment;
	
	
	private String dateline;
	
	private List<ImageUrlModel> image;
	
	public String getDiary_id() {
		return diary_id;
	}
	public String getUsername() {
		return username;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getComment() {
		return comment;
	}
	
	/**
	 * Appends "000", so "1500000000" becomes 1500000000000 ms. A null or non-numeric dateline
	 * throws NumberFormatException.
	 */
	public long getTimestamp(){
        long timestamp =  Long.valueOf(dateline + "000");
        return timestamp;
	}
	
	public List<ImageUrlModel> getImageList(){
		return image;
	}
	
	/**
	 * Returns the first image's url. It returns an empty string instead when the list is null or
	 * empty.
	 */
	public String getImage() {
		String url = "";
		if(image != null && image.size() > 0){
			ImageUrlModel imageUrlModel = image.get(0);
			url = imageUrlModel.url;
		}
		return url;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	/**
	 * Expects a top-level JSON array.
	 */
	public static List<DiaryReplyResp> getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<List<DiaryReplyResp>>(){}.getType();
		List<DiaryReplyResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
}
