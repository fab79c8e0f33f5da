/*
 * Posts an empty JSON body to the /home-purchase-goods path on the shop host and delivers the
 * result as one HomePurchaseGoodsResp, a scene together with its goods list.
 */
package com.sytalio.forum.entity.time_spike;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 首页抢购商品列表
 */
public class HomePurchaseGoodsReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return HomePurchaseGoodsResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/home-purchase-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<HomePurchaseGoodsResp> handler) {
        // The handler's type matches the class named by getJsonCls.
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
