/*
 * Holds one page of diary comments, which Gson parses into DiaryCommentInfo items. Each item also
 * has setters, so comments can be built or changed in code as well as parsed. getData returns one
 * object, and comments stays null when its key is absent.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DiaryCommentResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1L;

	private List<DiaryCommentInfo> comments;

	/**
	 * The getter and setter both use the comments field, whose JSON key is "comments".
	 */
	public List<DiaryCommentInfo> getCommnets() {
		return comments;
	}

	public void setCommnets(List<DiaryCommentInfo> commnets) {
		this.comments = commnets;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static DiaryCommentResp getData(String jsonString)
			throws JsonSyntaxException {
		Type type = new TypeToken<DiaryCommentResp>() {
		}.getType();

		DiaryCommentResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
	/**
	 * One comment; reply_id, reply_user and reply_uid describe the comment being answered, and
	 * every id stays a string as sent.
	 */
	public static class DiaryCommentInfo implements Serializable {
		
		private String comment_id; 
		private String userid; //用户id
		private String username; //用户昵称
		private String dateline; //评论时间
		private String avatar; //头像
		private String content; //评论内容
		private String reply_id; //回复评论id
		private String reply_user; //回复评论昵称
		private String reply_uid; //回复评论用户id
		
		public String getComment_id() {
			return comment_id;
		}

		public String getUserid() {
			return userid;
		}

		public String getUsername() {
			return username;
		}

		/**
		 * 时间戳(到毫秒)
		 */
		public long getTimestamp() {
			// Appends "000" to the string, so "12" becomes 12000. A null dateline, such as on an
			// item built with setters but never given setDateline, throws NumberFormatException.
			return Long.valueOf(dateline + "000");
		}
		
		public String getAvatar() {
			return avatar;
		}

		public String getContent() {
			return content;
		}
		
		public String getReply_id() {
			return reply_id;
		}

		public String getReply_user() {
			return reply_user;
		}

		public String getReply_uid() {
			return reply_uid;
		}

		public void setComment_id(String comment_id) {
			this.comment_id = comment_id;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		/**
		 * Expects seconds written as digits, since getTimestamp appends "000" to this string.
		 */
		public void setDateline(String dateline) {
			this.dateline = dateline;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setReply_id(String reply_id) {
			this.reply_id = reply_id;
		}

		public void setReply_user(String reply_user) {
			this.reply_user = reply_user;
		}

		public void setReply_uid(String reply_uid) {
			this.reply_uid = reply_uid;
		}
	}

}
