/*
 * Requests the latest content feed from "/content/latest" on the "v3" host. It sends a last_id
 * cursor and a count, and declares an array of HomePageResp as the reply type.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.homepage.HomePageResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获得发现列表
 */
public class ContentLatestReq extends BaseRequest {


    public int last_id = 0; //    首次加载为0, 之后加载传最后一个内容的ID
    public int count = 20; //    每次返回数目

    @Override
    public Class getJsonCls() {
        return HomePageResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3")+"/content/latest";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("last_id", last_id);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The callback's type parameter matches the array class from getJsonCls. Nothing here moves
     * last_id, so the caller must set it to the last item's id before each further load.
     */
    public void httpData(Context context,HttpCallback<HomePageResp[]> cb) {
        RequestManager.getInstance().request(context, this, cb);
    }
}
