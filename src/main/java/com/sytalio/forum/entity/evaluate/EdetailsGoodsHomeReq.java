/*
 * Loads the main data of an evaluation detail page. It posts evaluation_id to /edetails-home and
 * delivers an EdetailsGoodsHomeResp to the handler.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 商品评价详情-首页
 */
public class EdetailsGoodsHomeReq extends AbsGMRequest{

    public int evaluation_id;

    @Override
    public Class getJsonCls() {
        return EdetailsGoodsHomeResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost()+"/edetails-home";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        // Exceptions are swallowed, so a failed put silently yields an empty request body.
        try {
            obj.put("evaluation_id",evaluation_id);
        } catch (Exception e) {

        }

        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<EdetailsGoodsHomeResp> handler) {
        GMNetRequest.getInstance().post(ctx,this, handler);
    }

}
