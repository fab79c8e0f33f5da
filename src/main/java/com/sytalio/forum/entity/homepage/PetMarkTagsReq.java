/*
 * Fetches the full pet-mark tag list from "/chong-jia/tags" on the v4 host. It sends an empty JSON
 * body, and httpData posts it through GMNetRequest, passing PetMarkTagsModel[] to the handler.
 */
package com.sytalio.forum.entity.homepage;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONObject;

public class PetMarkTagsReq extends AbsGMRequest {

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/chong-jia/tags";
    }

    @Override
    public Class getJsonCls() {
        return PetMarkTagsModel[].class;
    }

    @Override
    public JSONObject getJsonObject() {
        // A fresh empty object on each call, since the request carries no parameters.
        return new JSONObject();
    }

    public void httpData(Context context, GMApiHandler<PetMarkTagsModel[]> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
