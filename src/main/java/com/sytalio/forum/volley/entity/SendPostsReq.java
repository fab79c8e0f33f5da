/*
 * Request that creates a forum thread at BaseUrl plus /thread with fid, type_id, subject, message
 * and the aid list. picturePathList holds local image paths that havePicture checks but the body
 * never includes.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPostsReq implements Requestable,Serializable{
	private static final long serialVersionUID = 1L;
	public String fid = "";
	public String type_id = "";
	public String subject;
	public String message;
	public List<String> aid;

    public List<String> picturePathList;    // image localPaht

	public boolean havePicture() {
        return picturePathList != null && picturePathList.size() > 0;
	}

	public String getUrl() {
		return BaseUrl + "/thread";
	}

	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("fid", fid);
			js.put("type_id", type_id);
			js.put("subject", subject);
			js.put("message", message);
			// aid is always sent as an array, empty when the list is null or empty, so the key is
			// never missing.
			if (aid != null && aid.size() > 0) {
				JSONArray array = new JSONArray(aid);
				js.put("aid", array);
			} else {
				JSONArray array = new JSONArray();
				js.put("aid", array);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
