/*
 * Holds an open id, access token, expiry value and union id in the private "WeChatPreference"
 * file, reached through a lazily created shared instance on the global context. Each add or remove
 * commits one key synchronously, and the getters fall back to an empty string or zero. isLogin
 * checks the open id, token and expiry only, so the union id can be stored or cleared without
 * changing the reported login state.
 */
package com.gm.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.common.context.GlobalContext;

public class WeChatPreference {
    Context mContext;
    private static final String fileName="WeChatPreference";

    SharedPreferences mSharedPreferences;
    private String KEY_OPENID="KEY_OPENID";
    private String KEY_EXPIRES_IN="KEY_EXPIRES_IN";
    private String KEY_ACCESS_TOKEN ="KEY_ACCESS_TOKEN";
    private String KEY_UNIONID="KEY_UNIONID";
    static WeChatPreference mUserPreference;


    private WeChatPreference(Context context){
        mContext =context;
        mSharedPreferences =context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
    }

    public static WeChatPreference getInstance(){
        if(mUserPreference ==null){
            mUserPreference =new WeChatPreference(GlobalContext.getContext());
        }
        return mUserPreference;
    }

    public boolean isLogin(){
        // True only with a non-empty open id and token and a positive expiry; the expiry is not
        // compared with the current time, so a stored 7200 stays valid until removed. The union id
        // is not consulted.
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
        // getLong throws ClassCastException if this key holds a different type.
        return mSharedPreferences.getLong(KEY_EXPIRES_IN, 0);
    }
    /**
     * Unboxing a null Long throws NullPointerException before the editor writes anything.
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

    public void addUnionid(String unionid){
        // Stored independently of the other keys and ignored by isLogin.
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putString(KEY_UNIONID, unionid);
        editor.commit();
    }
    public void removeUnionid(){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.remove(KEY_UNIONID);
        editor.commit();
    }
    public String getUnionid(){
        return  mSharedPreferences.getString(KEY_UNIONID, "");
    }

    public void addToken(String token){
        SharedPreferences.Editor editor=mSharedPreferences.edit();
        editor.putString(KEY_ACCESS_TOKEN, token);
        editor.commit();
    }
    public void removeToken(){
        // Clearing the token alone is enough to make isLogin false.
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
        // Removes all four keys together, union id included, leaving isLogin false.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
}
