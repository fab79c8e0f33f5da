/*
 * Posts a list of integer ids as a JSON array under the key "speids" to "/followspe".
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuideBreedReq implements Requestable {
	
	public GuideBreedReq(List<Integer> speids){
		this.speids = speids;
	}

	public List<Integer> speids;

	@Override
	public String getUrl() {
		return BaseUrl + "/followspe";
	}

	@Override
	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		
		try {
			// Each Integer in speids becomes one array element, so the list [3, 7] is sent as
			// "speids":[3,7].
			JSONArray arr = new JSONArray(speids);
			js.put("speids", arr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}

}
