/*
 * Holds featured-list groups read from a JSON array. Each group pairs a dateline string with a
 * list of HomeChoicenessInfo items. The static getData parses the whole body, and callers then
 * walk each group's info list to reach the thread details.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class HomeChoicenessResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1;

	private String dateline;

	private List<HomeChoicenessInfo> info;

	public String getDateline() {
		return dateline;
	}

	public List<HomeChoicenessInfo> getInfo() {
		return info;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * A null body returns null. Malformed JSON throws JsonSyntaxException.
	 */
	public static List<HomeChoicenessResp> getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<List<HomeChoicenessResp>>() {}.getType();
		List<HomeChoicenessResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}

	/**
	 * One featured thread. Its ids and counts are kept as strings exactly as they arrive in the
	 * JSON, so callers must parse them before doing arithmetic.
	 */
	public class HomeChoicenessInfo implements Serializable {

		private String tid;

		private String title;

		private String short_title;

		private String views;

		private String replies;

		private String authorid;

		private String author;
		
		private String avatar;
		
		private String url;

		public String getTid() {
			return tid;
		}

		public String getTitle() {
			return title;
		}

		public String getShort_title() {
			return short_title;
		}

		public String getViews() {
			return views;
		}

		public String getReplies() {
			return replies;
		}

		public String getAuthorid() {
			return authorid;
		}

		public String getAuthor() {
			return author;
		}

		public String getAvatar() {
			return avatar;
		}

		public String getUrl() {
			return url;
		}
		
		/**
		 * Counts as valid only when url is non-null and longer than 10 characters. For example, a
		 * 10-character string gives false and an 11-character one gives true.
		 */
		public boolean isValidUrl() {
			return url != null && url.length() > 10;
		}
	}

}
