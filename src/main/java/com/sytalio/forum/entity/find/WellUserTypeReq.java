/*
 * Builds a paged POST to the v3 well/user/type endpoint whose body carries count and page. The
 * reply is mapped to a WellUserTypeResp array and delivered through httpData's handler.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高手推荐首页动态高手内容接口
 */
public class WellUserTypeReq extends AbsGMRequest {

    /**
     * page : 当前页(默认1)
     * count : 高手获取条数(默认20)
     */
    public int page = 1;
    /**
     * Both page and count go into the body; with the defaults it asks for the first page of 20
     * entries.
     */
    public int count = 20;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/well/user/type";
    }

    @Override
    public Class getJsonCls() {
        return WellUserTypeResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
            jsonObject.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<WellUserTypeResp[]> responseHandler) {
        GMNetRequest.getInstance().post(context, this, responseHandler);
    }
}
