/*
 * Requests one page of coupons from the shop host's mycoupon path, filtered by status. The
 * response is declared as an array of MyCouponModel, and httpData posts the request through the
 * shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.coupon;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MycouponReq extends AbsGMRequest {
    /**
     * Page numbering starts at 1, and the defaults ask for the first 20 coupons.
     */
    public int page = 1;
    public int count = 20;
    /**
     * Status filter taking one of the TYPE_ values below. These status codes are separate from
     * ICouponBaseModel's discount type codes, even though both start at 0.
     */
    public int type = TYPE_NO_USE; // 优惠券类型

    public static final int TYPE_NO_USE = 0; // 未使用
    public static final int TYPE_HAVE_USE = 1; // 已使用
    public static final int TYPE_EXPIRE = 2; // 已过期
    public static final int TYPE_STOP = 3; // 已停用

    @Override
    public Class getJsonCls() {
        return MyCouponModel[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/mycoupon";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<MyCouponModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
