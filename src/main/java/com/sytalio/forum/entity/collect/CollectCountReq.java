/*
 * Requests a user's collect count from "/collectcount", sending userid in the body and declaring
 * CollectCountResp as the reply type. httpData hands the request and callback to the shared
 * RequestManager.
 */
package com.sytalio.forum.entity.collect;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectCountReq extends BaseRequest {
    public String userid;

    @Override
    public Class getJsonCls() {
        return CollectCountResp.class;
    }

    @Override
    public String getUrl() {
        return BaseUrl + "/collectcount";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // In org.json, putting a null value removes the key, so an unset userid produces an
            // empty body rather than a null entry.
            jsonObject.put("userid", userid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context,HttpCallback<CollectCountResp> cb) {
        RequestManager.getInstance().request(context, this, cb);
    }
}
