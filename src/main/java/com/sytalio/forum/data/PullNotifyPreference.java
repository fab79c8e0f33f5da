/*
 * Keeps a set of id strings in a private preferences file as one string joined by "&&", so
 * lookups, adds and removes each re-read and rewrite that single value. addId checks isContainId
 * first to avoid duplicates, and every write commits synchronously.
 */
package com.sytalio.forum.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PullNotifyPreference {
	private static final String fileName = "pull_notify_preference";
	Context mContext;
	SharedPreferences mSharedPreferences;
	private int Version = 1;
	/**
	 * The version is appended to the key text, giving "KEY_SEARCH_KEYWORDS1", so changing it
	 * leaves earlier stored ids under an unread key.
	 */
	private String KEY_SEARCH_KEYWORDS = "KEY_SEARCH_KEYWORDS" + Version;

	private String SEPARATE = "&&";

	public PullNotifyPreference(Context context) {
		mContext = context;
		mSharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);

	}


	public String[] getSearchKeywords() {
		String allIds = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
		if (allIds.equals("")) {
			// An empty store yields null rather than an empty array, so callers must check for
			// null.
			return null;
		} else {
			String[] strArr = allIds.split(SEPARATE);
			return strArr;
		}

	}

	public void addId(String id) {
		if (!isContainId(id)) {
			String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
			if (allData.length() > 0) {
				allData += SEPARATE;
			}
			allData += id;
			Editor e = mSharedPreferences.edit();
			e.putString(KEY_SEARCH_KEYWORDS, allData);
			e.commit();
		}
	}

	public void removeId(String id) {
		String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
		// Wrapping both the list and the id in separators matches whole entries only, so removing
		// "a" from "a&&b" gives "&&a&&b&&", then "&&b&&", and after stripping, "b".
		String wrapped = (SEPARATE + allData + SEPARATE).replace(SEPARATE + id + SEPARATE, SEPARATE);
		// When the sole entry is removed, wrapped shrinks to just "&&", and substring would be
		// given a start past its end, so the value is set to empty here instead.
		if (wrapped.length() <= SEPARATE.length()) {
			allData = "";
		} else {
			allData = wrapped.substring(SEPARATE.length(), wrapped.length() - SEPARATE.length());
		}
		Editor e = mSharedPreferences.edit();
		e.putString(KEY_SEARCH_KEYWORDS, allData);
		e.commit();
	}

	public boolean isContainId(String id) {
		String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
		return (SEPARATE + allData + SEPARATE).contains(SEPARATE + id + SEPARATE);
	}

	public void removeAllIds() {
		Editor e = mSharedPreferences.edit();
		e.remove(KEY_SEARCH_KEYWORDS);
		e.commit();
	}

	public void clearSharedPrefs(Context context) {
		Editor e = mSharedPreferences.edit();
		e.clear();
		e.commit();
	}

}
