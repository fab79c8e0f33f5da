/*
 * Keeps one draft post's title and content in the private "tiezi_preference" file. Each part is
 * saved and removed on its own with a synchronous commit, and the getters return an empty string
 * when nothing is stored.
 */
package com.sytalio.forum.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class TieziPreference {

	private static final String fileName = "tiezi_preference";
	Context mContext;
	SharedPreferences mSharedPreferences;

	private String KEY_WRITE_TIEZI_TITLE = "KEY_WRITE_TIEZI_TITLE";
	private String KEY_WRITE_TIEZI_CONTENT = "KEY_WRITE_TIEZI_CONTENT";

	public TieziPreference(Context context) {
		mContext = context;
		mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * Title and content are stored independently, so a draft can hold one without the other.
	 */
	public void addWriteTieziTitle(String tieziTitle) {
		Editor e = mSharedPreferences.edit();
		e.putString(KEY_WRITE_TIEZI_TITLE, tieziTitle);
		e.commit();
	}

	public void removeWriteTieziTitle() {
		Editor e = mSharedPreferences.edit();
		e.remove(KEY_WRITE_TIEZI_TITLE);
		e.commit();
	}

	public String getWriteTieziTitle() {
		// An empty string is returned when unset, which reads the same as a saved empty title.
		return mSharedPreferences.getString(KEY_WRITE_TIEZI_TITLE, "");
	}

	public void addWriteTieziContent(String tieziContent) {
		Editor e = mSharedPreferences.edit();
		e.putString(KEY_WRITE_TIEZI_CONTENT, tieziContent);
		e.commit();
	}

	public void removeWriteTieziContent() {
		Editor e = mSharedPreferences.edit();
		e.remove(KEY_WRITE_TIEZI_CONTENT);
		e.commit();
	}

	public String getWriteTieziContent() {
		return mSharedPreferences.getString(KEY_WRITE_TIEZI_CONTENT, "");
	}

	/**
	 * Removes the two draft keys with two separate commits. clearSharedPrefs instead wipes the
	 * whole file in one.
	 */
	public void clearData() {
		removeWriteTieziTitle();
		removeWriteTieziContent();
	}

	/**
	 * 清除本地存储
	 */
	public void clearSharedPrefs() {
		Editor e = mSharedPreferences.edit();
		e.clear();
		e.commit();
	}

}
