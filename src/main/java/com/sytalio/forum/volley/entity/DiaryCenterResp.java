/*
 * Holds the diary-center reply parsed by Gson: the user's name and avatar plus one page of
 * diaries. getData returns a single object. diarylist stays null when its key is absent, and
 * malformed JSON throws JsonSyntaxException.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DiaryCenterResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1L;

	private String uname;
	private String uavatar;
	
	private List<DiaryInfoModel> diarylist;
	
	public String getUname() {
		return uname;
	}
	
	public String getUavatar() {
		return uavatar;
	}
	
	public List<DiaryInfoModel> getDiarylist() {
		return diarylist;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	public static DiaryCenterResp getData(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<DiaryCenterResp>() {
		}.getType();

		DiaryCenterResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}

}
