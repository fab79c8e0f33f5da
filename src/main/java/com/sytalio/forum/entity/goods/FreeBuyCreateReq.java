/*
 * Describes a request to the shop host's free-buy/create path whose body sends goods_id,
 * activity_id and source, with the reply mapped to a FreeBuyCreateResp.
 */
package com.sytalio.forum.entity.goods;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeBuyCreateReq extends AbsGMRequest {


    /**
     * goods_id :
     * activity_id :
     * source : 6
     */

    public int goods_id;
    public int activity_id;
    /**
     * source is 6 unless the caller changes it; goods_id and activity_id stay 0 if never set and
     * are still sent.
     */
    public int source = 6;

    @Override
    public Class getJsonCls() {
        return FreeBuyCreateResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/free-buy/create";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("goods_id", goods_id);
            jsonObject.put("activity_id", activity_id);
            jsonObject.put("source", source);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
