/*
 * Requests the shop category tags from /shop-top on the LD shop host. The class has no fields, so
 * every call posts an empty JSON body, and the handler receives ShopTopModel[].
 */
package com.sytalio.forum.entity.shop_home;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 店铺分类
 */
public class ShopTopReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return ShopTopModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/shop-top";
    }

    @Override
    public JSONObject getJsonObject() {
        // Nothing is added, so the body is always {}.
        JSONObject jsonObject = new JSONObject();
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ShopTopModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
