/*
 * Builds an Intent that opens this app's own market page and starts it on request. launch takes
 * any Intent, not only the one from getMarketIntent.
 */
package com.gm.common.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 应用市场评价入口。
 */
public class MarketUtils {

    public static Intent getMarketIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // The new task flag allows launching from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * 没有应用市场时抛出 ActivityNotFoundException。
     */
    public static void launch(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
