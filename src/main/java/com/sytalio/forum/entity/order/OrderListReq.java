/*
 * Requests one page of the user's shop orders filtered by status, and reads the reply as an array
 * of OrderListResp.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListReq extends AbsGMRequest {

    public int page = 1;
    /**
     * 0 matches OrderStatus.ORDER_ALL, so the default asks for orders of every status, starting at
     * page 1 with 20 orders per page.
     */
    public int status = 0;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return OrderListResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/order-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject params = new JSONObject();
        try {
            params.put("page", page);
            params.put("status", status);
            params.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
