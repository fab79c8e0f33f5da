/*
 * Converts dp to whole pixels.
 */
package com.sytalio.forum.ui.tab_club.gm_input;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class WindowUtil {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dpValue * scale + 0.5f);
    }
}
