/*
 * Builds the paged goods list query for a shop, filtered by type and ordered by price or sale. The
 * caller sets the fields, then httpData posts all six as the JSON body to /shop-goods and hands
 * GoodsResp[] to the handler. The TYPE_ constants give the values for type, and the SORT_
 * constants give the values for price and sale.
 */
package com.sytalio.forum.entity.shop_home;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.shop.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品列表
 */
public class ShopGoodsReq extends AbsGMRequest {
    public int shop_id;
    /**
     * Paging starts at 1 with 20 items, so a fresh request asks for the first 20 goods.
     */
    public int page = 1;
    public int count = 20;
    public int type;// 类型:0-全部,1-今日新品
    public int price = 0;// 价格
    public int sale = 0;// 销量

    public static final int TYPE_ALL = 0;// 所有
    public static final int TYPE_DAY = 1;// 今日新品

    public static final int SORT_DEFAULT = 0;// 默认(销量价都是默认)
    /**
     * Ascending is 2 and descending is 1, so the codes do not follow their listed order; compare
     * against the constants, not the numbers.
     */
    public static final int SORT_UP = 2;// 升序
    public static final int SORT_DOWN = 1;// 降序

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/shop-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shop_id", shop_id);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("type", type);
            jsonObject.put("price", price);
            jsonObject.put("sale", sale);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<GoodsResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
