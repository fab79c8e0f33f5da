/*
 * Describes one POST to the v6 user/love-pet-time endpoint for browsing history. The body carries
 * uid, last_time and count, as in the other profile list requests, but the reply is parsed into
 * HomeRecommendNewModel objects rather than RecordModel. Callers set the fields, then call
 * httpData, which hands this request to the shared GMNetRequest.
 */
package com.sytalio.forum.entity.user_profile;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.homepage.HomeRecommendNewModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我爱我家浏览记录
 */
public class RecordReq extends AbsGMRequest {
    public int uid = 0;        // 用户id，0为当前用户
    public int last_time = 0;  // 记录结束点，0为从头开始，排序逻辑是时间从新到旧
    public int count = 20;     // 显示数量

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/user/love-pet-time";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("last_time", last_time);
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public Class getJsonCls() {
        // The parse type is the home page model, so any code that handles this response works with
        // HomeRecommendNewModel fields.
        return HomeRecommendNewModel[].class;
    }

    public void httpData(Context context, GMApiHandler<HomeRecommendNewModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
