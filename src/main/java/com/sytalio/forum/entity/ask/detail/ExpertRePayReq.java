/*
 * Asks the v3 expert/repay endpoint to pay an expert again for a question, sending qst_id and
 * expert_uid. It expects an ExpertRePayResp carrying the order id, and httpData posts it through
 * the GMNetRequest instance with a handler of that type.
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
 * 向专家重新支付请求
 *
 */
public class ExpertRePayReq extends AbsGMRequest {

    public int qst_id;
    public int expert_uid;

    @Override
    public Class getJsonCls() {
        return ExpertRePayResp.class;
    }

    @Override
    public String getUrl() {

        return AskRequestAPI.getAskByVersion("v3") + "/expert/repay";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
            json.put("expert_uid", expert_uid);

        } catch (JSONException e) {
            // On a JSONException the body is still returned, holding whatever fields were put
            // before it.
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<ExpertRePayResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
