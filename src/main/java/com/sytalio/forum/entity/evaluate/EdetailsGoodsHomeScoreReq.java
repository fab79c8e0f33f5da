/*
 * Fetches the per-project scores of an evaluation. It posts evaluation_id to /edetails-score and
 * delivers an EdetailsGoodsHomeScoreModel array to the handler.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 获取产品评测评分
 */
public class EdetailsGoodsHomeScoreReq extends AbsGMRequest {

    public int evaluation_id;

    @Override
    public Class getJsonCls() {
        return EdetailsGoodsHomeScoreModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/edetails-score";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // Exceptions are swallowed, so a failed put silently sends an empty body.
        try {
            obj.put("evaluation_id", evaluation_id);
        } catch (Exception e) {

        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<EdetailsGoodsHomeScoreModel[]> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }

}
