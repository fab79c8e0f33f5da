/*
 * Posts a requested rebate rate and a desired name to the shop host's agent-child-code path and
 * expects one AgentChildCodeResp carrying a code. Set rate and named before calling httpData,
 * because getJsonObject reads them only when the body is built.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentChildCodeReq extends AbsGMRequest {

    /**
     * 申请代理返利百分
     */
    public String rate;

    /**
     * 想要的名称
     */
    public String named;

    @Override
    public Class getJsonCls() {
        return AgentChildCodeResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-child-code";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both fields are strings with no default, and org.json's put removes the key when the
            // value is null, so an unset field is simply absent from the body.
            jsonObject.put("rate", rate);
            jsonObject.put("named", named);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AgentChildCodeResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
