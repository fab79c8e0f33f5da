/*
 * Fetches what a share tag points to, by posting to "/sharetaggoods" on the ACT shop host. The
 * body carries the tag id, type, sort flags and paging. getJsonCls picks the reply class by type:
 * TYPE_GOODS expects an array of GoodsResp, and any other type expects a single
 * ShareTagGoodsListResp. WellGoodTagModel relies on that single-object form for brand and link
 * tags.
 */
package com.sytalio.forum.entity.well_good;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.shop.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTagGoodsListReq extends AbsGMRequest {

    // 排序值
    public static final int SORT_DEFAULT = 0;//默认排序
    public static final int PRICE_DOWN_TO_UP = 1;
    public static final int SALE_UP_TO_DOWN = 2;//销量降序

    //类型
    public static final int TYPE_GOODS = 1;
    /**
     * These values match WellGoodTagModel's types: 2 replies with a brand, and 3 with a link.
     */
    public static final int TYPE_BRAND = 2;
    public static final int TYPE_H5 = 3;

    public int tag_id;
    public int type;

    /**
     * price and sale are sent as plain ints, both 0 by default. page starts at 1, and count asks
     * for 20 per page.
     */
    public int price = 0;
    public int sale = 0;
    public int page = 1;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        // For example, type 1 gives GoodsResp[]. Types 2 and 3, and an unset type of 0, give
        // ShareTagGoodsListResp.
        if (type == TYPE_GOODS){
            return GoodsResp[].class;
        }
        return ShareTagGoodsListResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getACTShopHost() + "/sharetaggoods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("tag_id", tag_id);
            object.put("type", type);
            object.put("price", price);
            object.put("sale", sale);
            object.put("page", page);
            object.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The handler here is typed for the goods array, which fits TYPE_GOODS. WellGoodTagModel posts
     * types 2 and 3 itself, with a ShareTagGoodsListResp handler.
     */
    public void httpData(Context context, GMApiHandler<GoodsResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
