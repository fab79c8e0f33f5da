/*
 * Requests reminders from the v3 host path "/pets/remind" with no parameters, parsed as a
 * MainRemindResp array. httpData sends it through the RequestManager singleton.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class MainRemindReq extends BaseRequest {

    @Override
    public Class getJsonCls() {
        return MainRemindResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/pets/remind";
    }

    @Override
    public JSONObject getJsonObject() {
        // The body is an empty JSON object because this endpoint takes no fields.
        JSONObject json = new JSONObject();
        return json;
    }

    public void httpData(Context context, HttpCallback<MainRemindResp[]> callback) {
        RequestManager.getInstance().send(context, this, callback);
    }
}
