/*
 * Keeps the Sina Weibo login state (open id, expiry value and access token) in a private
 * SharedPreferences file named "SinaWeiboPreference". One instance is created lazily from the
 * application context and handed out by getInstance. Each add/remove method opens an editor,
 * changes one key and commits it at once, so the next getter sees the change. isLogin reads all
 * three keys back to decide whether a login is stored.
 */
package com.sytalio.forum.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sytalio.forum.AppApplication;

public class SinaWeiboPreference {
    private static final String fileName = "SinaWeiboPreference";
    /**
     * Built on the first getInstance call and reused by every later caller.
     */
    static SinaWeiboPreference mUserPreference;

    /** key */
    private String KEY_OPENID = "KEY_OPENID";
    private String KEY_EXPIRES_IN = "KEY_EXPIRES_IN";
    private String KEY_ACCESS_TOKEN = "KEY_ACCESS_TOKEN";

    Context mContext = null;
    /**
     * Opened once in the constructor; every getter and setter works on this file.
     */
    SharedPreferences mSharedPreferences = null;

    private SinaWeiboPreference(Context context) {
        this.mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SinaWeiboPreference getInstance() {
        if (mUserPreference == null) {
            mUserPreference = new SinaWeiboPreference(AppApplication.getAppContext());
        }
        return mUserPreference;
    }

    public boolean isLogin() {
        // Missing keys read back as "" and 0, so after clearSharedPrefs or any single remove this
        // returns false. The expiry value is only checked to be above zero, never compared with
        // the clock.
        return (getOpenId().length() > 0 && getToken().length() > 0 && getExpiresIn() > 0);
    }
    
    //OPENID
    public String getOpenId() {
        return mSharedPreferences.getString(KEY_OPENID, "");
    }

    public void addOpenId(String userUid) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_OPENID, userUid);
        // commit writes synchronously, so a following getOpenId returns the new value.
        e.commit();
    }

    public void removeOpenId() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_OPENID);
        e.commit();
    }
    
    //EXPIRES_IN
    public Long getExpiresIn() {
        // A missing key yields 0, which isLogin treats as not logged in.
        return mSharedPreferences.getLong(KEY_EXPIRES_IN, 0);
    }

    public void addExpiresIn(Long expiresIn) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        // The Long is unboxed here, so passing null throws NullPointerException.
        e.putLong(KEY_EXPIRES_IN, expiresIn);
        e.commit();
    }

    public void removeExpiresIn() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_EXPIRES_IN);
        e.commit();
    }
    
    //TOKEN
    public void addToken(String code) {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.putString(KEY_ACCESS_TOKEN, code);
        e.commit();
    }

    public void removeToken() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        e.remove(KEY_ACCESS_TOKEN);
        e.commit();
    }

    public String getToken() {
        return mSharedPreferences.getString(KEY_ACCESS_TOKEN, "");
    }

    public void clearSharedPrefs() {
        SharedPreferences.Editor e = mSharedPreferences.edit();
        // Drops all three keys in one commit.
        e.clear();
        e.commit();
    }
}
