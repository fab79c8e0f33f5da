/*
 * Request to BaseUrl plus /pets with no parameters; getJsonObject returns a new empty object.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

public class SendDiaryPetsReq implements Requestable{
	public String getUrl() {
		return BaseUrl + "/pets";
	}

	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		return js;
	}

}
