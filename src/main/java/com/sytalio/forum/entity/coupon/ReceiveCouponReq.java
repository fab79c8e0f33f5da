/*
 * Claims a coupon by posting its id and an overall flag to the shop host's receive-coupon path.
 * getJsonObject builds the body, the response is declared as a ResultModel, and httpData sends the
 * request through the shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.coupon;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveCouponReq extends AbsGMRequest {
    public int id; // 优惠券id
    /**
     * Defaults to TYPE_RECEIVE_TYPE_SHOP (0). Set it to TYPE_RECEIVE_TYPE_ALL (1) for a general
     * coupon, which matches the overall values that MyCouponModel.launch checks.
     */
    public int overall = 0;

    public static final int TYPE_RECEIVE_TYPE_SHOP = 0; // 领取品牌商的优惠券
    public static final int TYPE_RECEIVE_TYPE_ALL = 1; // 领取GM通用优惠券

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/receive-coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            // Both keys are sent even when overall keeps its default of 0.
            jsonObject.put("overall",overall);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context,this, handler);
    }
}
