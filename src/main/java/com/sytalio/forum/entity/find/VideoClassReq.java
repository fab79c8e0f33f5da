/*
 * Request for the video category list. An empty JSON body is posted to the v3 host plus
 * "/classvideo-category", and the reply is typed as one FindVideoClassResp, matching httpData's
 * handler.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class VideoClassReq extends AbsGMRequest {

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3")+ "/classvideo-category";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        return obj;
    }

    @Override
    public Class getJsonCls() {
        return FindVideoClassResp.class;
    }

    public void httpData(Context context, GMApiHandler<FindVideoClassResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
