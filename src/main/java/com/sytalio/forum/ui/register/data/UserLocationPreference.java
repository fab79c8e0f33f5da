/*
 * Stores a city name and a location string in a private SharedPreferences file through a lazily
 * created, process-wide instance built on the global application context. Writes use commit, so
 * each setter finishes its synchronous write before returning.
 */
package com.sytalio.forum.ui.register.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.common.context.GlobalContext;

public class UserLocationPreference {

	private static final String fileName = "user_location_preference";// 文件名称

	Context mContext;
	SharedPreferences mSharedPreferences;

	private static UserLocationPreference mInstance = null;

	private UserLocationPreference(Context c) {
		mContext = c;
		mSharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	/**
	 * Double-checked locking: the lock is taken only while the instance is missing, and the second
	 * check stops two threads from each building one.
	 */
	public static UserLocationPreference getInstance() {
		if (mInstance == null) {
			synchronized (UserLocationPreference.class) {
				if (mInstance == null) {
					mInstance = new UserLocationPreference(GlobalContext.getContext());
				}
			}
		}
		return mInstance;
	}

	/*--------------用户Key-------------*/
    private String KEY_LOCATION_CITY = "KEY_LOCATION_CITY";
	private String KEY_LOCATION_LAT = "KEY_LOCATION_LAT";
	private String DefaultCity = "";
	private String DefaultLat= "";

	public void addCity(String cityName) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();

		edit.putString(KEY_LOCATION_CITY, cityName);

		edit.commit();
	}
    public String getCityName() {
		return mSharedPreferences.getString(KEY_LOCATION_CITY, DefaultCity);
	}
	public void addLat(String lngLat) {
		SharedPreferences.Editor edit = mSharedPreferences.edit();

		edit.putString(KEY_LOCATION_LAT, lngLat);

		edit.commit();
	}
	/**
	 * Falls back to DefaultLat when nothing has been saved under the key.
	 */
	public String getLat() {
		return mSharedPreferences.getString(KEY_LOCATION_LAT, DefaultLat);
	}

	/**
	 * Removes both keys at once, so later reads return the default fields.
	 */
	public void clearSharedPrefs(){
		SharedPreferences.Editor edit = mSharedPreferences.edit();
		edit.clear();
		edit.commit();
	}







}
