/*
 * Requests one page of a user's answer records from the v3 ask-pay host: user_id, page and count
 * go into the POST body, and the reply is read as an array of AskBaseResp handed to the httpData
 * handler.
 */
package com.sytalio.forum.entity.user;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.AskRequestAPI;
import com.sytalio.forum.entity.ask.AskBaseResp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Package: com.sytalio.forum.entity.user
 * @Description: 用户问答记录
 */
public class AnswerListReq extends AbsGMRequest {

    //用户ID
    public String user_id;
    //页码
    public int page;
    //数量，默认20
    public int count = 20;

    @NonNull
    @Override
    public String getUrl() {
        return AskRequestAPI.getAskPayHost("v3") + "/answer/list";
    }

    @Override
    public Class getJsonCls() {
        return AskBaseResp[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("user_id", user_id);
            // page is sent exactly as set, with no default of its own; count is 20 unless the
            // caller changes it.
            jsonObject.put("page", page);
            jsonObject.put("count", count);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<AskBaseResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
