/*
 * Sends the device location to /location appended to BaseUrl. The public fields are filled in by
 * the caller before the request is built.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/** 定位请求 */
public class LocationReq implements Requestable {
	public String longitude;
	public String latitude;
	public String province;
	public String city;
	public String area;
	public String address;

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		// Any field left null drops its key from the object instead of sending null.
		try {
			js.put("longitude", longitude);//经度
			js.put("latitude", latitude);//纬度
			js.put("province", province);//省
			js.put("city", city);//城市
			js.put("area", area);//区
			js.put("address", address);//详细地址
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/location";
	}

}
