/*
 * One entry of a feed of image posts, built by Gson from JSON. Gson maps each private field by
 * name, so the field names must match the JSON keys. The is_like and is_follow flags are kept as
 * 0/1 ints and exposed as booleans. getImageUrl flattens the img models into plain URL strings,
 * and getData parses a whole JSON array into a list of entries.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class HotImageResp implements Responseable,Serializable {

	public static final long serialVersionUID = 1L;
	
	private List<ImageUrlModel> img; // ["图片地址网址", "图片地址网址"],
	private String uid; // "UID",
	private String username; // "用户名字",
	private String avatar; // "用户头像地址",
	private String created; // "创建时间",
	private String content; // "日记内容简介",
	private String diary_id; // "日记ID",
	private int is_like; // 0
	private int likecount; // 0
	private int is_follow; // 0
	
	public HotImageResp() {
		
	}
	
	/**
	 * Returns null when img was absent from the JSON. Otherwise it returns one URL per model, in
	 * list order; for example, two models give a two-element array.
	 */
	public String[] getImageUrl() {
		
		String[] images = null;
		if(img==null) {
			return null;
		}
		images = new String[img.size()];
		for (int i = 0; i < img.size(); i++) {
			images[i] = img.get(i).getUrl();
		}
		return images;
	}
	
	public List<ImageUrlModel> getImgList() {
		return this.img;
	}
	
	public String getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCreated() {
		return created;
	}

	public String getContent() {
		return content;
	}

	public String getDiary_id() {
		return diary_id;
	}

	public int getLikecount() {
		return likecount;
	}

	public void setLike(boolean isLike) {
		this.is_like = isLike?1:0;
	}

	public boolean isLike() {
		// Only the value 1 reads as liked. Any other value, for example 0 or 2, reads as false.
		return is_like == 1;
	}

	public void setFollow(boolean isFollow) {
		this.is_follow = isFollow?1:0;
	}

	public boolean isFollow() {
		return is_follow == 1;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
	public static List<HotImageResp> getData(String jsonString) throws JsonSyntaxException  {
		List<HotImageResp> mData;
		// The anonymous TypeToken subclass keeps the generic List<HotImageResp> type, so Gson
		// builds HotImageResp elements. Malformed JSON throws JsonSyntaxException, and a null
		// input returns null.
		Type type = new TypeToken<List<HotImageResp>>(){}.getType();
		mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
}
