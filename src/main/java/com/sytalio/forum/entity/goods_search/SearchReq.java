/*
 * Describes a paged goods search that posts its fields as JSON to the shop host's /search path and
 * expects a GoodsResp array back. Callers set words and, if needed, the sort tags and paging, then
 * call httpData. httpData hands this request and the handler to the shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.goods_search;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.shop.GoodsResp;
import com.sytalio.forum.ui.goods_list.GoodsSort;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchReq extends AbsGMRequest {
    
    public String words;
    /**
     * Sort tags start from GoodsSort.DEFAULT and are sent unchanged under the price and sale keys.
     */
    public int price = GoodsSort.DEFAULT.getPriceTag();
    public int sale = GoodsSort.DEFAULT.getSaleTag();
    
    /**
     * Page size defaults to 20 and pages start at 1.
     */
    public int count = 20;
    public int page = 1;
    
    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }
    
    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/search";
    }
    
    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("words", words);
            obj.put("price", price);
            obj.put("sale", sale);
            obj.put("count", count);
            obj.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    public void httpData(Context context, GMApiHandler<GoodsResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
