/*
 * Shared fields of an offline activity as read from the activity endpoints: id, title, time range,
 * price, places and sign-ups, plus a status matched against the STATUS constants. The detail and
 * list replies extend it.
 */
package com.sytalio.forum.entity.offline_activity;

import java.io.Serializable;

/**
 * 狗PAI活动实体
 */
public class BaseOfflineActivityModel implements Serializable {

	/** 未开始 */
	public static final int STATUS_UNSTART = 0;
	/** 正常 */
	public static final int STATUS_NORMAL = 1;
	/** 下线 */
	public static final int STATUS_OFFLINE = 2;
	/** 人数已满 */
	public static final int STATUS_FULL = 3;
	/** 已过期 */
	public static final int STATUS_OVERDUE = 4;


	public int id;
	public String title = "";//标题
	public int start_time;//开始时间
	public int end_time;//结束时间
	/**
	 * Price arrives as text in fen; the subclasses divide it by 100 to get yuan, so "1990" becomes
	 * 19.9.
	 */
	public String price = "";//单价(分)
	public int number;//名额
	public int joined_num;//已报名人数
	public int create_time;//创建时间

	/** 判断状态 */
	public int status;

	@Override
	public String toString() {
		return "BaseOfflineActivityModel{" +
				"id=" + id +
				", title='" + title + '\'' +
				", start_time=" + start_time +
				", end_time=" + end_time +
				", price='" + price + '\'' +
				", number=" + number +
				", joined_num=" + joined_num +
				", create_time=" + create_time +
				", status=" + status +
				'}';
	}
}
