/*
 * Like PreferenceUtil, a GMPrefUtils subclass that passes the context to super.
 */
package com.gm.lib.utils;

import android.content.Context;

/**
 * 同 GMPrefUtils。
 */
public class PreferencesHelper extends GMPrefUtils {

    protected PreferencesHelper(Context context) {
        super(context);
    }
}
