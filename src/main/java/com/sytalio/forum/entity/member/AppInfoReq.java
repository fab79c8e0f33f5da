/*
 * Fetches the member app info record. It posts an empty body to the v3 member app info address and
 * names AppInfoResp for the reply. httpData sends it through the shared GMNetRequest instance.
 */
package com.sytalio.forum.entity.member;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class AppInfoReq extends AbsGMRequest {

    @Override
    public Class getJsonCls() {
        return AppInfoResp.class;
    }

    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/member/app/info";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        return json;
    }

    /**
     * The handler type matches the AppInfoResp class returned by getJsonCls.
     */
    public void httpData(Context context, GMApiHandler<AppInfoResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }

}
