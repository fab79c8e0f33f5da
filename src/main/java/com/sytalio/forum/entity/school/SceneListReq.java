/*
 * Requests one page of scenes: httpData hands the request to GMNetRequest.post with page and count
 * in the body and scene/list as the path, and the handler gets an array of SceneItemModel.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneListReq extends AbsGMRequest {

    public int page;
    /**
     * Defaults to 20 per page; page starts at 0.
     */
    public int count = 20; // 默认20

    @Override
    public Class getJsonCls() {
        return SceneItemModel[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() +"/scene/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the field values current at the time of the call, so page must be changed before
     * calling again to load another page.
     */
    public void httpData(Context context, GMApiHandler<SceneItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
