/*
 * Requests the reminder header list for one pet by POSTing pid to the v3 "/remind/home" endpoint.
 * The handler receives a PetNoticeResp array, one element per reminder entry, because getJsonCls
 * names the array class rather than a single object.
 */
package com.sytalio.forum.entity.pet_notice;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠物提醒头部信息
 */
public class PetNoticeReq extends AbsGMRequest {
    public int pid;

    @Override
    public Class getJsonCls() {
        return PetNoticeResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/remind/home";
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

    /**
     * The handler type must match the array class returned by getJsonCls, or the parsed result
     * will not fit the callback.
     */
    public void httpReq(Context context, GMApiHandler<PetNoticeResp[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
