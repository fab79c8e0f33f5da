/*
 * Caches the signed-in user's name, nickname, uid, avatar and token in a private preferences file
 * behind one lazily created instance. Login state is inferred from the stored uid alone, and
 * getUrlWidthToken reads the stored token and uid to extend request addresses. Each add or remove
 * commits synchronously, and clearSharedPrefs wipes all fields at once.
 */
package com.sytalio.forum.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.sytalio.forum.AppApplication;

/**
 * 用户信息缓存
 *
 */
public class UserPreference {
    private static final String fileName = "user_preference";

    Context mContext;
    SharedPreferences mSharedPreferences;

    private String KEY_USER_NAME = "KEY_USER_NAME";
    private String KEY_NICK_NAME = "KEY_NICK_NAME";
    private String KEY_UID = "KEY_UID";
    private String KEY_AVATAR = "KEY_AVATAR";
    private String KEY_TOKEN = "KEY_TOKEN";
    /**
     * The default uid "0" has length 1, so isLogin stays false until a real uid is stored.
     */
    private String DefaultUid = "0";
    private String DefaultToken = "";
    static UserPreference mUserPreference;

    private UserPreference(Context context) {
        mContext = context;
        mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static UserPreference getInstance() {
        if (mUserPreference == null) {
            mUserPreference = new UserPreference(AppApplication.getAppContext());
        }
        return mUserPreference;
    }

    public boolean isLogin() {
        // Only a uid of two or more characters counts as logged in. Removing the uid reverts it to
        // "0", which reads as logged out.
        if (getUserUid().length() > 1) {
            return true;
        }
        return false;
    }

    public void addUserName(String username) {
        Editor e = mSharedPreferences.edit();
        e.putString(KEY_USER_NAME, username);
        e.commit();
    }

    public void removeUserName() {
        Editor e = mSharedPreferences.edit();
        e.remove(KEY_USER_NAME);
        e.commit();
    }

    public String getUserName() {
        return mSharedPreferences.getString(KEY_USER_NAME, "");
    }

    public void addNickName(String nickName) {
        Editor e = mSharedPreferences.edit();
        e.putString(KEY_NICK_NAME, nickName);
        e.commit();
    }

    public void removeNickName() {
        Editor e = mSharedPreferences.edit();
        e.remove(KEY_NICK_NAME);
        e.commit();
    }

    public String getNickName() {
        return mSharedPreferences.getString(KEY_NICK_NAME, "");
    }

    public void addUserUid(String userUid) {
        Editor e = mSharedPreferences.edit();
        e.putString(KEY_UID, userUid);
        e.commit();
    }

    public void removeUserUid() {
        Editor e = mSharedPreferences.edit();
        e.remove(KEY_UID);
        e.commit();
    }

    public String getUserAvatar() {
        return mSharedPreferences.getString(KEY_AVATAR, "");
    }

    public void addUserAvatar(String Avatar) {
        Editor e = mSharedPreferences.edit();
        e.putString(KEY_AVATAR, Avatar);
        e.commit();
    }

    public void removeUserAvatar() {
        Editor e = mSharedPreferences.edit();
        e.remove(KEY_AVATAR);
        e.commit();
    }

    /**
     * This falls back to "0" rather than an empty string, and isLogin's length check relies on
     * that.
     */
    public String getUserUid() {
        return mSharedPreferences.getString(KEY_UID, DefaultUid);
    }

    public void addToken(String code) {
        Editor e = mSharedPreferences.edit();
        e.putString(KEY_TOKEN, code);
        e.commit();
    }

    public void removeToken() {
        Editor e = mSharedPreferences.edit();
        e.remove(KEY_TOKEN);
        e.commit();
    }

    public String getToken() {
        // This returns an empty string when no token was stored, so URLs built before login carry
        // "token=" with no value.
        return mSharedPreferences.getString(KEY_TOKEN, DefaultToken);
    }

    /**
     * This removes every cached field, leaving isLogin false and getToken empty.
     */
    public void clearSharedPrefs() {
        Editor e = mSharedPreferences.edit();
        e.clear();
        e.commit();
    }

    /**
     * 构建带token的URL
     */
    public String getUrlWidthToken(String url) {
        StringBuilder returnUrl = new StringBuilder(url);
        // It uses "&" when the address already has a query string and otherwise starts one with
        // "?". For example, "list?p=1" becomes "list?p=1&token=T&uid=42", and "list" becomes
        // "list?token=T&uid=42".
        if (url.contains("?")) {
            returnUrl.append("&token=" + getToken()).append("&uid=" + getUserUid());
        } else {
            returnUrl.append("?token=" + getToken()).append("&uid=" + getUserUid());
        }
        return returnUrl.toString();
    }
}
