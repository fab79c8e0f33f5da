/*
 * Requests one page of a past ranking for a category and month. It posts category_id, month, page
 * and count to /eranking-history and returns the same ErankingGoodsModel rows as the current
 * ranking.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class ErankingHistoryReq extends AbsGMRequest {

    public int category_id;
    public int month ;
    public int page ;
    /**
     * Page size defaults to 20 entries unless the caller changes it before sending.
     */
    public int count  = 20;

    @Override
    public Class getJsonCls() {
        return ErankingGoodsModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eranking-history";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        // Exceptions are swallowed, so a failure partway returns only the keys already put.
        try {
            obj.put("category_id",category_id);
            obj.put("month",month);
            obj.put("page",page);
            obj.put("count",count);
        } catch (Exception e) {

        }

        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<ErankingGoodsModel[]> handler) {
        GMNetRequest.getInstance().post(ctx,this, handler);
    }

}
