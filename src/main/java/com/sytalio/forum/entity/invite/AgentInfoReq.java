/*
 * Asks the shop host's agent-info path for the agent summary and expects one AgentInfoResp. It
 * carries no fields, and getJsonObject returns null rather than an empty object, so no body
 * parameters are supplied.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 佣金代理信息接口
 */
public class AgentInfoReq extends AbsGMRequest {


    @Override
    public Class getJsonCls() {
        return AgentInfoResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-info";
    }


    public void httpData(Context context, GMApiHandler<AgentInfoResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }


    @Override
    public JSONObject getJsonObject() {
        return null;
    }
}
