/*
 * Posts a status and an agent uid to the shop host's agent-order-income path and expects one
 * AgentOrderIncomeResp holding the total for that status. The TYPE_ constants repeat the values 0,
 * 1 and 2 of AgentChildOrderReq's constants, so the two sets match only by value.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 当前具体类型收益接口
 */
public class AgentOrderIncomeReq extends AbsGMRequest {

    /**
     * 0-未生效返利
     */
    public static final int TYPE_NO = 0;

    /**
     * 1-无效返利
     */
    public static final int TYPE_INVALID = 1;

    /**
     * 2-已有效返利
     */
    public static final int TYPE_HAVE = 2;

    /**
     * 代理id
     */
    public int uid = 0;

    /**
     * 0-未生效返利 1-无效返利 2-已有效返利
     */
    public int status = 2;

    @Override
    public Class getJsonCls() {
        return AgentOrderIncomeResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-order-income";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // status defaults to 2 (TYPE_HAVE) and uid to 0, so an unset request asks for already
            // effective rebates with uid 0.
            jsonObject.put("status", status);
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AgentOrderIncomeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
