/*
 * Posts page, count, uid and status to the shop host's agent-child-order path and expects an array
 * of AgentChildOrderResp. status picks a rebate bucket with the TYPE_ constants 0, 1 or 2.
 * AgentChildOrderResp.getEaringTimeStr compares its argument against TYPE_NO_BALANCE from this
 * class, so changing these values also changes that display.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentChildOrderReq extends AbsGMRequest {

    /**
     * 0-未生效返利
     */
    public static final int TYPE_NO_BALANCE = 0;

    /**
     * 1-无效返利
     */
    public static final int TYPE_INVALID_BALANCE = 1;

    /**
     * 2-已有效返利
     */
    public static final int TYPE_HAVE_BALANCE = 2;

    public int page;
    public int count = 20;
    public int uid;
    /**
     * Defaults to 0, which equals TYPE_NO_BALANCE, so an unset request sends the not-yet-effective
     * bucket.
     */
    public int status;

    @Override
    public Class getJsonCls() {
        return AgentChildOrderResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-child-order";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("uid", uid);
            jsonObject.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AgentChildOrderResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
