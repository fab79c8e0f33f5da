/*
 * Holds one section's topic categories, delivered inside a JSON array. getData parses the array
 * with Gson and prepends a "none" category with type_id "0" to every item, first creating an empty
 * list where the key was absent. getForumName and getForum_name return the same field.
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

public class BankuaiThemeResp implements Responseable, Serializable {
	public static final long serialVersionUID = 1L;
	private String fid;// 版块ID
	private String forum_name;
	private List<ThemeModel> typelists;// 版块主题分类，type_id为0代表无分类

	public String getFid() {
		return fid;
	}

	public String getForum_name() {
		return forum_name;
	}
	
	public void setForum_name(String forum_name) {
		this.forum_name = forum_name;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getForumName() {
		return forum_name;
	}

	public List<ThemeModel> getTypelists() {
		return typelists;
	}

	public void setTypelists(List<ThemeModel> list) {
		this.typelists = list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static List<BankuaiThemeResp> getData(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<List<BankuaiThemeResp>>() {
		}.getType();

		List<BankuaiThemeResp> mData = new Gson().fromJson(jsonString, type);
		// A null or empty result is returned unchanged. Each item is changed in place, so the
		// added entry sits at index 0 and server categories shift by one; for example, [A, B]
		// becomes [none, A, B].
		if(mData != null && mData.size() > 0){
			for(BankuaiThemeResp item : mData){
				if(item.typelists == null){
					item.typelists = new ArrayList<ThemeModel>();
				}
				item.typelists.add(0, new ThemeModel("0", "无"));//添加一个无分类
			}
		}
		return mData;
	}
}
