/*
 * Stores search history as one "&&"-joined string in its own preferences file, appending new
 * keywords at the end and skipping any already present. Reads split the string back into an array,
 * and removal rebuilds the string without the matching entry. Every write commits synchronously
 * before returning.
 */
package com.sytalio.forum.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * 搜索历史
 */
public class SearchKeywordsPreference {
    private static final String fileName = "search_keywords_preference";
    Context mContext;
    SharedPreferences mSharedPreferences;
    private int Version = 1;
    /**
     * The key text matches the one in the pull-notify store, but it lives in a different file, so
     * the two lists stay separate.
     */
    private String KEY_SEARCH_KEYWORDS = "KEY_SEARCH_KEYWORDS" + Version;

    private String SEPARATE = "&&";

    public SearchKeywordsPreference(Context context) {
        mContext = context;
        mSharedPreferences = mContext.getSharedPreferences(fileName, Context.MODE_PRIVATE);

    }


    public String[] getSearchKeywords() {
        String allKeywords = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
        if (allKeywords.equals("")) {
            // An empty history returns null, not an empty array.
            return null;
        } else {
            String[] strArr = allKeywords.split(SEPARATE);
            return strArr;
        }

    }

    public void addSearchKeywords(String keywords) {
        if (!isContainKeywords(keywords)) {
            String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
            if (allData.length() > 0) {
                allData += SEPARATE;
            }
            // Insertion order is kept, so adding "b" to a stored "a" stores "a&&b".
            allData += keywords;
            Editor e = mSharedPreferences.edit();
            e.putString(KEY_SEARCH_KEYWORDS, allData);
            e.commit();
        }
    }

    public void removeSearchKeywords(String keywords) {
        String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
        StringBuilder sb = new StringBuilder();
        // Rebuilds the list without equal entries, so removing "b" from "a&&b&&c" stores "a&&c".
        // An empty store splits into one empty item, and the stored value stays empty.
        for (String item : allData.split(SEPARATE)) {
            if (!item.equals(keywords)) {
                if (sb.length() > 0) {
                    sb.append(SEPARATE);
                }
                sb.append(item);
            }
        }
        allData = sb.toString();
        Editor e = mSharedPreferences.edit();
        e.putString(KEY_SEARCH_KEYWORDS, allData);
        e.commit();
    }

    public boolean isContainKeywords(String keywords) {
        String allData = mSharedPreferences.getString(KEY_SEARCH_KEYWORDS, "");
        // Padding with separators on both sides makes only whole entries match, so checking "ab"
        // against a stored "abc" returns false.
        return (SEPARATE + allData + SEPARATE).contains(SEPARATE + keywords + SEPARATE);
    }

    public void removeAllSearchKeywords() {
        Editor e = mSharedPreferences.edit();
        e.remove(KEY_SEARCH_KEYWORDS);
        e.commit();
    }

    public void clearSharedPrefs(Context context) {
        Editor e = mSharedPreferences.edit();
        e.clear();
        e.commit();
    }

}
