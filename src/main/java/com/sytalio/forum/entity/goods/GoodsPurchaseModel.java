/*
 * Holds a pre-purchase offer's price, limit, timing and type, with helpers that check whether
 * selling has ended and format the price.
 */
package com.sytalio.forum.entity.goods;

import com.gm.common.utils.FormatUtil;
import com.sytalio.forum.utils.MoneyUtil;

import java.io.Serializable;

public class GoodsPurchaseModel implements Serializable {

    /**
     "purchase_price" 活动价
     "limit_num" 限购的数量
     "start_date" 活动开始时间
     "end_date"  活动结束时间
     "module"    预购类型(活动标记) sample为免费试用 ,presell为预售，advance为提前抢购
     "description"    活动描述
     */

    public String description;
    public String purchase_price;
    public String limit_num;
    public String start_date;
    /**
     * end_date is a long in seconds, unlike start_date, which stays a string.
     */
    public long end_date;
    public String module;
    public int total;

    /**
     * 售卖时间是否已经过了
     */
    public boolean isTimePassed() {
        // Multiplies seconds by 1000 in long arithmetic before comparing with the current epoch
        // milliseconds. An end_date of 100 means 100000 ms, and the default 0 counts as already
        // passed.
        return System.currentTimeMillis() > end_date * 1000;
    }

    public String getPrice() {
        return MoneyUtil.getFormatMoney(FormatUtil.str2Int(this.purchase_price));
    }

    @Override
    public String toString() {
        return "GoodsPurchaseModel{" +
                "description='" + description + '\'' +
                ", purchase_price='" + purchase_price + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", start_date='" + start_date + '\'' +
                ", end_date='" + end_date + '\'' +
                ", module='" + module + '\'' +
                '}';
    }
}
