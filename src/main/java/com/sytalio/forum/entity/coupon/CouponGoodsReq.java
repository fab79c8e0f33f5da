/*
 * Requests one page of the goods that a coupon applies to, optionally sorted by price or by sales.
 * The six fields are sent as JSON to the coupon-goods path on the LD shop host. httpData posts
 * this object through the shared GMNetRequest instance, and the handler is typed to match the
 * GoodsResp[] named in getJsonCls.
 */
package com.sytalio.forum.entity.coupon;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;
import com.sytalio.forum.entity.shop.GoodsResp;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponGoodsReq extends AbsGMRequest {

    /**
     * These three codes are the values meant for both the price and sale fields below.
     */
    public static final int SORT_DEFALUT = 0;// 默认排序
    public static final int SORT_DOWN_TO_UP = 1;// 由低到高
    public static final int SORT_UP_TO_DOWN = 2;// 由高到低

    /**
     * Both ids default to 0, and both are always sent, set or not.
     */
    public int cp_coupon_id = 0;// 卡卷id
    public int coupon_id = 0;// 优惠券id
    public int price;// 改字段为number类型，0表示按照默认排序、1表示由低到高、2表示有高到低
    public int sale;// 改字段为number类型，0表示按照默认排序、1表示由少到多、2表示有多到少
    /**
     * Paging starts at 1 here, not at 0.
     */
    public int page = 1;// 分页
    public int count = 20;// 每页数量

    @Override
    public Class getJsonCls() {
        return GoodsResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/coupon-goods";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cp_coupon_id", cp_coupon_id);
            jsonObject.put("coupon_id", coupon_id);
            jsonObject.put("price", price);
            jsonObject.put("sale", sale);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<GoodsResp[]> handler) {
        // The handler's generic type must agree with getJsonCls, which names GoodsResp[].
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
