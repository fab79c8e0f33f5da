/*
 * One activity in the list reply: the base fields plus a single picture url, with the price shown
 * in yuan.
 */
package com.sytalio.forum.entity.offline_activity;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.utils.MoneyUtil;

/**
 * 狗派对item列表返回
 */
public class OfflineActivityListResp extends BaseOfflineActivityModel {

	public String picture = "";

	public String getPrice() {
		// Converts fen to yuan, so "1990" becomes 19.9 before MoneyUtil formats it.
		float priceF = FormatUtil.str2Float(price);
		return MoneyUtil.getFormatMoney(priceF / 100);
	}

	@Override
	public String toString() {
		// status is not included in this text.
		return "OfflineActivityListResp{" +
				"id='" + id + '\'' +
				"title='" + title + '\'' +
				"start_time='" + start_time + '\'' +
				"end_time='" + end_time + '\'' +
				"price='" + price + '\'' +
				"number='" + number + '\'' +
				"joined_num='" + joined_num + '\'' +
				"create_time='" + create_time + '\'' +
				"picture='" + picture + '\'' +
				'}';
	}
}
