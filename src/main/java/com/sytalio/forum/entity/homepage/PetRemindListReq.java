/*
 * Requests the reminder list for one pet. pid is the only body field, and httpData posts through
 * GMNetRequest with a handler typed to a PetRemindListResp array.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物提醒列表（首页滚动提醒）
 */
public class PetRemindListReq extends AbsGMRequest {

    /**
     * An int, so it is sent as 0 when not set.
     */
    public int pid; // 宠物id

    @Override
    public Class getJsonCls() {
        return PetRemindListResp[].class;
    }

    @Override
    public String getUrl() {
        // Appended to the v3 host from LDRequestAPI.
        return LDRequestAPI.getHostWithVersion("v3") + "/remind/list";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pid", pid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<PetRemindListResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
