/*
 * Requests one page of bonus coupons for a coupon id, sending id, page, count and type as JSON to
 * the coupon-bonus path on the LD shop host. The reply is named as CouponSendResp[].
 */
package com.sytalio.forum.entity.coupon;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponSendReq extends AbsGMRequest {

    public int id;// 优惠券id
    public int page = 1;// 分页
    public int count = 20;// 每页数量
    /**
     * Has no default, so it is sent as 0 unless it is set.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return CouponSendResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/coupon-bonus";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}
