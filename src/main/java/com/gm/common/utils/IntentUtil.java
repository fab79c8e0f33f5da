/*
 * Builds and starts common implicit Intents, here the phone dialer.
 */
package com.gm.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 常用的隐式 Intent。
 */
public class IntentUtil {

    /**
     * 打开拨号界面并填入号码（不直接拨出）。
     */
    public static void goToDial(Context context, String telNumber) {
        // The tel: prefix is added only when missing, so both "123" and "tel:123" give "tel:123".
        String uri = telNumber != null && telNumber.startsWith("tel:") ? telNumber : "tel:" + telNumber;
        // ACTION_DIAL only shows the number, so no call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
