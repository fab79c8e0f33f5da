/*
 * Sends an empty JSON object to the /focus path under BaseUrl and maps the reply to an array of
 * FoucsResp.
 */
package com.sytalio.forum.entity.homepage;

import com.gm.lib.http.BaseRequest;

import org.json.JSONObject;

public class FoucsReq extends BaseRequest {

	@Override
	public Class getJsonCls() {
		return FoucsResp[].class;
	}

	@Override
	public String getUrl() {
		return BaseUrl + "/focus";
	}

	@Override
	public JSONObject getJsonObject() {
		return new JSONObject();
	}

}
