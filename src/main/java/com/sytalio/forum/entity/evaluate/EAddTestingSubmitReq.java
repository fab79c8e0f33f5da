/*
 * Submits the delivery address chosen for an evaluation's reward: httpData posts evaluation_id and
 * address_id to the shop host's "/eadd-testing-submit" path, and the handler expects a
 * ResultModel.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class EAddTestingSubmitReq extends AbsGMRequest {

    /**
     * 获奖对应的订单id
     */
    public int evaluation_id;

    /**
     * 对应的收货地址id
     */
    public int address_id;


    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eadd-testing-submit";
    }

    /**
     * 获取请求参数
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("evaluation_id", evaluation_id);
            // Both ids are always sent, including when they still hold the default 0.
            jsonObject.put("address_id", address_id);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
