/*
 * Maps one entry of the section-list reply, and getData parses a JSON array into a list of these
 * through Gson, matching private fields by JSON name. Follow state is stored as the integer
 * is_follow and exposed as a boolean. Toggling it locally keeps the number in the 0/1 form the
 * getter expects.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class BankuaiListResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1L;

	/**
	 * isFollow is true only for 1, and setFollow writes back 1 or 0.
	 */
	private int is_follow;// 当前用户是否已关注，0:未关注, 1:已关注
	private String threads_total;// 主题总数
	private String posts_total;// 回复总数
	private String today_posts_total;// 今日更新数
	private String fid;
	private String name;// 版块名称
	private String icon;// 背景图片，可能为空

	public String getFid() {
		return fid;
	}

	public String getName() {
		return name;
	}

	public boolean isFollow() {
		return is_follow == 1;
	}

	public void setFollow(boolean isfollow) {
		this.is_follow = isfollow ? 1 : 0;
	}

	public String getThreads_total() {
		return threads_total;
	}

	public String getPosts_total() {
		return posts_total;
	}

	public String getToday_posts_total() {
		return today_posts_total;
	}

	public String getIcon() {
		return icon;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * The TypeToken keeps the List element type at runtime, so Gson builds BankuaiListResp items
	 * rather than generic maps. Malformed JSON throws JsonSyntaxException.
	 */
	public static List<BankuaiListResp> getData(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<List<BankuaiListResp>>() {
		}.getType();

		List<BankuaiListResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}

}
