/*
 * Fetches the current privacy switches from the v4 host with an empty JSON body, parsing the reply
 * as a PrivacySettingModel array; httpData posts this object through the shared GMNetRequest
 * instance.
 */
package com.sytalio.forum.entity.mine;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class PrivacySettingResultReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return PrivacySettingModel[].class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/privacy-list";
    }

    @Override
    public JSONObject getJsonObject() {
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<PrivacySettingModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
