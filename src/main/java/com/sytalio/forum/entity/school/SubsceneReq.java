/*
 * Requests one page of posts for a sub_sid and sid pair and parses the reply into
 * SchoolPostModelItemModel entries. httpData posts it through the GMNetRequest instance, which
 * uses getUrl and getJsonObject for the call.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class SubsceneReq extends AbsGMRequest {
    public long sub_sid;
    public long sid;
    public int page;
    /**
     * There is no default here, so count is sent as 0 unless the caller sets it.
     */
    public int count;

    @Override
    public String getUrl() {
        // Built on the unversioned school base URL, unlike SubknowledgeReq, which asks for a v3
        // host.
        return  SchoolBaseUrl.getBaseUrl() + "/subscene";
    }

    @Override
    public Class getJsonCls() {
        // Replies parse into SchoolPostModelItemModel, not SubSceneItemModel.
        return SchoolPostModelItemModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("sub_sid", sub_sid);
            jsonObject.put("sid", sid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<SchoolPostModelItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
