/*
 * Holds app-wide setting flags and the server base address in one private preferences file. Access
 * goes through a single lazily created instance built from the application context. Each setter
 * commits its value synchronously, and each getter supplies a default when its key was never
 * written.
 */
package com.sytalio.forum.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalio.forum.AppApplication;

public class SettingPreference {

	private static final String fileName = "setting_preference";
	Context mContext;
	SharedPreferences mSharedPreferences;
	private String KEY_Everyday_Remind = "KEY_Everyday_Remind";
	private String KEY_Is_First_Launch = "KEY_Is_first_launch";
	private String KEY_SHOW_APP_INTRODUCE = "KEY_SHOW_APP_INTRODUCE2";
	private String KEY_BASE_URL = "KEY_BASE_URL";
	
	private static SettingPreference mSettingPreference;

	private SettingPreference(Context context) {
		mContext = context;
		mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * The instance is built on the first call from AppApplication's context and is reused on every
	 * later call.
	 */
	public static SettingPreference getInstance() {
		if (mSettingPreference == null) {
			mSettingPreference = new SettingPreference(AppApplication.getAppContext());
		}
		return mSettingPreference;
	}

	public void setEverydayRemind(boolean value) {
		Editor e = mSharedPreferences.edit();
		e.putBoolean(KEY_Everyday_Remind, value);
		e.commit();
	}

	public boolean getEverydayRemind() {
		// This defaults to true, as do isFirstLaunch and isShowAppIntroduce, so each flag reads as
		// on until it is explicitly set to false.
		return mSharedPreferences.getBoolean(KEY_Everyday_Remind, true);
	}

	public void setFirstLaunch(boolean value) {
		Editor e = mSharedPreferences.edit();
		e.putBoolean(KEY_Is_First_Launch, value);
		e.commit();
	}

	public boolean isFirstLaunch() {
		return mSharedPreferences.getBoolean(KEY_Is_First_Launch, true);
	}

	public void setShowAppIntroduce(boolean value) {
		Editor e = mSharedPreferences.edit();
		e.putBoolean(KEY_SHOW_APP_INTRODUCE, value);
		e.commit();
	}

	public boolean isShowAppIntroduce() {
		return mSharedPreferences.getBoolean(KEY_SHOW_APP_INTRODUCE, true);
	}

	/**
	 * 清除本地存储
	 * @param context
	 */
	public void clearSharedPrefs(Context context) {
		Editor e = mSharedPreferences.edit();
		// This clears every key in the file, including the stored base address, so getBaseUrl
		// returns its built-in default afterwards.
		e.clear();
		e.commit();
	}

	public void setBaseUrl(String value) {
		Editor e = mSharedPreferences.edit();
		e.putString(KEY_BASE_URL, value);
		e.commit();
	}

	public String getBaseUrl() {
		String url = mSharedPreferences.getString(KEY_BASE_URL, "http://api.forum.example/v1");

		// A stored empty string would bypass getString's default, so an empty value is also
		// replaced with the built-in address here.
		if(url == null || url.length() < 1){
			url = "http://api.forum.example/v1";
		}
		return url;
	}
}
