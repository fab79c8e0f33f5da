/*
 * Requests a share image for one medal. The medal id is posted as JSON to the v3 medal share-image
 * endpoint, and the reply is decoded as a MedalShareImageResp.
 */
package com.sytalio.forum.entity.medal;

import android.content.Context;

import com.gm.lib.http.BaseRequest;
import com.gm.lib.http.HttpCallback;
import com.gm.lib.http.RequestManager;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class MedalShareImageReq extends BaseRequest {

    public int mid; //勋章id

    @Override
    public Class getJsonCls() {
        return MedalShareImageResp.class;
    }

    @Override
    public String getUrl() {
        // The host comes from LDRequestAPI with a fixed v3 version rather than from BaseUrl, so a
        // change to BaseUrl leaves this endpoint untouched.
        return LDRequestAPI.getHostWithVersion("v3") + "/medal/share-image";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("mid", mid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Hands this request to the RequestManager singleton, which delivers the decoded reply to the
     * callback.
     */
    public void httpData(Context context, HttpCallback<MedalShareImageResp> callback) {
        RequestManager.getInstance().request(context, this, callback);
    }
}
