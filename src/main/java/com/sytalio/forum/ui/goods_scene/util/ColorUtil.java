/*
 * Adds a missing leading '#' to color strings: one method returns the prefixed text and the other
 * parses it to an Android color int, with 0 returned for empty or unparsable input.
 */
package com.sytalio.forum.ui.goods_scene.util;

import android.graphics.Color;

import com.gm.common.utils.StringUtils;

public class ColorUtil {
    public static String dealColor(String color) {
        if (!StringUtils.isEmpty(color)) {
            color = color.trim();
            // Only the first character is checked after trimming, so " ff0000" becomes "ff0000"
            // and then "#ff0000".
            if (color.charAt(0) == '#') {
                return color;
            } else {
                return "#" + color;
            }
        }

        return "";
    }

    public static int dealColor2Int(String color) {
        if (!StringUtils.isEmpty(color)) {
            color = color.trim();
            try {
                if (color.charAt(0) == '#') {
                    return Color.parseColor(color);
                } else {
                    return Color.parseColor("#" + color);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        return 0;
    }
}
