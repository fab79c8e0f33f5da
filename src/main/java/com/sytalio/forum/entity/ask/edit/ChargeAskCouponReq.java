/*
 * Asks the v3 question/coupon endpoint which coupons can be used when asking the expert given by
 * answer_uid. The body carries only that id, and httpData posts it through the shared
 * GMNetRequest.
 */
package com.sytalio.forum.entity.ask.edit;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.entity.coupon.ShopUseCouponResp;

import org.json.JSONException;
import org.json.JSONObject;

public class ChargeAskCouponReq extends AbsGMRequest {

    public int answer_uid;

    @Override
    public Class getJsonCls() {
        // The reply is parsed as an array of ShopUseCouponResp, so the handler in httpData is
        // typed to that array.
        return ShopUseCouponResp[].class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v3") + "/" + "question/coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("answer_uid", answer_uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<ShopUseCouponResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
