/*
 * Describes a request to the shop host's goods-ad path that sends a single goods_id and has the
 * reply mapped to one GoodsAdResp.
 */
package com.sytalio.forum.entity.goods;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsAdReq extends AbsGMRequest {

    /**
     * goods_id :
     */

    public int goods_id;

    @Override
    public Class getJsonCls() {
        return GoodsAdResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/goods-ad";
    }

    /**
     * If put fails, the exception is printed and the empty object is still returned.
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("goods_id", goods_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
