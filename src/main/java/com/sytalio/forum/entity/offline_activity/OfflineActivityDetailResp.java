/*
 * Full details of one activity: the shared base fields plus pictures, share link and url, with a
 * helper that totals the price for several places.
 */
package com.sytalio.forum.entity.offline_activity;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.utils.MoneyUtil;

import java.util.ArrayList;

/**
 * 狗派对活动详细信息返回
 */
public class OfflineActivityDetailResp extends BaseOfflineActivityModel {

	public ArrayList<String> picture = new ArrayList<>();
	public String share_link = "";
	public String url = "";

	/**
	 * 算出总计价格
	 * @param count 数量
	 * @return 总计价格
	 */
	public String getTotalPrice(final int count) {
		// price is in fen; for example, "1990" for 3 places gives 1990 × 3 / 100 = 59.7 yuan
		// before MoneyUtil formats it.
		float priceF = FormatUtil.str2Float(price);
		return MoneyUtil.getFormatMoney(priceF * count / 100);
	}

	@Override
	public String toString() {
		return "OfflineActivityDetailResp{" +
				"id=" + id +
				", title='" + title + '\'' +
				", start_time=" + start_time +
				", end_time=" + end_time +
				", price='" + price + '\'' +
				", number=" + number +
				", joined_num=" + joined_num +
				", create_time=" + create_time +
				", status=" + status +
				", share_link='" + share_link + '\'' +
				", url='" + url + '\'' +
				'}';
	}
}
