/*
 * Posts a new diary comment to "/diarycomment", optionally as a reply to another comment. Each of
 * the six public fields is sent under a JSON key of the same name.
 */
package com.sytalio.forum.volley.entity;

import com.sytalio.forum.volley.Requestable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiarySendCommentReq implements Requestable {

	//日记id，string
	public String diary_id;

	//用户名，string
	public String username;
	
	//评论内容
	public String content;
	
	//被回复的评论id
	public String reply_id;
	
	//被回复的用户名
	public String reply_user;

	//被回复用户id
	public String reply_uid;
	
	@Override
	public String getUrl() {
		return BaseUrl + "/diarycomment";
	}

	@Override
	public JSONObject getJsonObject() {
		// The JSON put drops a key whose value is null, so reply fields left unset are left out of
		// the body rather than sent as null.
		JSONObject js = new JSONObject();
		try {
			js.put("diary_id",    diary_id);
			js.put("username",      username);
			js.put("content",   content);
			js.put("reply_id",   reply_id);
			js.put("reply_user",   reply_user);
			js.put("reply_uid",   reply_uid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return js;
	}

}
