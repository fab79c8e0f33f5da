/*
 * Posts to /purchase-remind on the shop host to turn a sale reminder on or off for one goods SKU
 * within a scene, with the result handed to a ResultModel handler.
 */
package com.sytalio.forum.entity.time_spike;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRemindReq extends AbsGMRequest {
    public static final int TYPE_UNREMIND = 0;
    public static final int TYPE_REMIND = 1;
    public int pid;
    public String goods_id;
    public int sku_id;
    /**
     * Set to TYPE_REMIND (1) or TYPE_UNREMIND (0); it is sent as given, so other values are not
     * rejected here.
     */
    public int type;

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/purchase-remind";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("goods_id", goods_id);
            jsonObject.put("sku_id", sku_id);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
