/*
 * Asks the LD shop host's /advertising endpoint for banner or icon entries, sending only count,
 * and parses the reply as a PictureConfigResp array.
 */
package com.sytalio.forum.entity.shop;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureConfigReq extends AbsGMRequest {

    /**
     * Defaults to 4 and is the only key in the request body.
     */
    public int count = 4;  // 顶部轮播图/icon数量

    @Override
    public Class getJsonCls() {
        return PictureConfigResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/advertising";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public void httpData(Context context, GMApiHandler<PictureConfigResp[]> gmApiHandler) {
        GMNetRequest.getInstance().post(context, this, gmApiHandler);
    }
}
