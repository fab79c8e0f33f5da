/*
 * Fetches one knowledge point: set kid, then httpData hands the request to GMNetRequest.post with
 * kid and expert_count in the body, and the handler receives a KnowledgeResp.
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
 * 一篇知识点
 */
public class KnowledgeReq extends AbsGMRequest {
    /**
     * KnowledgeResp.filter also reads this and cuts the expert list to this many entries, whatever
     * the server sends.
     */
    public static final int MAX_EXPERT_COUNT = 3;
    public long kid; //知识点 id，knowledge 列表
    /**
     * Sent as 3 unless changed, but filter still trims to MAX_EXPERT_COUNT, so raising only this
     * field shows no more experts.
     */
    public int expert_count = MAX_EXPERT_COUNT;  //专家显示个数 默认3 不需要传
    @Override
    public Class getJsonCls() {
        return KnowledgeResp.class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() + "/knowledge";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("kid", kid);
            jsonObject.put("expert_count", expert_count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<KnowledgeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
