/*
 * Posts an empty body to the v3 member app evaluate address and names AwardModel for the reply.
 * httpData hands the request and a handler typed for AwardModel to the shared GMNetRequest
 * instance.
 */
package com.sytalio.forum.entity.member;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;
import com.sytalio.forum.entity.award.AwardModel;

import org.json.JSONObject;

public class AppEvaluateReq extends AbsGMRequest {
    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/member/app/evaluate";
    }

    @Override
    public Class getJsonCls() {
        return AwardModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        // The server needs no parameters here, so the body stays an empty object.
        JSONObject json = new JSONObject();
        return json;
    }

    public void httpData(Context context, GMApiHandler<AwardModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
