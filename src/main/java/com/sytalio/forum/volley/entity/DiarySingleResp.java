/*
 * Parses a single-diary response straight into a DiaryInfoModel; this class has no instance fields
 * of its own.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;

public class DiarySingleResp implements Responseable, Serializable {
	
	public static final long serialVersionUID = 1L;
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns a DiaryInfoModel, not a DiarySingleResp, and reads one JSON object rather than an
	 * array.
	 */
	public static DiaryInfoModel getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<DiaryInfoModel>(){}.getType();
		DiaryInfoModel mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
