/*
 * Requests readings from the v3 host path "/pets/readings" with an empty JSON body, parsed as a
 * PetReadResp array. httpData sends it through the RequestManager singleton.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class PetReadReq extends BaseRequest {

    /**
     * Public string key; nothing inside this class reads it.
     */
    public static final String TIME_KEY = "PetReadReq";
    @Override
    public Class getJsonCls() {
        return PetReadResp[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/pets/readings";
    }

    @Override
    public JSONObject getJsonObject() {
        // The endpoint takes no fields, so an empty object is returned.
        JSONObject json = new JSONObject();
        return json;
    }

    public void httpData(Context context, HttpCallback<PetReadResp[]> callback) {
        RequestManager.getInstance().send(context, this, callback);
    }
}
