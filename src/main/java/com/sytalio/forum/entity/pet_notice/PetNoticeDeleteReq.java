/*
 * Sends a POST to the v3 "/remind/update-status" endpoint with a pet id, an action and a type, and
 * expects only a ResultModel back. Set all three public fields before calling httpReq. The body is
 * built from whatever the fields hold, so an unset field goes out as 0.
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

/**
 * 已完成或者已过期的删除和修改
 */
public class PetNoticeDeleteReq extends AbsGMRequest {
    public int pid;
    public int action;
    /**
     * Sent unchanged under the "type" key. Nothing in this class checks its value.
     */
    public int type;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/remind/update-status";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            jsonObject.put("action", action);
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
