/*
 * Loads hot knowledge keywords. It posts an empty JSON body to the schoolhotsearch path through
 * GMNetRequest.post and returns an array of KnowledgeItemModel, the same item type that keyword
 * search uses.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONObject;

/**
 * 热门知识点
 */
public class SchoolhotsearchReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return KnowledgeItemModel[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() +"/schoolhotsearch";
    }

    @Override
    public JSONObject getJsonObject() {
        // The request takes no parameters, so each call builds a new, empty object.
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<KnowledgeItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
