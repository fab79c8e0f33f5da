/*
 * Loads two string-array resources once in the constructor and treats them as parallel arrays. A
 * value's index in the value array picks the display name at the same index. Both lookups scan in
 * order and compare with equals, so the first match wins. The int overloads first turn the number
 * into a string with String.valueOf.
 */
package com.common.utils;

import android.content.Context;

/**
 * 一对数组资源：名称数组与值数组按下标对应，由值查名称。
 */
public class DataResource {

    private final String[] mNames;
    private final String[] mValues;

    public DataResource(Context context, int namesArrayId, int valuesArrayId) {
        mNames = context.getResources().getStringArray(namesArrayId);
        mValues = context.getResources().getStringArray(valuesArrayId);
    }

    public String[] getNameArray() {
        return mNames;
    }

    public String[] getValueArray() {
        return mValues;
    }

    /**
     * 值在值数组中的下标，找不到时为 0。
     */
    public int getValuePosition(String value) {
        for (int i = 0; i < mValues.length; i++) {
            if (mValues[i].equals(value)) {
                return i;
            }
        }
        return 0;
    }

    public int getValuePosition(int value) {
        return getValuePosition(String.valueOf(value));
    }

    /**
     * 找不到该值时返回 ""。
     */
    public String getName(String value) {
        // The loop checks both lengths. A value whose index lies past the end of the name array
        // yields "" instead of throwing.
        for (int i = 0; i < mValues.length && i < mNames.length; i++) {
            if (mValues[i].equals(value)) {
                return mNames[i];
            }
        }
        return "";
    }

    public String getName(int value) {
        return getName(String.valueOf(value));
    }
}
