/*
 * Fetches the unread message count for the evaluation home from /evaluation-home on the shop host.
 * It sends an empty body and parses the reply as EvaluationHomeResp, and httpData posts it through
 * the shared GMNetRequest instance to the caller's handler.
 */
package com.sytalio.forum.entity.evaluate;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.ShopRequestAPI;

import org.json.JSONObject;

/**
 * 测评首页 获取未读消息数
 */
public class EvaluationHomeReq extends AbsGMRequest {


    @Override
    public Class getJsonCls() {
        return EvaluationHomeResp.class;
    }

    @Override
    public String getUrl() {
        return ShopRequestAPI.getLDShopHost() + "/evaluation-home";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<EvaluationHomeResp> callback) {
        GMNetRequest.getInstance().post(context, this, callback);
    }

}
