/*
 * Sends a delete request for one diary to /diarydelete, with the diary id as the only body field.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiaryDeletedReq implements Requestable {

	/**
	 * Defaults to empty, so a caller must set it before sending.
	 */
	public String id = "";// DIARY ID

	@Override
	public String getUrl() {
		return BaseUrl + "/diarydelete";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
