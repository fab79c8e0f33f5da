/*
 * Submits a prize delivery address to /subaddress appended to BaseUrl. The caller sets the public
 * fields before the body is built.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class LotteryAddressEditReq implements Requestable{

	public String id;
	public String receiver;
	public String address;
	public String mobile;
	
	@Override
	public String getUrl() {
		return BaseUrl + "/subaddress";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		// Null fields leave their keys out of the object. A failed put is only printed.
		try {
			js.put("id", id);
			js.put("receiver", receiver);
			js.put("address", address);
			js.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
}
