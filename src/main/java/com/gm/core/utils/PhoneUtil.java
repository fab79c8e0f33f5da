/*
 * Exposes dial as a shorter name for the inherited goToDial(context, telNumber).
 */
package com.gm.core.utils;

import android.content.Context;

import com.gm.common.utils.IntentUtil;

/**
 * 同 IntentUtil：打开拨号界面。
 */
public class PhoneUtil extends IntentUtil {

    public static void dial(Context context, String telNumber) {
        goToDial(context, telNumber);
    }
}
