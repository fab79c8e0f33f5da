/*
 * Keeps the signed-in user's name, nickname, uid, avatar and token in the private
 * "user_preference" file through a double-checked, lazily created shared instance. Login state
 * depends on the uid alone: a missing uid reads as "-1", which isLogin treats as logged out.
 * getUrlWidthToken appends the stored token and uid as query parameters to a given URL.
 */
package com.gm.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.common.context.GlobalContext;

/**
 * 用户相关偏好设置
 *
 */
public class UserPreference {

    Context mContext;
    private static final String fileName = "user_preference";
    SharedPreferences mSharedPreferences;
    private String KEY_USER_NAME = "KEY_USER_NAME";
    private String KEY_NICK_NAME = "KEY_NICK_NAME";
    private String KEY_UID = "KEY_UID";
    private String KEY_AVATAR = "KEY_AVATAR";
    private String KEY_TOKEN = "KEY_TOKEN";
    /**
     * Marks the absence of a user: getUserUid returns it when no uid is stored, and isLogin
     * compares against it.
     */
    private String DefaultUid = "-1";

    private String DefaultToken = "";

    private static UserPreference mInstance;

    private UserPreference(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static UserPreference getInstance() {
        // The lock is taken only while the instance is unset, and the inner check stops two
        // threads that both passed the outer check from each building an instance.
        if (mInstance == null) {
            synchronized (UserPreference.class) {
                if (mInstance == null) {
                    mInstance = new UserPreference(GlobalContext.getContext());
                }
            }

        }
        return mInstance;
    }

    public boolean isLogin() {
        // Only the uid matters: a stored token with no uid still reads as logged out, and an
        // explicitly stored "-1" also reads as logged out.
        return !DefaultUid.equals(getUserUid());
    }

    public void addUserName(String userName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_USER_NAME, userName);
        editor.commit();
    }

    public void removeUserName() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_USER_NAME);
        editor.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString(KEY_USER_NAME, "");
    }

    public void addNickName(String nickName) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_NICK_NAME, nickName);
        editor.commit();
    }

    public void removeNickName() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_NICK_NAME);
        editor.commit();
    }

    public String getNickName() {
        return mSharedPreferences.getString(KEY_NICK_NAME, "");
    }


    public void addUserUid(String uid) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_UID, uid);
        editor.commit();
    }

    public void removeUserUid() {
        // After removal getUserUid falls back to "-1", so isLogin turns false.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_UID);
        editor.commit();
    }

    public String getUserAvatar() {
        return mSharedPreferences.getString(KEY_AVATAR, "");
    }

    public void addUserAvatar(String avatar) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_AVATAR, avatar);
        editor.commit();
    }

    public void removeUserAvatar() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_AVATAR);
        editor.commit();
    }

    public String getUserUid() {
        return mSharedPreferences.getString(KEY_UID, DefaultUid);
    }


    public void addToken(String token) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_TOKEN, token);
        editor.commit();
    }

    public void removeToken() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove(KEY_TOKEN);
        editor.commit();
    }

    public String getToken() {
        // Returns an empty string when no token is stored.
        return mSharedPreferences.getString(KEY_TOKEN, DefaultToken);
    }

    /**
     * 清除本地所有的SharePreferences
     */
    public void clearSharedPrefs() {
        // Clears every user key at once; the uid then reads as "-1" and isLogin returns false.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 自动添加token
     */
    public String getUrlWidthToken(String url) {

        // url must not be null, since the StringBuilder constructor throws on null.
        StringBuilder builder = new StringBuilder(url);

        // A "?" anywhere in url means a query already exists, so the token joins with "&":
        // "a/b?x=1" becomes "a/b?x=1&token=T&uid=7", and "a/b" becomes "a/b?token=T&uid=7". Values
        // are appended as stored, without URL encoding.
        if (url.contains("?")) {
            builder.append("&token=" + getToken());
            builder.append("&uid=" + getUserUid());
        } else {
            builder.append("?token=" + getToken());
            builder.append("&uid=" + getUserUid());

        }
        return builder.toString();
    }
}
