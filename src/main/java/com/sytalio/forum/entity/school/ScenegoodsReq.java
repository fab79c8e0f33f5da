/*
 * Fetches one page of goods inside a scene. Set sid, sub_sid, page and count, then httpData hands
 * the request to GMNetRequest.post with all four values posted to the scenegoods path. The handler
 * gets an array of SchoolGoodsItemModel.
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
 * 猫语场景内-商品列表
 */
public class ScenegoodsReq extends AbsGMRequest {

    public long sub_sid;
    public long sid;
    public int page;
    /**
     * Unlike CategorygoodsReq, count has no default, so it is sent as 0 unless the caller sets it.
     */
    public int count;

    @Override
    public Class getJsonCls() {
        return SchoolGoodsItemModel[].class;
    }

    @Override
    public String getUrl() {
        return SchoolBaseUrl.getBaseUrl() +"/scenegoods";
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

    public void httpData(Context context, GMApiHandler<SchoolGoodsItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
