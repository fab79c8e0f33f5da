/*
 * Fetches the usage history and next steps for one pet's reminder action by POSTing pid and action
 * to the v3 "/remind/next_info" endpoint. The reply is parsed into a PetNoticeUpdateResp array and
 * handed to the handler passed to httpReq.
 */
package com.sytalio.forum.entity.pet_notice;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class PetNoticeUpdateReq extends AbsGMRequest {
    public int pid;
    public int action;

    @Override
    public Class getJsonCls() {
        return PetNoticeUpdateResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/remind/next_info";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
            // Both keys are always present. An unset action goes out as 0, which falls outside the
            // PetNoticeResp type codes.
            jsonObject.put("action", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<PetNoticeUpdateResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
