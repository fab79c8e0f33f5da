/*
 * Posts a style id to the v3 "/activity-style" endpoint and has the reply parsed into a
 * StyleVersionResp, which describes scenes, bottom entries and the ad. The id defaults to 0 and is
 * read when getJsonObject builds the body, so assign it before httpData.
 */
package com.sytalio.forum.entity.style;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class StyleVersionReq extends AbsGMRequest {

    public int id = 0;

    @Override
    public Class getJsonCls() {
        return StyleVersionResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3") + "/activity-style";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context ct, GMApiHandler<StyleVersionResp> handler) {
        GMNetRequest.getInstance().post(ct, this, handler);
    }
}
