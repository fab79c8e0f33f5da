/*
 * Posts a link to the shop host's agent-make-short path and expects an AgentMakeShortResp whose
 * link holds the shortened form. Set link before calling httpData; if it is still null, org.json's
 * put removes the key and the body goes out with no fields.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentMakeShortReq extends AbsGMRequest {

    /**
     * url地址
     */
    public String link;

    @Override
    public Class getJsonCls() {
        return AgentMakeShortResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-make-short";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("link", link);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AgentMakeShortResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
