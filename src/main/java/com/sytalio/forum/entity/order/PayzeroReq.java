/*
 * Sends an order id to the payzero endpoint and reads the reply as a plain ResultModel. httpData
 * posts the request through the shared GMNetRequest instance with a handler of that same type.
 */
package com.sytalio.forum.entity.order;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PayzeroReq extends AbsGMRequest {

    /**
     * If this is null, org.json drops the key and the body is empty.
     */
    public String order_id;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/payzero";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            params.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
