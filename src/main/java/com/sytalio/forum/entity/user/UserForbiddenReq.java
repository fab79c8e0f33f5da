/*
 * Asks the server to block a user: user_id goes into the JSON body, the v4 "/forbidden" path gives
 * the endpoint, and the reply is parsed as a plain ResultModel. httpData sends it as a POST
 * through the shared GMNetRequest instance, with the result going to the given handler.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

/**
 * 屏蔽用户Req
 */
public class UserForbiddenReq extends AbsGMRequest {
    public int user_id;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/forbidden";
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", user_id);
        } catch (Exception e) {
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
