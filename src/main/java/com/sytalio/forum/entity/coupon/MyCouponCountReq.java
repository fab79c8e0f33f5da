/*
 * Asks the shop host's mycoupon-count path for coupon counts and declares MyCouponCountResp, which
 * holds expire, unused and used counts, as the response class. httpData posts it through the
 * shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.coupon;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class MyCouponCountReq extends AbsGMRequest {
    @Override
    public Class getJsonCls() {
        return MyCouponCountResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/mycoupon-count";
    }


    @Override
    public JSONObject getJsonObject() {
        // No parameters are sent, but an empty body object is still returned rather than null.
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<MyCouponCountResp> handler) {
        GMNetRequest.getInstance().post(context,this, handler);
    }

}
