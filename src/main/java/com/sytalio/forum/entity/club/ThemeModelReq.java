/*
 * Fetches one club's theme categories. fid is put both in the URL path and in the body, and
 * httpData posts through GMNetRequest with a handler typed to ThemeModelResp.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个圈子的主题分类列表
 */
public class ThemeModelReq extends AbsGMRequest {

    public String fid = ""; // 圈子id

    public void setFid(String fid) {
        this.fid = fid;
    }

    @Override
    public Class getJsonCls() {
        return ThemeModelResp.class;
    }

    @Override
    public String getUrl() {
        // With fid "25" the URL is BaseUrl + "/threadclass/25"; an empty fid leaves the path
        // ending in a slash.
        return BaseUrl + "/threadclass/" + fid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("fid", fid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<ThemeModelResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
