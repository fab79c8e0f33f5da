/*
 * Posts a paged request to the shop host's agent-child-agent path and expects an array of
 * AgentChildAgentResp rows back. Callers set page and count, then call httpData with a handler
 * typed to the same array class that getJsonCls reports, so the two must change together.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentChildAgentReq extends AbsGMRequest {

    /**
     * Starts at 1 here, while the other paged requests in this package leave page at 0.
     */
    public int page = 1;
    public int count = 50;

    @Override
    public Class getJsonCls() {
        return AgentChildAgentResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-child-agent";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AgentChildAgentResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
