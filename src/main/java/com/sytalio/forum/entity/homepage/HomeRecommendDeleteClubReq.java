/*
 * Sends a club id to the v4 close-club path and expects a ResultModel back. The caller sets fid
 * before httpData, since getJsonObject reads it when the body is built.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class HomeRecommendDeleteClubReq extends AbsGMRequest {

    /**
     * Club id; it stays 0 if the caller never sets it, and 0 is then sent.
     */
    public int fid;

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/close-club";
    }

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("fid", fid);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
