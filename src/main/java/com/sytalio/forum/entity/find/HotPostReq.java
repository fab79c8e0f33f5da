/*
 * Requests today's hot posts from "/hot-today" on the "v3" host. It sends page, count and hid, and
 * declares an array of PostModel as the reply type. httpPostData hands the request to the shared
 * RequestManager.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.homepage.PostModel;

import org.json.JSONException;
import org.json.JSONObject;

public class HotPostReq extends BaseRequest {
    /**
     * Pages start at 0 here, unlike HotAreaReq, so the second page is 1.
     */
    public int page = 0;// 页数（默认为0）
    public int count = 20;// 数量
    /**
     * hid is always put in the body, so an empty hid is sent as an empty string rather than left
     * out.
     */
    public String hid = "";

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("hid", hid);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/hot-today";
    }

    @Override
    public Class getJsonCls() {
        return PostModel[].class;
    }

    public void httpPostData(Context context, HttpCallback<PostModel[]> cb) {
        RequestManager.getInstance().request(context, this, cb);
    }
}
