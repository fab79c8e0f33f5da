/*
 * Requests the currently active areas from "/hot/area" on the "v3" host. It sends page and count
 * and declares an array of HotAreaResp as the reply type.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时热度活跃区API
 */
public class HotAreaReq extends BaseRequest {

    public int page = 1;//从1开始
    /**
     * The default asks for 5 areas per page, while the other list requests here default to 20.
     */
    public int count = 5;

    @Override
    public Class getJsonCls() {
        return HotAreaResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/hot/area";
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

    public void httpData(Context context,HttpCallback<HotAreaResp[]> cb) {
        RequestManager.getInstance().request(context, this, cb);
    }

}
