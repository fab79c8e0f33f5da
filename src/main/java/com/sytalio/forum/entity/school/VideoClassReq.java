/*
 * Fetches one page of video classes from the v3 school host. Page and count are posted as JSON,
 * and the reply is decoded as a VideoClassResp array.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 视频分类
 */
public class VideoClassReq extends BaseRequest {

    public int page;
    /**
     * Only two classes per page by default, unlike the 20 the list requests here use.
     */
    public int count = 2;

    @Override
    public Class getJsonCls() {
        return VideoClassResp[].class;
    }

    @Override
    public String getUrl() {
        // Host and version come from SchoolBaseUrl rather than BaseUrl.
        return SchoolBaseUrl.getHostWithVersion("v3") + "/class/video";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("page", page);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, HttpCallback<VideoClassResp[]> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
