/*
 * Stores an open id, access token and expiry value in the private "SinaWeiboPreference" file
 * through a lazily created shared instance. Each add or remove call commits one key synchronously,
 * and the getters default to an empty string or zero. isLogin reads all three values, so a login
 * is reported only once all of them are stored.
 */
package com.gm.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.common.context.GlobalContext;

public class SinaWeiboPreference {
    Context mContext;
    private static final String fileName="SinaWeiboPreference";

    SharedPreferences mSharedPreferences;
    private String KEY_OPENID="KEY_OPENID";
    private String KEY_EXPIRES_IN="KEY_EXPIRES_IN";
    private String KEY_ACCESS_TOKEN ="KEY_ACCESS_TOKEN";

    static SinaWeiboPreference mUserPreference;


    private SinaWeiboPreference(Context context){
        mContext =context;
        mSharedPreferences =context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
    }

    public static SinaWeiboPreference getInstance(){
        if(mUserPreference ==null){
            mUserPreference =new SinaWeiboPreference(GlobalContext.getContext());
        }
        return mUserPreference;
    }

    public boolean isLogin(){
        // True only when open id and token are non-empty and the expiry is positive. The expiry is
        // never compared with the current time, so a stored 7200 counts as logged in until it is
        // removed.
        return  getOpenId().length()>0&& getToken().length()>0&&getExpiresIn()>0;
    }

    public String getOpenId(){
        return mSharedPreferences.getString(KEY_OPENID, "");
    }
    public void addOpenId(String openid){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putString(KEY_OPENID, openid);
        editor.commit();
    }
    public void removeOpenId(){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.remove(KEY_OPENID);
        editor.commit();
    }

    public Long getExpiresIn(){
        // getLong throws ClassCastException if this key holds a value of another type.
        return mSharedPreferences.getLong(KEY_EXPIRES_IN, 0);
    }
    /**
     * The argument is unboxed, so passing null throws NullPointerException before anything is
     * written.
     */
    public void addExpiresIn(Long expiresIn){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putLong(KEY_EXPIRES_IN, expiresIn);
        editor.commit();
    }
    public void removeExpiresIn(){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.remove(KEY_EXPIRES_IN);
        editor.commit();
    }

    public void addToken(String token){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putString(KEY_ACCESS_TOKEN, token);
        editor.commit();
    }
    /**
     * Removing only the token is enough to make isLogin return false.
     */
    public void removeToken(){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.remove(KEY_ACCESS_TOKEN);
        editor.commit();
    }
    public String getToken(){
        return  mSharedPreferences.getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * 清除本地所有的SharePreferences
     *
     */
    public void clearSharedPrefs() {
        // Removes all three keys at once, after which isLogin returns false.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
