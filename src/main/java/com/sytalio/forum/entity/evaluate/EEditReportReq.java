/*
 * Loads the edit-report data for an evaluation: httpData posts evaluation_id to the shop host's
 * "/eedit-report" path, and the reply is parsed into EEditReportResp, which can then seed a draft.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

public class EEditReportReq extends AbsGMRequest {
    /**
     * 代评价id
     */
    public int evaluation_id;

    @Override
    public Class getJsonCls() {
        return EEditReportResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/eedit-report";
    }

    /**
     * 获取请求参数
     */
    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only evaluation_id; the default 0 is sent when the field is unset.
            jsonObject.put("evaluation_id", evaluation_id);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<EEditReportResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
