/*
 * Reports the user's location: six caller-set strings go into the body under their own names, and
 * no response type is declared here.
 */
package com.sytalio.forum.entity.location;

import com.gm.lib.net.AbsGMRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报用户位置
 */
public class LocationReq extends AbsGMRequest {
    public String longitude;
    public String latitude;
    public String province;
    public String city;
    public String area;
    public String address;

    @Override
    public String getUrl() {
        return BaseUrl + "/location";
    }

    @Override
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        try {
            // Every field defaults to null, and org.json removes a key whose value is null, so
            // unset parts of the location are absent from the body.
            json.put("longitude", longitude);
            json.put("latitude", latitude);
            json.put("province", province);
            json.put("city", city);
            json.put("area", area);
            json.put("address", address);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
