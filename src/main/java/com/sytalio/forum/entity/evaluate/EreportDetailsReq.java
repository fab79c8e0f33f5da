/*
 * Fetches a single evaluation report by ereport_id. It posts the id to /ereport-details and
 * delivers an EreportDetailsResp to the handler.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * Description : 获取测评单个报告详情
 */
public class EreportDetailsReq extends AbsGMRequest {

    public int ereport_id;

    @Override
    public Class getJsonCls() {
        return EreportDetailsResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/ereport-details";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();
        // Exceptions are swallowed, so a failed put silently sends an empty body.
        try {
            obj.put("ereport_id", this.ereport_id);
        } catch (Exception e) {

        }
        return obj;
    }

    public void httpData(Context ctx, GMApiHandler<EreportDetailsResp> handler) {
        GMNetRequest.getInstance().post(ctx, this, handler);
    }
}
