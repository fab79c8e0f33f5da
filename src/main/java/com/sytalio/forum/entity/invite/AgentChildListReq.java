/*
 * Posts page, count and a uid to the shop host's agent-child-list path and expects an array of
 * AgentChildListResp rows. All three go into the JSON body as integers; page defaults to 0 and
 * count to 20.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentChildListReq extends AbsGMRequest {

    public int page;
    public int count = 20;
    /**
     * Sent as is, so a request that never sets it posts uid 0.
     */
    public int uid;

    @Override
    public Class getJsonCls() {
        return AgentChildListResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-child-list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("count", count);
            jsonObject.put("uid", uid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AgentChildListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
