/*
 * Request for the list of daily points tasks. httpData posts an empty JSON body to the v3
 * member/integral endpoint through the shared GMNetRequest, and the reply is parsed as an
 * IntegralItemModel array for the handler.
 */
package com.sytalio.forum.entity.member;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * Desc:获取每日积分
 */
public class IntegralReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return IntegralItemModel[].class;
    }

    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/member/integral";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<IntegralItemModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
