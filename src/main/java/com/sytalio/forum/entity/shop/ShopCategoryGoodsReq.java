/*
 * Describes a paged goods query for one category of one shop. The caller fills the public int
 * fields, then calls httpData, which posts this object through the shared GMNetRequest instance
 * and delivers GoodsResp[] to the handler. getUrl, getJsonObject and getJsonCls supply the
 * endpoint, body and reply type.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoryGoodsReq extends AbsGMRequest {
    public int shop_id;
    public int category_id;
    public int page;
    public int count;
    public int price;
    public int sale;

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/shop-category-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        // Every field is sent, so any left unset go out as 0; page and count have no defaults in
        // this class.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", shop_id);
            jsonObject.put("category_id", category_id);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("price", price);
            jsonObject.put("sale", sale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<GoodsResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
