/*
 * Requests a user's medal list. It posts the uid to the v3 medal list address and names
 * MedalListResp for the reply. httpData passes this request and the handler to the shared
 * GMNetRequest instance.
 */
package com.sytalio.forum.entity.medal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class MedalListReq extends AbsGMRequest {

    /**
     * Defaults to empty, so an unset uid is still sent as an empty value under the uid key.
     */
    public String uid = "";

    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/medal/list";
    }

    @Override
    public Class getJsonCls() {
        return MedalListResp.class;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public void httpData(Context context, GMApiHandler<MedalListResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
