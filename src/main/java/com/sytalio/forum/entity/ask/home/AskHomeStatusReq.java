/*
 * Describes the ask home status call: it POSTs an empty JSON body to the v3 "/ask/index" endpoint.
 * The reply is parsed into AskHomeStatusResp and handed to the caller's handler.
 */
package com.sytalio.forum.entity.ask.home;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONObject;

/**
 * 问答状态
 */
public class AskHomeStatusReq extends AbsGMRequest {


    @Override
    public Class getJsonCls() {
        return AskHomeStatusResp.class;
    }

    @NonNull
    @Override
    public String getUrl() {
        String askUrl = AskRequestAPI.getAskByVersion("v3");
        return askUrl + "/ask/index";
    }

    @Override
    public JSONObject getJsonObject() {
        // No parameters are needed, so every call sends a fresh empty object.
        return new JSONObject();
    }

    public void httpData(Context cxt, GMApiHandler<AskHomeStatusResp> apiHandler) {
        // The result arrives through apiHandler rather than as a return value.
        GMNetRequest.getInstance().post(cxt, this, apiHandler);
    }

}
