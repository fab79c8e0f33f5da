/*
 * Has no fields of its own. It only parses the newest-threads response, whose static getData turns
 * a JSON array into a list of TieziModel.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/** 最新列表 */
public class HomeNewestResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1;

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Returns TieziModel items, not instances of this class. A null body gives null and malformed
	 * JSON throws.
	 */
	public static List<TieziModel> getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<List<TieziModel>>() {}.getType();
		List<TieziModel> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
