/*
 * Requests the saved delivery addresses by posting an empty JSON body to the shop host's /address
 * path and parsing the reply as an array of AddressResp.
 */
package com.sytalio.forum.entity.address;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 收货地址列表
 */
public class AddressReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return AddressResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/address";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    /**
     * Posts through the shared GMNetRequest instance, with the handler typed as AddressResp[] to
     * match getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<AddressResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
