/*
 * Requests one page of coupons for either a shop detail or a goods detail view. page, count and
 * shop_id are always sent; type decides which extra keys go in. httpData posts this object through
 * the shared GMNetRequest instance, with a handler typed to the CouponResp[] that getJsonCls
 * names.
 */
package com.sytalio.forum.entity.coupon;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponReq extends AbsGMRequest {

    public static final int TYPE_SHOP_DETAIL = 1;            // 商家详情
    public static final int TYPE_GOODS_DETAIL = 2;            // 商品详情

    public int page = 1;
    public int count = 20;
    /**
     * Always sent, as 0 when it is not set, even for a goods-detail request.
     */
    public int shop_id = 0;
    public String goods_id = "";
    public int sku_id = 0;
    /**
     * Defaults to 0, which matches neither constant.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return CouponResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("shop_id", shop_id);

            // Type 2 adds type, goods_id and sku_id, and type 1 adds only type. Any other value,
            // including the default 0, leaves the type key out entirely.
            if (type == TYPE_GOODS_DETAIL) {
                jsonObject.put("type", type);
                jsonObject.put("goods_id", goods_id);
                jsonObject.put("sku_id", sku_id);
            } else if (type == TYPE_SHOP_DETAIL) {
                jsonObject.put("type", type);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * The handler's generic type must agree with getJsonCls, which names CouponResp[].
     */
    public void httpData(Context context, GMApiHandler<CouponResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
