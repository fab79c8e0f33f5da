/*
 * Requests the user's account balance. It sends no body fields, since getJsonObject returns null,
 * and the reply is read as MyAccountResp.
 */
package com.sytalio.forum.entity.order;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class MyAccountReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return MyAccountResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/my-account";
    }

    @Override
    public JSONObject getJsonObject() {
        return null;
    }
}
