/*
 * Parses a diary list response with Gson into a total, a day string and a list of DiaryInfoModel
 * entries. JSON keys must match the private field names.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DiaryInfoResp implements Responseable, Serializable {
	
	public static final long serialVersionUID = 1L;

	private String total;
	private String day;
	private List<DiaryInfoModel> diarylist;
	
	public String getTotal() {
		return total;
	}
	
	public String getDay() {
		return day;
	}
	
	public List<DiaryInfoModel> getdiary() {
		return diarylist;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	/**
	 * Builds a new Gson on each call. A null input string yields null, and malformed JSON throws
	 * JsonSyntaxException.
	 */
	public static DiaryInfoResp getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<DiaryInfoResp>(){}.getType();
		DiaryInfoResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
}
