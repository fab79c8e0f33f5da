/*
 * Read-only holder for one diary comment and, when it is a reply, the replied-to comment id, user
 * name and user id. All values stay strings. With private fields and no setters, the values can
 * only be filled by reflection, such as Gson, or by deserialization.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

public class DiaryCommentModel implements Serializable{
	private static final long serialVersionUID = 1L;
	private String userid;	//用户id
	private String username;	//用户名
	private String content;	//评论内容
	private String reply_id;	//回复评论id
	private String reply_username;	//回复评论昵称
	private String reply_uid;	//回复人id
	
	public String getUserid() {
		return userid;
	}
	public String getUsername() {
		return username;
	}
	public String getContent() {
		return content;
	}
	public String getReply_id() {
		return reply_id;
	}
	public String getReply_username() {
		return reply_username;
	}
	public String getReply_uid() {
		return reply_uid;
	}
}
