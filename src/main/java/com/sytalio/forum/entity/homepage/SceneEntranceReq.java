/*
 * Requests the scene entrance list as an array of SceneEntranceResp by posting client, page, count
 * and type. Unlike the other requests here, it uses a fixed absolute URL instead of the inherited
 * BaseUrl.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 场景功能入口列表
 */

public class SceneEntranceReq extends AbsGMRequest {

    public int client=2;//客户端   1ios  2android
    public int page=1;
    /**
     * By default this asks for the first page of 16 entries, marked as coming from the Android
     * client.
     */
    public int count=16;
    public int type;//类型   0主题场景    1头条资讯

    @Override
    public Class getJsonCls() {
        return SceneEntranceResp[].class;

    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", type);
            jsonObject.put("client", client);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String getUrl() {
        return "https://api.example/h5/scene/home-entrance";
    }
}
