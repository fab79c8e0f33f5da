/*
 * Loads the knowledge points of one category: set cid, then httpData hands the request to
 * GMNetRequest.post. The body holds only cid, the path is knowledge/list, and the handler receives
 * an array of KnowledgeListResp, one per sub-category.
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
 *  小知识列表
 */
public class KnowledgeListReq extends AbsGMRequest {

    /**
     * The only body field, sent as 0 if the caller never sets it.
     */
    public long cid;

    @Override
    public Class getJsonCls() {
        return KnowledgeListResp[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() + "/knowledge/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cid", cid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<KnowledgeListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
