/*
 * Requests the category list of one shop. Set shop_id, then call httpData; it posts a body holding
 * only shop_id through the GMNetRequest singleton and hands ShopCategoryResp[] to the handler.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCategoryReq extends AbsGMRequest {
    public int shop_id;

    @Override
    public Class getJsonCls() {
        return ShopCategoryResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/shop-category";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // put with a literal key and an int value does not throw here, so the catch exists
            // only to satisfy the checked exception.
            jsonObject.put("shop_id", shop_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ShopCategoryResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
