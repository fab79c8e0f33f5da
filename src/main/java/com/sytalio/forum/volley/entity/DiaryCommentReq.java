/*
 * Builds the paged request for one diary's comments, sending the diary id, page, count and
 * overview.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryCommentReq implements Requestable{
	public String diaryid;// 日记ID
	/**
	 * Starts at 0, so resetPage must run before the first request to ask for page 1. minusPage
	 * steps back one page, and nothing stops it from going below 1.
	 */
	private int page;// 分页页码
	public int count = 10;// 取的条数
	
	/**
	 * Package-private and never changed in this class, so every request sends 0 and the page field
	 * decides what is returned.
	 */
	int overview = 0;//是否初始化，1是初始化，0为按page属性取内容

	public void resetPage() {
		this.page = 1;
	}

	public void plusPage() {
		this.page++;
	}

	public void minusPage() {
		this.page--;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/diarycomments";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("diary_id", diaryid);
			js.put("page", page);
			js.put("count", count);
			js.put("overview", overview);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
