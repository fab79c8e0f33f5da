/*
 * Requests the full category list. getJsonObject builds an empty JSON body, getUrl points at
 * category/list under the school base URL, and httpData hands the request to GMNetRequest.post
 * with a handler typed for an array of CategoryListResp.
 */
package com.sytalio.forum.entity.school;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.SchoolBaseUrl;

import org.json.JSONObject;

/**
 * 分类列表
 */
public class CategoryListReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return CategoryListResp[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() + "/category/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<CategoryListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
