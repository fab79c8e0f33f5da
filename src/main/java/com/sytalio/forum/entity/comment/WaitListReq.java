/*
 * Lists the goods in one order that still await review. order_id is the only body field, the
 * response type is a CommentListResp array, and httpData posts through GMNetRequest.
 */
package com.sytalio.forum.entity.comment;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待评价商品
 */
public class WaitListReq extends AbsGMRequest {

    /**
     * Null by default; org.json drops a null value, so an unset order_id sends an empty body.
     */
    public String order_id;

    @Override
    public Class getJsonCls() {
        return CommentListResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/wait-comment-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The handler is a raw type, so its result type is not checked at compile time.
     */
    public void httpData(Context context, GMApiHandler handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
