/*
 * Fetches the shown images for an evaluation. It posts only evaluation_id to /edetails-images and
 * hands an EdetailsGoodsHomeImagesResp to the handler.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 商品晒图
 */
public class EdetailsGoodsHomeImagesReq extends AbsGMRequest {

    public int evaluation_id;

    @Override
    public Class getJsonCls() {
        return EdetailsGoodsHomeImagesResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/edetails-images";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // A failure to put the id is swallowed and an empty body is returned without any sign to
        // the caller.
        try {
            obj.put("evaluation_id", this.evaluation_id);
        } catch (Exception e) {

        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<EdetailsGoodsHomeImagesResp> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }

}
