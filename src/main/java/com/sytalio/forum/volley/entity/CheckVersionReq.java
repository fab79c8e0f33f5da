/*
 * Request for the latest Android client version; it sends an empty JSON body.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONObject;

/**
 * 检查 Android 客户端新版本
 */
public class CheckVersionReq implements Requestable {

	@Override
	public String getUrl() {
		return BaseUrl + "/android";
	}

	@Override
	public JSONObject getJsonObject() {
		return new JSONObject();
	}
}
