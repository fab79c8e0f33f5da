/*
 * Describes a POST request to the v3 well/user/topn endpoint. getUrl supplies the address,
 * getJsonObject builds a body holding count, and getJsonCls tells the network layer to map the
 * reply to a WellUserTopnResp array, which httpData hands to the caller's handler.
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
 * 高手Topn榜接口(提供Topn高手信息，用不带分页)
 */
public class WellUserTopnReq extends AbsGMRequest {

    /**
     * count : 高手获取条数(必填)
     */
    public int count = 3;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/well/user/topn";
    }

    @Override
    public Class getJsonCls() {
        return WellUserTopnResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Passes this object itself to the shared GMNetRequest instance, so count must be set before
     * calling.
     */
    public void httpData(Context context, GMApiHandler<WellUserTopnResp[]> responseHandler) {
        GMNetRequest.getInstance().post(context, this, responseHandler);
    }
}
