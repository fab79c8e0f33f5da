/*
 * Posts page and count to the shop host's agent-sub-list path and expects an array of
 * AgentChildListResp, the same row type as the child list and child type requests. Unlike
 * AgentChildListReq it sends no uid. page defaults to 0 and count to 20.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentSubListReq extends AbsGMRequest {

    public int page;
    public int count = 20;

    @Override
    public Class getJsonCls() {
        return AgentChildListResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-sub-list";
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

    public void httpData(Context context, GMApiHandler<AgentChildListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
