/*
 * Request for the system-message list on the v6 host, sending a last_time value and a count. The
 * response is parsed as a SystemMessageResp array.
 */
package com.sytalio.forum.entity.message;

import android.support.annotation.NonNull;

import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageReq extends AbsGMRequest {

    /**
     * JSON keys for the two body fields, written by getJsonObject.
     */
    private static final String KEY_TIME = "last_time";
    private static final String KEY_COUNT = "count";

    /**
     * Sent as given; it stays 0 unless the caller sets it, and count defaults to 20.
     */
    public int last_time;
    public int count = 20;


    @Override
    public Class getJsonCls() {
        return SystemMessageResp[].class;
    }

    @NonNull
    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v6") + "/message/system-message";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put(KEY_TIME, last_time);
            object.put(KEY_COUNT, count);
        } catch (JSONException e) {
            // A failed put is only logged, so the returned body may lack one or both keys.
            e.printStackTrace();
        }
        return object;
    }
}
