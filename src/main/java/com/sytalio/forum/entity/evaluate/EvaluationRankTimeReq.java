/*
 * Fetches the ranking entries for one evaluation category from /eranking-time on the shop host. It
 * sends category_id and parses the reply as an EvaluationRankTimeModel array, which httpData
 * passes to the caller's handler.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 获取排行榜
 */
public class EvaluationRankTimeReq extends AbsGMRequest {
    public int category_id;  //测评类目ID

    @Override
    public Class getJsonCls() {
        return EvaluationRankTimeModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eranking-time";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // category_id is sent exactly as set, so it goes out as 0 if the caller never assigns
            // it.
            json.put("category_id", category_id);
        } catch (Exception e) {
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<EvaluationRankTimeModel[]> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }

}
