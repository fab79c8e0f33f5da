/*
 * Fetches the row object behind a click position.
 */
package com.sytalio.forum.utils;

import android.widget.AdapterView;

/**
 * 列表点击时取该位置的数据（已算上头部）
 */
public class ListItemUtils {

    /**
     * 头尾行或越界时返回 null
     */
    public static Object getItem(AdapterView<?> adapterView, int position) {
        // A null view, or a position outside 0 to getCount()-1, returns null instead of throwing.
        if (adapterView == null || position < 0 || position >= adapterView.getCount()) {
            return null;
        }
        return adapterView.getItemAtPosition(position);
    }
}
