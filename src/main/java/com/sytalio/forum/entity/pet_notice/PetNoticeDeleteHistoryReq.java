/*
 * Sends a POST to the v3 "/remind/delete" endpoint with a pet id and a reminder action, and parses
 * the reply as a plain ResultModel. Callers set pid and action first, then call httpReq.
 * getJsonObject reads the fields at that point, so any field left unset is sent as 0.
 */
package com.sytalio.forum.entity.pet_notice;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

// 删除
public class PetNoticeDeleteHistoryReq extends AbsGMRequest {
    public int pid;
    public int action;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/remind/delete";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
