/*
 * Holds the result of liking a post: a like count and the users who liked it. Unlike the list
 * responses, getData parses a single JSON object.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class LikePostsResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1;

	private int count;

	private List<UserInfo> users;

	public int getCount() {
		return count;
	}

	public List<UserInfo> getUsers() {
		return users;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Expects one object, not an array. A null body returns null, and malformed JSON throws
	 * JsonSyntaxException.
	 */
	public static LikePostsResp getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<LikePostsResp>() {}.getType();
		LikePostsResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}

	/**
	 * One liking user, reduced to a uid and an avatar string.
	 */
	public class UserInfo implements Serializable {

		private String uid;

		private String avatar;

		public String getUid() {
			return uid;
		}

		public String getAvatar() {
			return avatar;
		}
	}
}
