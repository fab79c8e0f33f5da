/*
 * Posts an empty body to /purchase-scene on the shop host and gets the flash-sale scenes back as a
 * PurchaseSceneModel array via httpData.
 */
package com.sytalio.forum.entity.time_spike;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 抢购场次
 */
public class PurchaseSceneReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return PurchaseSceneModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/purchase-scene";
    }

    @Override
    public JSONObject getJsonObject() {
        // The body is always empty, so callers have nothing to set before httpData.
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<PurchaseSceneModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
