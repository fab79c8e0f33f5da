/*
 * Asks the v3 ask-pay host how many answers a user has: getJsonObject sends user_id, getJsonCls
 * names AnswerGetNumResp as the reply, and httpData posts the request through the shared
 * GMNetRequest instance.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 用户回答数量统计
 */
public class AnswerGetNumReq extends AbsGMRequest{

    //用户ID
    public String user_id;

    @NonNull
    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/answer/getnum";
    }

    @Override
    public Class getJsonCls() {
        return AnswerGetNumResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
       JSONObject jsonObject = new JSONObject();
        try{
            // With a null user_id, org.json drops the key and the body goes out as an empty
            // object.
            jsonObject.put("user_id", user_id);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AnswerGetNumResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
