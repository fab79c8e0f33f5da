/*
 * Models one entry of the user's reply and comment message list. getData hands the server's JSON
 * array to Gson, which fills each entry's numeric type and nested MessageReplyInfo by field name.
 * Callers read the post, forum and author fields, pass the type to getOriginPosts for a labelled
 * title, and call getTimestamp for a time in milliseconds.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class MyMessageReplyResp implements Responseable, Serializable{
	public static final long serialVersionUID = 1L;
	private MessageReplyInfo info;
	private int type;
	
	public int getType() {
		return type;
	}
	
	public MessageReplyInfo getInfo() {
		return info;
	}
	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * 将服务器的数据转为list
	 */
	public static List<MyMessageReplyResp> getData(String jsonString)
			throws JsonSyntaxException {
		// The anonymous TypeToken keeps the element type, so Gson builds MyMessageReplyResp items
		// rather than generic maps. Malformed JSON throws JsonSyntaxException.
		Type type = new TypeToken<List<MyMessageReplyResp>>() {
		}.getType();
		Gson gson = new Gson();
		List<MyMessageReplyResp> mData = gson.fromJson(jsonString, type);
		return mData;
	}
	
	public class MessageReplyInfo implements Serializable {
		private String tid;
		private String pid;
		private String fid;
		private String subject;
		private String forum_name;
		private String message;
		private String dateline;
		private String authorid;
		private String author;
		private String avatar;
		private int is_set;
		
		public String getTid() {
			return tid;
		}

		public String getPid() {
			return pid;
		}

		public String getAvatar() {
			return avatar;
		}

		/**
		 * Takes the category as an argument instead of reading the outer type field. 1 prefixes
		 * 回复我的 (replied to me), 2 and 3 prefix 评论我的 (commented on mine), and any other value gives
		 * the bare subject. For example, type 2 with subject Hi gives 评论我的：Hi.
		 */
		public String getOriginPosts(int type){
			String result = null;
			switch(type){
				case 1:
					result = "回复我的：" + subject;
					break;
				case 2:
					result = "评论我的：" + subject;
				break;
				case 3:
					result = "评论我的：" + subject;
					break;
				default:
					result = subject;
			}
			return result;
		}

		public String getFid() {
			return fid;
		}

		public String getForum_name() {
			return forum_name;
		}

		public String getAuthorid() {
			return authorid;
		}
		
		public long getTimestamp() {
			// Multiplies dateline by 1000 through text: "1500000000" becomes 1500000000000. A null
			// or non-numeric dateline makes Long.valueOf throw NumberFormatException.
			return Long.valueOf(dateline + "000");
		}

		public String getAuthor() {
			return author;
		}

		public String getMessage() {
			return message;
		}

		public int getIs_set() {
			return is_set;
		}
	}

}
