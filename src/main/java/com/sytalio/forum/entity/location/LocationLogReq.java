/*
 * Reports a location by building a request for the v4 location-log address, with a body holding
 * the two coordinate strings. getJsonCls names ResultModel as the class for the reply.
 */
package com.sytalio.forum.entity.location;

import com.gm.lib.model.ResultModel;
import com.gm.lib.net.AbsGMRequest;
import com.sytalio.forum.data.LDRequestAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationLogReq extends AbsGMRequest {
    private static final String KEY_LATITUDE = "latitude";
    private static final String KEY_LONGITUDE = "longitude";
    public String latitude;
    public String longitude;

    @Override
    public Class getJsonCls() {
        return ResultModel.class;
    }

    @Override
    public String getUrl() {
        return LDRequestAPI.getHostWithVersion("v4") + "/user/location-log";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject jsonObject = new JSONObject();
        // Both coordinates go into the body exactly as set. A JSONException is only printed, and
        // the object built so far is still returned.
        try {
            jsonObject.put(KEY_LONGITUDE, longitude);
            jsonObject.put(KEY_LATITUDE, latitude);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
