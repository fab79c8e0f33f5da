/*
 * Parses a section's topic-category list and prepends a synthetic first entry. getDataWithAll
 * returns this type with an "all topics" entry whose id is empty. getDataWidhNone instead returns
 * a BankuaiThemeResp with a "none" entry whose id is "0".
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BankuaiSingleThemeResp implements Responseable, Serializable {
	public static final long serialVersionUID = 1L;
	private List<ThemeModel> typelists;// 版块主题分类，type_id为0代表无分类

	public List<ThemeModel> getTypelists() {
		return typelists;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Creates an empty list when typelists is absent, so the "0" entry is present whenever parsing
	 * yields an object.
	 */
	public static BankuaiThemeResp getDataWidhNone(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<BankuaiThemeResp>() {
		}.getType();

		BankuaiThemeResp mData = new Gson().fromJson(jsonString, type);
		if (mData != null) {
			if (mData.getTypelists() == null) {
				mData.setTypelists(new ArrayList<ThemeModel>());
			}
			mData.getTypelists().add(0, new ThemeModel("0", "无"));// 添加一个无分类
		}
		return mData;
	}

	/**
	 * 附加一条全部主题
	 */
	public static BankuaiSingleThemeResp getDataWithAll(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<BankuaiSingleThemeResp>() {
		}.getType();

		BankuaiSingleThemeResp mData = new Gson().fromJson(jsonString, type);

		// When typelists is absent nothing is added and the list stays null, so callers must check
		// it.
		if (mData != null && mData.typelists != null) {
			mData.typelists.add(0, new ThemeModel("", "全部主题"));// 添加一个全部主题
		}

		return mData;
	}
}
