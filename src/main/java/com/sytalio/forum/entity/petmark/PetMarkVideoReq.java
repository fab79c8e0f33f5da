/*
 * Requests one video's detail. Set id, then call httpReq, which POSTs through GMNetRequest and
 * parses the reply into PetMarkVideoResp.
 */
package com.sytalio.forum.entity.petmark;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宠家 - 视频详情
 */
public class PetMarkVideoReq extends AbsGMRequest {

    public String id; // 视频id

    @Override
    public Class getJsonCls() {
        return PetMarkVideoResp.class;
    }

    @Override
    public String getUrl() {
        // The id goes into the URL path and, in getJsonObject, into the body as well; for id 123
        // the path ends in /chong-jia/detail/123.
        return LDRequestAPI.getHostWithVersion("v4") + "/chong-jia/detail/" + id;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            String ID = "id";
            jsonObject.put(ID, id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public void httpReq(Context context, GMApiHandler<PetMarkVideoResp> handler) {
        // The handler's type must match getJsonCls, since the parsed PetMarkVideoResp is what it
        // receives.
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
