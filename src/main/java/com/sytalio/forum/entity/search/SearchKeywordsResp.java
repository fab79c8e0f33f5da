/*
 * One hot keyword from the discovery list, holding the keyword, a url and an inherited type.
 * launch chooses which page to open from the type, and getSceneParams builds the JSON argument
 * string for the Flutter scene route.
 */
package com.sytalio.forum.entity.search;

import android.content.Context;

import com.gm.common.utils.LogUtil;
import com.sytalio.forum.entity.homepage.BaseTypeModel;
import com.sytalio.forum.ui.flutter.flutter_activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *搜索发现关键字返回数据
 */
public class SearchKeywordsResp extends BaseTypeModel {

    public String keyword;
    public String url;

    public boolean launch(Context context){
        LogUtil.d("[dev]--baseType--" + type);
        // Type 66 opens the Flutter "/scene" route, with the keyword as title and url as id. Every
        // other type falls through to the inherited launch with url and keyword.
        if (type == 66) {
            flutter_activity.launch(context, "/scene", getSceneParams());
        } else {
            launch(context, url, keyword);
        }

        // Returns true whichever branch ran.
        return true;
    }

    public String getSceneParams() {
        String param = "";
        JSONObject result = new JSONObject();
        try {
            result.put("title", keyword);
            result.put("id", url);
            result.put("type",type);
            result.put("fromNative", 1);

            // toString(1) indents the JSON by one space. On a JSONException the method returns the
            // empty string.
            param = result.toString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
    @Override
    public String toString() {
        return "SearchKeywordsResp{" +
                ", keyword='" + keyword + '\'' +
                ", url='" + url + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

}
