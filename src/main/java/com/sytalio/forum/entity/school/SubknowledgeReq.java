/*
 * Requests one page of sub-knowledge entries for a tag id. getUrl, getJsonCls and getJsonObject
 * tell the AbsGMRequest base where to post, which array type to parse the reply into, and what
 * body to send. httpData hands the request to the GMNetRequest instance with the caller's handler.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 知识详情
 */
public class SubknowledgeReq extends AbsGMRequest {

    public long tagid; // 知识ID
    public int page;
    /**
     * Page size sent with every request, 20 unless the caller changes it.
     */
    public int count = 20;

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getHostWithVersion("v3") + "/bellpetschool/post";
    }

    @Override
    public Class getJsonCls() {
        return SubKnowledgeResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("tagid", tagid);
            jsonObject.put("page", page);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            // A JSONException is only printed, and the body built so far is still returned and
            // sent.
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<SubKnowledgeResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
