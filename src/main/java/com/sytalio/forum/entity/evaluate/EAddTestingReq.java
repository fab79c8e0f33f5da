/*
 * Requests reward statistics for an evaluation: it posts evaluation_id to the shop host's
 * "/eadd-testing" path, and the response is parsed into EAddTestingResp. httpData sends the
 * request through the GMNetRequest singleton.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 获取测评宝典统计奖励的接口
 */
public class EAddTestingReq extends AbsGMRequest {

    /**
     * 获奖对应的订单id
     */
    public int evaluation_id;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eadd-testing";
    }

    @Override
    public Class getJsonCls() {
        return EAddTestingResp.class;
    }

    /**
     * 获取请求参数
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is just {"evaluation_id": n}; the default 0 is sent if the field was never
            // set.
            jsonObject.put("evaluation_id", evaluation_id);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<EAddTestingResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
