/*
 * Builds a POST request that sends a coupon code to the shop host's exchange-coupon path. getUrl
 * gives the address, getJsonObject builds the body and getJsonCls declares ResultModel as the
 * response class. httpData hands the request to the shared GMNetRequest instance.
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

public class ExchangeCouponReq extends AbsGMRequest {
    /**
     * Sent under the "code" key. org.json's put removes a name whose value is null, so a null code
     * leaves the key out of the body.
     */
    public String code;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/exchange-coupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context,this, handler);
    }
}
