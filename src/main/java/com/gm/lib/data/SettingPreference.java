/*
 * App settings kept in the private "setting_preference" SharedPreferences file, reached through a
 * lazily created shared instance bound to the global context. Each setter commits one key
 * synchronously; the boolean getters default to true when unset, and getBaseUrl falls back to an
 * empty string. setShowIntroduceKey changes which key the introduce flag uses, so it must run
 * before that flag is read or written.
 */
package com.gm.lib.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.common.context.GlobalContext;
import com.gm.common.utils.LogUtil;
import com.gm.common.utils.StringUtils;

public class SettingPreference {
    Context mContext;
    private static final String fileName="setting_preference";

    SharedPreferences mSharedPreferences;
    private String KEY_Everyday_Remind ="KEY_Everyday_Remind";//接收消息默认为true
    private String KEY_Is_First_Launch ="KEY_Is_first_launch";//是否首次启动app
    private String KEY_SHOW_APP_INTRODUCE ="KEY_SHOW_APP_INTRODUCE";
    private String KEY_BASE_URL  ="KEY_BASE_URL";

    private static SettingPreference mCartPreference;


    private SettingPreference(Context context){
        mContext =context;
        mSharedPreferences =context.getSharedPreferences(fileName,Context.MODE_PRIVATE);
    }

    /**
     * Lazy creation reads GlobalContext, which must be set up before the first call.
     */
    public static SettingPreference getInstance(){
        if(mCartPreference ==null){
            mCartPreference =new SettingPreference(GlobalContext.getContext());
        }
        return mCartPreference;
    }

    //设置是否设置提示
    public void setEverydayRemind(boolean isRemind){
        SharedPreferences.Editor editor =mSharedPreferences.edit();
        editor.putBoolean(KEY_Everyday_Remind,isRemind);
        // commit writes on the calling thread and returns whether the write succeeded; that result
        // is ignored here.
        editor.commit();
    }
    public boolean getEverydayRemind(){
        return mSharedPreferences.getBoolean(KEY_Everyday_Remind,true);
    }

    //是否第一次启动
    public void setFirstLaunch(boolean isFirst){
        SharedPreferences.Editor editor =mSharedPreferences.edit();
        editor.putBoolean(KEY_Is_First_Launch,isFirst);
        editor.commit();
    }
    public boolean isFirstLaunch(){
        // Defaults to true, so a fresh install reports a first launch until false has been stored.
        return mSharedPreferences.getBoolean(KEY_Is_First_Launch,true);
    }

    //是否显示app介绍
    public void setShowAppIntroduce(boolean isShow){
        SharedPreferences.Editor editor =mSharedPreferences.edit();
        editor.putBoolean(KEY_SHOW_APP_INTRODUCE,isShow);
        editor.commit();
    }
    public boolean isShowAppIntroduce(){
        return mSharedPreferences.getBoolean(KEY_SHOW_APP_INTRODUCE,true);
    }

    /**
     * 清除本地所有的SharePreferences
     */
    public void clearSharedPrefs(Context ctx) {
        // Clears every key in this file, including the base URL and all flags, whatever ctx is
        // passed.
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.clear();
        editor.commit();
    }
    public void setBaseUrl(String baseUrl){
        SharedPreferences.Editor editor =mSharedPreferences.edit();
        editor.putString(KEY_BASE_URL,baseUrl);
        editor.commit();
    }
    public String getBaseUrl(){
        String baseUrl = mSharedPreferences.getString(KEY_BASE_URL,"");
        // A missing key and a stored empty string both log a warning and give an empty string.
        if(StringUtils.isEmpty(baseUrl)){
            LogUtil.w("getBaseUrl is null");
            return "";
        }
        return baseUrl;
    }
    public void setShowIntroduceKey(String key){
        // Appends to the current key rather than replacing it: calling with "_v2" twice gives
        // "KEY_SHOW_APP_INTRODUCE_v2_v2". The change lives only in this instance's memory.
        KEY_SHOW_APP_INTRODUCE+=key;
    }
}
