/*
 * Describes one POST to the v6 user/like-list endpoint. getJsonObject sends uid, last_time and
 * count, and getJsonCls makes the reply parse as an UpvoteModel array. Callers fill the public
 * fields, then call httpData, which gives this request to the shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.user_profile;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 接口-点赞列表
 */
public class UpvoteReq extends AbsGMRequest {

    /**
     * 用户id，0为当前用户
     */
    public int uid = 0;
    /**
     * 记录结束点，0为从头开始
     */
    public int last_time;
    /**
     * 显示数量
     */
    public int count = 20;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/user/like-list";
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
        return UpvoteModel[].class;
    }

    /**
     * The handler receives UpvoteModel arrays, matching getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<UpvoteModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
