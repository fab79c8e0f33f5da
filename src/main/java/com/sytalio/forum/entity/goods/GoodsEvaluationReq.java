/*
 * Describes a POST to the shop host's evaluation path that sends sku_id and count and delivers the
 * reply as a GoodsEvaluationResp array to httpData's handler.
 */
package com.sytalio.forum.entity.goods;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsEvaluationReq extends AbsGMRequest {

    public int count = 10;
    public String sku_id;

    @Override
    public Class getJsonCls() {
        return GoodsEvaluationResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/evaluation";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json removes a key whose value is null, so an unset sku_id is left out of the
            // body rather than sent as null.
            jsonObject.put("sku_id", sku_id);
            jsonObject.put("count", count);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<GoodsEvaluationResp[]> responseHandler) {
        GMNetRequest.getInstance().post(context, this, responseHandler);
    }
}
