/*
 * Request for one theme's details. tid is the only body key, the URL is the v3 host plus
 * "/theme/detail", and httpData posts through GMNetRequest's shared instance with a handler typed
 * to ThemeDetailResp, the class getJsonCls also returns.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeDetailReq extends AbsGMRequest {
    public int tid;

    @Override
    public Class getJsonCls() {
        return ThemeDetailResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3")+ "/theme/detail";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("tid", tid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void httpData(Context context, GMApiHandler<ThemeDetailResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
