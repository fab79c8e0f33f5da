/*
 * Serializable holder for one diary comment, with public fields mirrored by getters. getTimestamp
 * turns the second-based dateline into milliseconds.
 */
package com.sytalio.forum.volley.entity;

import java.io.Serializable;

public class CommentModel implements Serializable {

	public static final long serialVersionUID = 1L;
	public int id;// 评论id
	public int uid;// 用户id
	public String author;// 用户昵称
	public String content;// 评论回复内容
	public String dateline;
	public int reply_comment_id;// 回复评论id，0代表未回复评论而是直接评论日记
	public String reply_comment_user;// 回复评论人昵称
	public int reply_comment_userid;// 回复评论人id

	public int getId() {
		return id;
	}

	public int getUid() {
		return uid;
	}

	public String getAuthor() {
		return author;
	}

	public String getContent() {
		return content;
	}

	/**
	 * 时间戳(到毫秒)
	 */
	public long getTimestamp() {
		// Appends three zeros to the string rather than multiplying, so "12" becomes 12000. A null
		// or non-numeric dateline throws NumberFormatException.
		return Long.valueOf(dateline + "000");
	}

	public int getReply_comment_id() {
		return reply_comment_id;
	}

	public String getReply_comment_user() {
		return reply_comment_user;
	}

	public int getReply_comment_userid() {
		return reply_comment_userid;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
