/*
 * Holds one section's detail reply as parsed by Gson: counters, icon, follow state, pinned threads
 * and the thread list. Gson fills the private fields by their JSON names, so renaming a field
 * breaks the mapping. After parsing, only the follow state can change, through setFollow.
 */
package com.sytalio.forum.volley.entity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sytalio.forum.volley.Responseable;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public class BankuaiDetailResp implements Responseable, Serializable {

	public static final long serialVersionUID = 1L;

	private String fid;// 到对应版块进行操作和数据获取都要用到
	private String forum_name;// 版块名称
	private String threads_total;// 主题
	private String posts_total;// 回复
	private String today_posts_total;// 今日更新数
	private String icon;// 背景图，有可能为空
	/**
	 * isFollow is true only for 1; any other number counts as not followed.
	 */
	private int is_follow;// 当前用户是否关注此版块，1为已关注，0为未关注

	private List<TopThread> top_thread;// 置顶主题
	private List<TieziModel> threads;// 主题列表

	public String getFid() {
		return fid;
	}

	public String getForum_name() {
		return forum_name;
	}

	public String getThreads_total() {
		return threads_total;
	}

	public String getPosts_total() {
		return posts_total;
	}

	public String getToday_posts_total() {
		return today_posts_total;
	}

	public String getIcon() {
		return icon;
	}

	public void setFollow(boolean isfollow) {
		this.is_follow = isfollow ? 1 : 0;
	}

	public boolean isFollow() {
		return is_follow == 1;
	}

	public List<TopThread> getTop_thread() {
		return top_thread;
	}

	/**
	 * One pinned-thread entry. Its getters turn a missing tid or subject into an empty string, so
	 * callers need no null check.
	 */
	public static class TopThread implements Serializable {
		private String subject;// 标题
		private String tid;// 置顶帖ID

		public String getTid() {
			return tid == null ? "" : tid;
		}

		public String getSubject() {
			return subject == null ? "" : subject;
		}

	}

	public List<TieziModel> getThreads() {
		return threads;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Parses jsonString into one object. Malformed JSON throws JsonSyntaxException, and both list
	 * fields stay null when their keys are absent.
	 */
	public static BankuaiDetailResp getData(String jsonString) throws JsonSyntaxException {
		Type type = new TypeToken<BankuaiDetailResp>() {
		}.getType();

		BankuaiDetailResp mData = new Gson().fromJson(jsonString, type);
		return mData;
	}
}
