/*
 * Keeps one draft diary text in the private "diary_preference" file, and every change is committed
 * synchronously with commit().
 */
package com.sytalio.forum.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class DiaryPreference {

	private static final String fileName = "diary_preference";
	Context mContext;
	SharedPreferences mSharedPreferences;

	private String KEY_WRITE_DIARY_CONTENT = "KEY_WRITE_DIARY_CONTENT";

	public DiaryPreference(Context context) {
		mContext = context;
		mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public void addWriteDiaryContent(String diaryContent) {
		Editor e = mSharedPreferences.edit();
		e.putString(KEY_WRITE_DIARY_CONTENT, diaryContent);
		e.commit();
	}

	public void removeWriteDiaryContent() {
		Editor e = mSharedPreferences.edit();
		e.remove(KEY_WRITE_DIARY_CONTENT);
		e.commit();
	}
 
	public String getWriteDiaryContent() {
		// Returns an empty string when nothing is stored, so an absent draft reads the same as an
		// empty one.
		return mSharedPreferences.getString(KEY_WRITE_DIARY_CONTENT, "");
	}

	/**
	 * Removes only the draft key, whereas clearSharedPrefs wipes every key in this file.
	 */
	public void clearData() {
		removeWriteDiaryContent();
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
