/*
 * GMPrefUtils subclass whose protected constructor just passes the context up.
 */
package com.gm.lib.utils;

import android.content.Context;

/**
 * 同 GMPrefUtils。
 */
public class PreferenceUtil extends GMPrefUtils {

    protected PreferenceUtil(Context context) {
        super(context);
    }
}
