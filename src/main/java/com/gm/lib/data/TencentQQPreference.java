/*
 * Keeps an open id, access token and expiry value in the private "TencentQQPreference" file,
 * reached through a lazily created shared instance on the global context. Every add or remove
 * commits a single key synchronously, and unset values read as an empty string or zero. isLogin
 * needs all three values to be present before it reports a login.
 */
package com.gm.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.common.context.GlobalContext;

public class TencentQQPreference {
    Context mContext;
    private static final String fileName="TencentQQPreference";

    SharedPreferences mSharedPreferences;
    private String KEY_OPENID="KEY_OPENID";
    private String KEY_EXPIRES_IN="KEY_EXPIRES_IN";
    private String KEY_ACCESS_TOKEN ="KEY_ACCESS_TOKEN";

    static TencentQQPreference mUserPreference;


    private TencentQQPreference(Context context){
        mContext =context;
        mSharedPreferences =context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
    }

    public static TencentQQPreference getInstance(){
        if(mUserPreference ==null){
            mUserPreference =new TencentQQPreference(GlobalContext.getContext());
        }
        return mUserPreference;
    }

    public boolean isLogin(){
        // Requires a non-empty open id and token and a positive expiry. The expiry is not checked
        // against the clock, so any stored positive number such as 7200 keeps this true.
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
        // Throws ClassCastException if the key was stored with a non-long type.
        return mSharedPreferences.getLong(KEY_EXPIRES_IN, 0);
    }
    /**
     * The Long is unboxed for putLong, so null throws NullPointerException and nothing is saved.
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
    public void removeToken(){
        // Dropping the token alone turns isLogin false.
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
        // Wipes open id, token and expiry together, leaving isLogin false.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
