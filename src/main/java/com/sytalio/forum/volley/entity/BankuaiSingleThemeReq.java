/*
 * Request for the thread classes of one forum section; the section id goes both into the URL path
 * and into the JSON body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个版块的主题分类
 */
public class BankuaiSingleThemeReq implements Requestable {

	public String fid;

	@Override
	public String getUrl() {
		return BaseUrl + "/threadclass/" + fid;
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("fid", fid);
		} catch (JSONException e) {
			// If the put fails, the error is only logged and the body is sent without the key.
			e.printStackTrace();
		}
		return js;
	}

}
