/*
 * Diary request sent to BaseUrl plus /diarycreate. Callers set pet_id, content and status, and
 * build imgurl from an id list with setImageUrl.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendDiaryReq implements Requestable,Serializable{
	private static final long serialVersionUID = 1L;
	public String pet_id;
	public String content;
	public String imgurl;
    public int status;

    /**
     * Not part of the JSON body; havePicture checks it for at least one path.
     */
    public List<String> picturePathList;    // image localPaht

	public boolean havePicture() {
        return picturePathList != null && picturePathList.size() > 0;
	}

    /**
     * Joins the ids with commas and no trailing comma, and replaces any earlier imgurl. For
     * example, [a, b, c] gives a,b,c. An empty list gives an empty string, and a null list throws
     * NullPointerException.
     */
    public void setImageUrl(List<String> imageIdList) {
        imgurl = "";
        for(int i = 0 ; i < imageIdList.size() ; i++){
            if (i == imageIdList.size() - 1) {
                imgurl +=  imageIdList.get(i);
            } else {
                imgurl +=  imageIdList.get(i) + ",";
            }
        }
    }

	public String getUrl() {
		return BaseUrl + "/diarycreate";
	}

	public JSONObject getJsonObject() {
		JSONObject js = new JSONObject();
		try {
			js.put("pet_id", pet_id);
			js.put("content", content);
			js.put("imgurl", imgurl);
            js.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}

}
