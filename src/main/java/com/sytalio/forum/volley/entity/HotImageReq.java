/*
 * Request for a paged list at BaseUrl + "/adorable". It carries page and count, defaulting to 1
 * and 10, as a JSON body. resetPage and plusPage move the page before the next request.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class HotImageReq implements Requestable {

	
	public int page = 1;
	public int count = 10;
	
	public void resetPage() {
		this.page = 1;
	}
	public void plusPage() {
		this.page ++;
	}
	
	@Override
	public String getUrl() {
		return BaseUrl+"/adorable";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("page", page);
			js.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
