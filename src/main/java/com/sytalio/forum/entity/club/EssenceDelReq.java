/*
 * Builds the request that removes essence status from a thread. The thread id goes into the v2
 * essencedel path and a type value into the JSON body. httpData posts the request through the
 * GMNetRequest singleton with a ResultModel handler.
 */
package com.sytalio.forum.entity.club;

import android.content.Context;
import android.support.annotation.NonNull;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去精
 */
public class EssenceDelReq extends AbsGMRequest {

    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    public static final int TYPE_THIRD = 3;

    public String           tid       = "";
    public int       type          = 0;

    public void setTid(String tid) {
        this.tid = tid;
    }

    @Override

    @NonNull
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v2") + "/essencedel/" + tid;
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike EssenceAddReq, which uses the key level, this body sends the value under
            // type. The default 0 matches none of the TYPE_ constants.
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void httpData(Context context, GMApiHandler<ResultModel> httpHandler) {
        GMNetRequest.getInstance().post(context, this, httpHandler);
    }
}
