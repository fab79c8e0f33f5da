/*
 * Fetches an expert's answer-service settings from the v3 ask-pay host by posting rid, and reads
 * the reply as ExpertServiceResp for the httpData handler.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 获取专家回答设置信息
 */
public class ExpertMyServiceReq extends AbsGMRequest {

    //专家认证表的Id
    public int rid;

    @Override
    public Class getJsonCls() {
        return ExpertServiceResp.class;
    }

    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/expert/myservice";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            // rid is an int, so an unset value is sent as 0 rather than left out of the body.
            jsonObject.put("rid", rid);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ExpertServiceResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
