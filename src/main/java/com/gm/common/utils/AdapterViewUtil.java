/*
 * Reads a row's data item through AdapterView.getItemAtPosition, which counts header rows in the
 * position.
 */
package com.gm.common.utils;

import android.widget.AdapterView;

/**
 * 从 AdapterView 取某位置的数据（含头部偏移）。
 */
public class AdapterViewUtil {

    /**
     * 位置上没有数据（头尾行、越界）时返回 null。
     */
    @SuppressWarnings("unchecked")
    public static <T> T getItemModel(AdapterView<?> adapterView, int position) {
        try {
            // Only exceptions thrown inside getItemAtPosition become null. A wrong T shows up
            // later as a ClassCastException where the caller assigns the result.
            return (T) adapterView.getItemAtPosition(position);
        } catch (Exception e) {
            return null;
        }
    }
}
