/*
 * Stores a vivo push id in a private SharedPreferences file through one lazily created shared
 * instance. Callers reach it with getInstance, then write with addVivoPushId and read with
 * getVivoPushId.
 */
package com.sytalio.forum.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.gm.common.context.GlobalContext;

public class DeviceTokenPreference {

    private static DeviceTokenPreference mInstance;
    SharedPreferences mSharedPreferences;
    Context mContext;
    private static final String fileName = "device_token_preference";
    private String KEY_VIVO_PUSHID = "KEY_VIVO_PUSHID";



    private DeviceTokenPreference(Context context) {
        this.mContext = context;
        this.mSharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Built on the first call from GlobalContext.getContext(), so that context must be ready by
     * then; the second null check inside the lock stops two racing threads from both constructing.
     */
    public static DeviceTokenPreference getInstance() {
        if (mInstance == null) {
            synchronized (DeviceTokenPreference.class) {
                if (mInstance == null) {
                    mInstance = new DeviceTokenPreference(GlobalContext.getContext());
                }
            }
        }
        return mInstance;
    }


    public void addVivoPushId(String vivoPushId) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString(KEY_VIVO_PUSHID, vivoPushId);
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit();
    }

    public String getVivoPushId() {
        // Falls back to "" when no id has been stored yet.
        return mSharedPreferences.getString(KEY_VIVO_PUSHID, "");
    }
}
