/*
 * Posts page, count and a type filter to the shop host's agent-child-type path and expects an
 * array of AgentChildListResp, the same row class the child list requests use. type takes one of
 * TYPE_ALL, TYPE_CHILD_AGENT or TYPE_CHILD_COMMON, numbered 1 to 3.
 */
package com.sytalio.forum.entity.invite;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentChildTypeReq extends AbsGMRequest {

    /**
     * 全部
     */
    public static final int TYPE_ALL = 1;

    /**
     * 下级身份
     */
    public static final int TYPE_CHILD_AGENT = 2;

    /**
     * 下级普通会员
     */
    public static final int TYPE_CHILD_COMMON = 3;

    public int page;
    public int count = 20;
    /**
     * Defaults to 1, which equals TYPE_ALL; this range starts at 1, not at 0 as the order status
     * constants do.
     */
    public int type = 1;

    @Override
    public Class getJsonCls() {
        return AgentChildListResp[].class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/agent-child-type";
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

    public void httpData(Context context, GMApiHandler<AgentChildListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
