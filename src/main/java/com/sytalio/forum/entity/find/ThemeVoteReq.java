/*
 * Vote request for a theme: tid and support go into the JSON body, and the URL is the v3 host plus
 * "/theme/vote". httpData posts through GMNetRequest's shared instance with a handler typed to
 * ThemeVoteResp.
 */
package com.sytalio.forum.entity.find;

import android.content.Context;

import com.gm.lib.net.AbsGMRequest;
import com.gm.lib.net.GMApiHandler;
import com.gm.lib.net.GMNetRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeVoteReq extends AbsGMRequest {

    public static final int TYPE_RED = 1;
    public static final int TYPE_BLUE = 2;

    public int tid;
    /**
     * Sent unchanged as "support". Nothing here checks it against TYPE_RED or TYPE_BLUE, so any
     * int goes out, including the default 0.
     */
    public int support;

    @Override
    public Class getJsonCls() {
        return ThemeVoteResp.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v3")+ "/theme/vote";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("tid", tid);
            obj.put("support", support);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    public void httpData(Context context, GMApiHandler<ThemeVoteResp> handler) {
        GMNetRequest.getInstance().post(context, this, handler);
    }
}
