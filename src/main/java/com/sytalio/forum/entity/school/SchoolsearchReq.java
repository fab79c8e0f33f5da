/*
 * Searches knowledge points by keyword. Set words, page and count, then httpData hands the request
 * to GMNetRequest.post with all three posted to the schoolsearch path. The handler gets an array
 * of KnowledgeItemModel.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索关键词
 */
public class SchoolsearchReq extends AbsGMRequest {

    /**
     * Defaults to an empty string, so the words key is in the body even when no term was set.
     */
    public String words = ""; // 搜索词
    public int page;
    /**
     * count has no default and is sent as 0 unless the caller sets it.
     */
    public int count;

    @Override
    public Class getJsonCls() {
        return KnowledgeItemModel[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() +"/schoolsearch";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("words", words);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<KnowledgeItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
