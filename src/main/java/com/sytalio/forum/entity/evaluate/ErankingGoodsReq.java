/*
 * Requests one page of ranked products for a category, narrowed by pid. It posts category_id, pid,
 * page and count to /eranking-goods and expects an ErankingGoodsModel array.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 排行榜 分类下产品排行榜
 */
public class ErankingGoodsReq extends AbsGMRequest {

    public int pid;
    public int category_id;
    public int page;
    /**
     * Page size defaults to 20 entries unless the caller changes it before sending.
     */
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return ErankingGoodsModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eranking-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // Exceptions are swallowed, so a failure partway returns only the keys already put.
        try {
            obj.put("category_id", category_id);
            obj.put("pid", pid);
            obj.put("page", page);
            obj.put("count", count);
        } catch (Exception e) {

        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<ErankingGoodsModel[]> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }

}
