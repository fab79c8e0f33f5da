/*
 * Parses a forum activity feed from a JSON array, one entry per item. Each entry holds a user id,
 * a numeric type and a nested DynamicInfo with the post details. The subject and message getters
 * on DynamicInfo strip whitespace and line breaks and write the cleaned text back into the field.
 * getTimestamp turns the dateline from seconds into milliseconds.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class DynamicInfoResp implements Responseable, Serializable {
	public static final int Dynamic0 = 0;
	public static final int Dynamic1 = 1; 
	public static final int Dynamic2 = 2; 
	/**
	 * The type field is read from JSON as it arrives; these constants name the values 1, 2 and 4,
	 * and this class maps no other values.
	 */
	public static final int TYPE_SEND_POSTS = 1;//发送帖子
	public static final int TYPE_REPLY_POSTS = 2;//回复帖子
	public static final int TYPE_COMMENT = 4;//评论
	
//Dynamic0查看登录用户在论坛的动态
//Dynamic1查看选定用户在论坛的动态
//Dynamic2查看选定用户在某小区的动态
	
	
	public static final long serialVersionUID = 1L;
	

	
	private String uid;
	
	private int type;
	
	private DynamicInfo info;
	
	
	
	public String getUid() {
		return uid;
	}

	public int getType() {
		return type;
	}

	public DynamicInfo getInfo() {
		return info;
	}
	
	
	

///////////////////////info///////////////////////////
	public class DynamicInfo implements Serializable{
		/**
		 * Gson fills these by reflection, so each name must match its JSON key exactly, including
		 * post_img, is_set and the reply_comment fields.
		 */
		private String tid;
		private String fid;
		private String type_id;
		private String subject;
		private String typename;
		private String forum_name;
		private List<TieziImageModel> post_img; 
		private String replies;
		private String views;
		private String dateline;
		private String username;
		/**
		 * getIsValid reads only 1 as true, while getIsSet returns the raw value.
		 */
		private int is_set;
		private String  avatar;
		private String content;
		private String message;
		private String pid;
		private String reply_comment_username;
		private String reply_comment_userid;
		public String getTid() {
			return tid;
		}
		
		public String getAvatar() {
			return avatar;
		}

		public boolean getIsValid(){
			return is_set == 1;
		}
		public int getIsSet(){return is_set;}

		/**
		 * Trims the text, then removes "\r\n" before lone "\n", so "  Hi\r\nthere " becomes
		 * "Hithere". A lone "\r" stays in place. The cleaned text replaces the field, so later
		 * calls find it already cleaned.
		 */
		public String getSubject() {
			if(subject != null){
				subject = subject.trim();
				subject = subject.replace("\r\n", "");
				subject = subject.replace("\n", "");
			}
			return subject;
		}

		public String getType_id() {
			return type_id;
		}
		public String getTypename() {
			return typename;
		}

		public String getFid() {
			return fid;
		}

		public String getForum_name() {
			return forum_name;
		}

		
		/**
		 * Appends "000" to the seconds value to get milliseconds. A null or non-numeric dateline
		 * throws NumberFormatException.
		 */
		public long getTimestamp(){
	        long timestamp =  Long.valueOf(dateline + "000");
	        return timestamp;
		}
		public String getDateline() {
			return dateline;
		}

		public List<TieziImageModel> getPost_img() {
			return post_img;
		}

		public String getUsername() {
			return username;
		}

		/**
		 * Applies the same cleanup as getSubject and also stores the result back into the field.
		 */
		public String getMessage() {
			if(message != null){
				message = message.trim();
				message = message.replace("\r\n", "");;
				message = message.replace("\n", "");;
			}
			
			return message;
		}

		public String getPid() {
			return pid;
		}
		public String getReply_comment_username() {
			return reply_comment_username;
		}

		public String getReply_comment_userid() {
			return reply_comment_userid;
		}

		public String getViews() {
			return views;
		}
		
		public String getReplies() {
			return replies;
		}

		public String getContent() {
			return content;
		}

	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	

	/**
	 * Expects a top-level JSON array of feed items.
	 */
	public static List<DynamicInfoResp> getData(String jsonString) throws JsonSyntaxException{
		Type type = new TypeToken<List<DynamicInfoResp>>(){}.getType();
		List<DynamicInfoResp> mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
	
}
