/*
 * Fetches the expert-change and grab detail for one question by sending qst_id to the v3
 * question/change-grab-detail endpoint. The reply type is ChargeGrabDetailResp, whose helpers turn
 * its counts into yes/no checks.
 */
package com.sytalio.forum.entity.ask.detail;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题换专家及抢答详情请求
 *
 */
public class ChargeGrabDetailReq extends AbsGMRequest {

     public int qst_id;

    @Override
    public Class getJsonCls() {
        return ChargeGrabDetailResp.class;
    }

    @Override
    public String getUrl() {

        return AskRequestAPI.getAskByVersion("v3") + "/question/change-grab-detail";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * The handler is typed to ChargeGrabDetailResp, the same class getJsonCls reports.
     */
    public void httpData(Context context, GMApiHandler<ChargeGrabDetailResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
