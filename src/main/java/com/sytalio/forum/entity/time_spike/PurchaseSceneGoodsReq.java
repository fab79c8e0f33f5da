/*
 * Fetches one page of goods for a flash-sale scene from /purchase-scene-goods, sending pid, page
 * and count, and returns them as TimeSpikeGoodsModel[] through httpData's handler.
 */
package com.sytalio.forum.entity.time_spike;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.gm.lib.utils.GMStrUtil;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抢购场次商品列表
 */
public class PurchaseSceneGoodsReq extends AbsGMRequest {
    public int pid;
    public int page;
    /**
     * Page size; 20 unless the caller changes it.
     */
    public int count = 20;
    public String goods_id = "";
    public String sku_id = "";

    @Override
    public Class getJsonCls() {
        return TimeSpikeGoodsModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/purchase-scene-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            // goods_id and sku_id travel as a pair: both are sent only when GMStrUtil.isValid
            // accepts each, and if either fails neither is added, so a half-set pair is dropped.
            if (GMStrUtil.isValid(goods_id) && GMStrUtil.isValid(sku_id)) {
                jsonObject.put("goods_id", goods_id);
                jsonObject.put("sku_id", sku_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<TimeSpikeGoodsModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
