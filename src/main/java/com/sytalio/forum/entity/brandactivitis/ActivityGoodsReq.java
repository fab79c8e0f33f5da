/*
 * Builds and sends the paged, sortable goods list for one activity. Callers set the public fields,
 * then call httpData, which posts them through the shared GMNetRequest singleton. The reply is
 * parsed into a GoodsResp array, matching the handler type.
 */
package com.sytalio.forum.entity.brandactivitis;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.shop.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityGoodsReq extends AbsGMRequest {
    /**
     * Paging starts at page 1 with 20 items per page; callers raise page to load more.
     */
    public int page = 1;
    public int count = 20;
    public String act_id;
    public int price; // 1: 由低到高 2： 由高到低
    public int sale; 	// 1: 由低到高 2： 由高到低

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/activity-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // On Android's org.json, putting a null value removes the key, so an unset act_id is
            // not sent at all.
            object.put("act_id", act_id);
            object.put("page", page);
            object.put("count", count);
            object.put("price", price);
            object.put("sale", sale);
        } catch (JSONException e) {
            // The exception is only printed, and the object is still returned with whatever keys
            // were added before the failure.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * getJsonCls returns GoodsResp[].class, so the handler must be typed GoodsResp[] to receive
     * the parsed reply.
     */
    public void httpData(Context context, GMApiHandler<GoodsResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
