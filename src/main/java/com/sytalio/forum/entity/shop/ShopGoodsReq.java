/*
 * Describes one page of goods for one shop, with type, price and sale values, as an HTTP request
 * to the shop host's "/shop-goods" path. The caller sets the public fields and calls httpData,
 * which hands this object to the RequestManager singleton. The request object supplies its URL and
 * JSON body and names GoodsResp[] as the response type, and the callback receives a GoodsResp
 * array.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopGoodsReq extends BaseRequest {

    /**
     * Each field is sent under a key of the same name, and any field left unset goes out as 0.
     */
    public int shop_id;
    public int page;
    public int count;
    public int type;
    public int price;
    public int sale;

    /**
     * Gives the array class, not GoodsResp, so that a JSON list in the response matches the
     * callback's GoodsResp[] type.
     */
    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/shop-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", shop_id);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("type", type);
            jsonObject.put("price", price);
            jsonObject.put("sale", sale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the request with its current field values, so set every field before calling this.
     */
    public void httpData(Context context, HttpCallback<GoodsResp[]> httpCallback) {
        RequestManager.getInstance().send(context, this, httpCallback);
    }
}
