/*
 * Submits a switch of a question to another expert, sending qst_id and expert_uid as the JSON body
 * to the v3 change/expert endpoint. httpData posts it through the GMNetRequest instance with a
 * handler typed to ResultModel, the class getJsonCls reports.
 */
package com.sytalio.forum.entity.ask.detail;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换专家申请请求
 */
public class ChangeExpertReq extends AbsGMRequest {


    public int qst_id;
    /**
     * Both ids are ints left at 0 unless set, and a 0 is still written into the body.
     */
    public int expert_uid;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskByVersion("v3") + "/change/expert";
    }


    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("qst_id", qst_id);
            json.put("expert_uid", expert_uid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
